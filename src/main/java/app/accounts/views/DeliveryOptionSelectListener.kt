/*
 * Declares the callback fired when a delivery option is selected.
 */
package app.accounts.views

import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.DeliveryOptionsViewModel

interface DeliveryOptionSelectListener {
    fun onOptionSelected(option: DeliveryOptionsViewModel.Option)
}
