/*
 * Links each kind of share to the MIME type string it is sent as.
 */
package nz.co.sytevio.mobile.infrastructure.sharing

enum class ShareType(val type: String) {

    TEXT("text/plain"),

    IMAGE("image/png")
}
