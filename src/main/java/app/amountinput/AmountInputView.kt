package app.amountinput

import android.view.View
import androidx.lifecycle.o_2
import app.base2.BaseView

interface AmountInputView : BaseView {

    /**
     * Call after bindViews, because the registered callbacks update the bound views.
     */
    fun observe(lifecycleOwner: o_2, viewModel: AmountInputViewModel)
    fun setFooterText(footerText: String)
    fun bindViews(view: View)

}
