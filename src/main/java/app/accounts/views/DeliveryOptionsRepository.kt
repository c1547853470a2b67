/*
 * Declares fetching the delivery options of an account and updating its delivery method, each as
 * an RxJava Single, plus comparing an original and an edited view model.
 */
package app.accounts.views

import accounts.maturity.UpdateDeliveryViewModel
import io.reactivex.Single
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.DeliveryOptionsViewModel

interface DeliveryOptionsRepository {
    fun hasChanges(originalViewModel: DeliveryOptionsViewModel, viewModel: DeliveryOptionsViewModel): Boolean

    fun getDeliveryOptions(accountId: String): Single<DeliveryOptionsViewModel>

    fun updateDeliveryMethod(accountId: String, deliveryMethod: String): Single<UpdateDeliveryViewModel>
}
