/*
 * Pairs each kind of clickable info with its link prefix.
 */
package nz.co.sytevio.mobile.ui.others.viewmodeldata

enum class ClickableInfoType(val identifier: String) {
    CONTACTUS("contactus://"),
    CLICK_TO_CALL("tel:")
}
