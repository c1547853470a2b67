/*
 * Payee details screen that injects its presenter and hands it to the base class through
 * createPresenter. Two factories build it and store the payee and biller flag as arguments.
 */
package app.payTransfer.screens

import android.os.Bundle
import javax.inject.Inject
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PayeesResponse
import payTransfer.presenters.PayeePresenter

class PayeeFragment2 : BasePayeeDetailsFragment() {

  @Inject lateinit var mPresenter: PayeePresenter

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before super.onCreate, so mPresenter is already set if the base class calls
    // createPresenter there. Reading a lateinit before assignment throws.
    screenInjector.injectPayee2(this)
    super.onCreate(savedInstanceState)
  }

  override fun createPresenter(): PayeePresenter =
      mPresenter

  companion object {

    fun newInstance(payee: PayeesResponse.Payee): BasePayeeDetailsFragment {
      return PayeeFragment2().apply {
        val bundle = Bundle()
        bundle.putSerializable(BasePayeeDetailsFragment.extraPayee, payee)
        // The biller flag is copied from the payee's company value.
        bundle.putSerializable(BasePayeeDetailsFragment.extraIsBiller, payee.company)
        arguments = bundle
      }
    }

    @JvmStatic
    fun newBillerInstance(isBiller: Boolean): BasePayeeDetailsFragment {
      return PayeeFragment2().apply {
        val bundle = Bundle()
        bundle.putSerializable(BasePayeeDetailsFragment.extraIsBiller, isBiller)
        arguments = bundle
      }
    }
  }
}
