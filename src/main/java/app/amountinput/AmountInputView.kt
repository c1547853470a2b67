/*
 * Contract for an amount entry view: bind its widgets, observe a view model and set footer text.
 */
package app.amountinput

import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.base2.BaseView

interface AmountInputView : BaseView {

    fun observe(lifecycleOwner: LifecycleOwner, viewModel: AmountInputViewModel)
    fun setFooterText(footerText: String)
    fun bindViews(view: View)

}
