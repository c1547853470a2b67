/*
 * Distinguishes between having no internet connection and being connected to the internet.
 */
package nz.co.sytevio.mobile.infrastructure.data.services.helpers

enum class NetworkStatus {
    NO_INTERNET,
    CONNECTED_TO_INTERNET
}
