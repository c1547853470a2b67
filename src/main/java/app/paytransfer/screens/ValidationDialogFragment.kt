/*
 * Steps through validation messages one at a time in a dialog and shows an "n/total" counter when
 * there is more than one. Proceed advances, and after the last message it closes the dialog and
 * calls onNext; change closes it and calls onBack. The listener is the host activity if it
 * implements ValidationDialogListener, otherwise the parent fragment. The current index is saved
 * with the instance state and restored in onViewCreated.
 */
package app.payTransfer.screens

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.DialogFragment
import app.ui.binding.ValidationDialogBinding
import nz.co.sytevio.mobile.R
import app.support.AppUtils as Utility

class ValidationDialogFragment : AppCompatDialogFragment() {
    private var _binding: ValidationDialogBinding? = null
    private val fragmentDialogValidationBinding get() = _binding!!

    interface ValidationDialogListener {
        fun onBack()

        fun onNext()
    }

    companion object {
        private val CURRENT_INDEX_EXTRA: String =
            Utility.makeExtraName(ValidationDialogFragment::class.java, "extra-cur-message-pos")
        private val MESSAGES_EXTRA: String =
            Utility.makeExtraName(ValidationDialogFragment::class.java, "extra-messages")

        fun newInstance(messages: Array<String>): DialogFragment {
            val args = Bundle()
            args.putStringArray(MESSAGES_EXTRA, messages)

            val fragment = ValidationDialogFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

    private lateinit var callback: ValidationDialogListener
    /**
     * Zero-based position in messages; the counter shows it plus one.
     */
    private var currentIndex = 0

    private var messages: Array<String>? = null

    /**
     * With three messages and currentIndex 1 this shows "2/3"; a single message shows no counter.
     */
    private fun updateCounter() {
        if ((messages != null) && (messages!!.size > 1)) {
            fragmentDialogValidationBinding.messageCountText.text = String.format(
                "%d/%d",
                currentIndex + 1, messages!!.size
            )
        }
    }

    private fun goBack() {
        this.dismiss()

        callback.onBack()
    }

    /**
     * Example with two messages: from index 0 the index becomes 1, the counter reads 2/2 and the
     * second message shows. The next tap makes the index 2, equal to size, so the dialog closes
     * and onNext fires.
     */
    private fun advance() {
        currentIndex++

        if ((messages != null) && (messages!!.size == currentIndex)) {
            // Dismiss runs before the callback, so the dialog is already closing when the listener
            // reacts.
            this.dismiss()

            callback.onNext()
        } else {
            updateCounter()

            fragmentDialogValidationBinding.messageText.text = messages?.get(currentIndex)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is ValidationDialogListener) {
            this.callback = context
        } else {
            this.callback = Utility.requireInstanceOf(parentFragment, ValidationDialogListener::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.setStyle(
            DialogFragment.STYLE_NO_TITLE,
            R.style.Widget_App_AlertDialogStyle_Body
        )

        messages = requireArguments().getStringArray(MESSAGES_EXTRA)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ValidationDialogBinding.inflate(inflater, container, false)
        return fragmentDialogValidationBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Read back in onViewCreated with getInt, defaulting to 0.
        outState.putSerializable(CURRENT_INDEX_EXTRA, currentIndex)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Restoring here sets the index just before the message text and counter are drawn from
        // it.
        currentIndex = if (savedInstanceState == null) {
            0
        } else {
            savedInstanceState.getInt(CURRENT_INDEX_EXTRA, 0)
        }

        fragmentDialogValidationBinding.messageText.text = messages?.get(currentIndex)

        updateCounter()

        fragmentDialogValidationBinding.proceedButton.setOnClickListener { advance() }

        fragmentDialogValidationBinding.changeButton.setOnClickListener { goBack() }
    }
}
