/*
 * View holder for the "add a trip" footer row in a list. create inflates the binding, and init
 * sets a default label and a leading add icon taken from the theme. bind and setAddTripListener
 * both attach a click listener to the whole row. Each click calls the given callback inside a
 * Dynatrace onClick_ENTER/onClick_EXIT pair.
 */
package app.zenvedor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.AddFooterItemBinding
import app.extensions.setCompoundDrawablesIcons
import app.list.BaseViewHolder
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.settings.zenvedor.travelnotices.AddSectionFooterViewModelData
import app.support.AppUtils

class AddTripFooterViewHolder private constructor(private val binding: AddFooterItemBinding) :
    BaseViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): AddTripFooterViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = AddFooterItemBinding.inflate(inflater, parent, false)
            return AddTripFooterViewHolder(binding)
        }
    }

    init {
        binding.addFooterTextView.setText(R.string.kb_add_a_trip)
        // Only the start drawable is set; it is resolved from the actionAddItemDrawable theme
        // attribute, and 0 leaves the other three sides empty.
        binding.addFooterTextView.setCompoundDrawablesIcons(
            AppUtils.getThemeResourceId(
                binding.addFooterTextView.context,
                R.attr.actionAddItemDrawable
            ),
            0,
            0,
            0
        )
    }

    fun bind(
        viewModelData: AddSectionFooterViewModelData,
        addTripListener: () -> Unit
    ) {
        // This replaces any listener set earlier, including one from setAddTripListener.
        itemView.setOnClickListener {
            dispatchAddTripClickAction(addTripListener, it)
        }
        // Overrides the default "add a trip" text set in init with the title from the view model.
        binding.addFooterTextView.setText(viewModelData.titleResID)
    }

    fun setAddTripListener(addTripListener: () -> Unit) {
        itemView.setOnClickListener {
            dispatchAddTripClick(addTripListener, it)
        }
    }

    private fun onAddTripClick(addTripListener: () -> Unit, view: View?) {
        addTripListener.invoke()
    }

    private fun dispatchAddTripClick(addTripListener: () -> Unit,
                             view: View) {
        com.dynatrace.android.callback.Callback.onClick_ENTER(view)
        // The finally block makes onClick_EXIT run even when the callback throws, so every ENTER
        // is matched by an EXIT.
        try{
            onAddTripClick(addTripListener, view)
        }finally{
            com.dynatrace.android.callback.Callback.onClick_EXIT()
        }
    }

    private fun onAddTripClickAction(addTripListener: () -> Unit, view: View?) {
        addTripListener.invoke()
    }

    private fun dispatchAddTripClickAction(addTripListener: () -> Unit,
                             view: View) {
        com.dynatrace.android.callback.Callback.onClick_ENTER(view)
        // The same ENTER/EXIT pairing as dispatchAddTripClick, used for clicks wired up by bind.
        try{
            onAddTripClickAction(addTripListener, view)
        }finally{
            com.dynatrace.android.callback.Callback.onClick_EXIT()
        }
    }
}
