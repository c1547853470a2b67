/*
 * Keys the presenter uses to look up two URLs and a continue-button text.
 */
package nz.co.sytevio.mobile.ui.compliance

interface BelriViaDetailsContract {

    enum class StringResource {
        OVERSEAS_TAX_DETAILS_AEOI_URL,
        OVERSEAS_TAX_DETAILS_IB_URL,
        CONTINUE_BUTTON_TEXT_WHEN_UPDATING
    }
}
