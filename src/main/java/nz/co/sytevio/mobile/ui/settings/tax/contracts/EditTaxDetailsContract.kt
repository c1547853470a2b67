/*
 * Names the six text entries the fragment passes to its presenter as a map keyed by
 * StringResource.
 */
package nz.co.sytevio.mobile.ui.settings.tax.contracts

interface EditTaxDetailsContract {

    enum class StringResource {
        EDIT_TAX_DETAILS_HELP_BUTTON_TEXT,
        EDIT_TAX_DETAILS_HELP_DIALOG_TITLE_TEXT,

        CONFIRM_SAVING_IRD_DIALOG_TITLE_TEXT,
        CONFIRM_SAVING_IRD_DIALOG_BODY_TEXT,
        EDIT_IRD_DIALOG_TITLE_TEXT,
        EDIT_IRD_DIALOG_BODY_TEXT,
    }
}
