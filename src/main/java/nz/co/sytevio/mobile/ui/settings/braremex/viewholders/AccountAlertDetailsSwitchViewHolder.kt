/*
 * Binds a labelled switch row and forwards user toggles to a callback. Before setting the checked
 * state, bind detaches any listener so the programmatic change is not reported, then attaches a
 * new one; the silent path also resets the data's updateSilently flag.
 */
package nz.co.sytevio.mobile.ui.settings.braremex.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.list.BaseViewHolder
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.settings.braremex.viewmodeldata.AccountAlertDetailsSwitchViewModelData

class AccountAlertDetailsSwitchViewHolder private constructor(itemView: View) :
    BaseViewHolder(itemView) {
    companion object Factory {
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): AccountAlertDetailsSwitchViewHolder =
            AccountAlertDetailsSwitchViewHolder(
                inflater.inflate(
                    R.layout.list_item_switch,
                    parent,
                    false
                )
            )
    }

    private val switchView: SwitchCompat by lazy { itemView.findViewById<SwitchCompat>(R.id.kb_list_item_switch)!! }

    private fun applyCheckedState(data: AccountAlertDetailsSwitchViewModelData) {
        // Detaching first stops the previous binding's callback from firing for this programmatic
        // change.
        switchView.setOnCheckedChangeListener(null)
        switchView.isChecked = data.isChecked
        // Mutates the bound data, so a later bind of the same object takes the other branch.
        data.updateSilently = false
    }

    fun bind(data: AccountAlertDetailsSwitchViewModelData, onCheckChange: (Boolean) -> Unit) {
        // title is a string resource id, resolved to text here.
        switchView.text = switchView.resources.getText(data.title)
        if (data.updateSilently) {
            applyCheckedState(data)
            setUpListener(onCheckChange)
        } else {
            switchView.setOnCheckedChangeListener(null)
            switchView.isChecked = data.isChecked
            setUpListener(onCheckChange)
        }
    }

    private fun setUpListener(onCheckChange: (Boolean) -> Unit) {
        // Replaced on each bind, so a recycled row reports only to the latest callback.
        switchView.setOnCheckedChangeListener { buttonView, isChecked ->
            onCheckChanged(
                onCheckChange,
                buttonView,
                isChecked
            )
        }
    }

    private fun onCheckChanged(
        onCheckChange: (Boolean) -> Unit,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        onCheckChange.invoke(isChecked)
    }
}
