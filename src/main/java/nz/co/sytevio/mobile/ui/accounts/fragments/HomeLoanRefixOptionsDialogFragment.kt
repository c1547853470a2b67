/*
 * Bottom sheet that lets the user choose between a variable and a fixed home loan rate. create()
 * places the title and subtitle in the arguments bundle, and onViewCreated reads them back to fill
 * the header and both option rows. The choice is passed to a Listener taken from the parent
 * fragment when the sheet attaches. On detach the listener is swapped for a no-op, so calls made
 * after that have no effect. Choosing an option or pausing closes the sheet.
 */
package nz.co.sytevio.mobile.ui.accounts.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base2.BottomSheetDialogFragmentBase
import app.support.AppUtils
import nz.co.sytevio.mobile.R
import app.ui.binding.RateItemsBinding
import nz.co.sytevio.mobile.ui.viewBinding

class HomeLoanRefixOptionsDialogFragment : BottomSheetDialogFragmentBase() {

    private val binding by viewBinding(RateItemsBinding::bind)

    /**
     * Starts as the no-op listener, so calls before onAttach do nothing.
     */
    private var listener: Listener = noOpListener

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.fragment_dialog_home_refix, container, false)

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The sheet expects to be shown from a parent fragment that implements Listener.
        listener = AppUtils.requireInstanceOf(parentFragment, Listener::class.java)
    }

    override fun onDetach() {
        super.onDetach()

        listener = noOpListener
    }

    override fun onPause() {
        super.onPause()

        // The options sheet is not kept once the screen is left
        dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws when no bundle is set, so the sheet has to be built through
        // create().
        val config = requireArguments()

        binding.titleText.text = config.getString(TITLE_KEY)
        binding.subtitleText.text = config.getString(SUBTITLE_KEY)

        bindVariableOption()
        bindFixedOption()
        setupClicks()
    }

    private fun bindVariableOption() {
        binding.variableRateItem.icon.setImageResource(R.drawable.ic_variable_interest)
        binding.variableRateItem.label.setText(R.string.select_variable_rate)
    }

    private fun bindFixedOption() {
        binding.fixedRateItem.icon.setImageResource(R.drawable.ic_fixed_interest)
        binding.fixedRateItem.label.setText(R.string.select_fixed_rate)
    }

    private fun setupClicks() {
        binding.variableRateItem.itemLayout.setOnClickListener { onVariableRateSelected() }
        binding.fixedRateItem.itemLayout.setOnClickListener { onFixedRateSelected() }
    }

    /**
     * The listener is called before dismiss(), while the sheet is still attached and the real
     * listener is still set.
     */
    private fun onVariableRateSelected() {
        listener.selectVariable()
        dismiss()
    }

    private fun onFixedRateSelected() {
        listener.selectFixed()
        dismiss()
    }

    interface Listener {
        fun selectVariable()

        fun selectFixed()
    }

    companion object Factory {
        /**
         * These keys are private, so only create() can write the values that onViewCreated reads
         * back.
         */
        private val TITLE_KEY =
            AppUtils.makeExtraName(HomeLoanRefixOptionsDialogFragment::class.java, "extra-title")

        private val SUBTITLE_KEY =
            AppUtils.makeExtraName(HomeLoanRefixOptionsDialogFragment::class.java, "extra-subtitle")

        /**
         * Builds a new sheet with the title and subtitle stored in its arguments.
         */
        fun create(title: String, subtitle: String): HomeLoanRefixOptionsDialogFragment {
            val config = Bundle().apply {
                putString(TITLE_KEY, title)
                putString(SUBTITLE_KEY, subtitle)
            }

            return HomeLoanRefixOptionsDialogFragment().apply { arguments = config }
        }

        /**
         * Shared empty listener used before attach and after detach.
         */
        private val noOpListener: Listener = object : Listener {
            override fun selectVariable() {
            }

            override fun selectFixed() {
            }
        }
    }
}
