package nz.co.sytevio.mobile.ui.payTransfer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** State that a payment activity shares with its screens: whether the payment completed (its receipt was shown). */
class SharedPaymentViewModel : ViewModel() {

    val paymentCompleted = MutableLiveData(false)

    fun setPaymentCompleted(completed: Boolean) {
        paymentCompleted.value = completed
    }
}
