/*
 * Shows a confirmation dialog with an optional button for an external link. Its text comes from a
 * Config that is built with ConfigBuilder and stored serialized in the fragment arguments. In
 * onViewCreated the title and message are filled in, the positive and negative buttons are
 * labelled from string resource ids, and the link button is shown only when a link is present.
 * Each of the three buttons calls its matching callback method and then dismisses the dialog. The
 * callback is resolved in onAttach, before any click can happen.
 */
package nz.co.sytevio.mobile.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.DialogFragment
import app.base2.BaseActivity
import nz.co.sytevio.mobile.R.id as ResourceIds
import app.support.AppUtils as Utility
import extensions.toSpanned
import java.io.Serializable
import nz.co.sytevio.mobile.R

class ExternalLinkConfirmationDialogFragment : AppCompatDialogFragment() {

    companion object {

        private val EXTRA_CONFIG: String = Utility.makeExtraName(ExternalLinkConfirmationDialogFragment::class.java, "extra-config")

        /**
         * The config is stored in the arguments so it survives the fragment being recreated.
         */
        fun newInstance(config: Config): DialogFragment {
            val args = Bundle()
            args.putSerializable(EXTRA_CONFIG, config)
            val fragment = ExternalLinkConfirmationDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set in onAttach. The click handlers depend on it being set before any button can be pressed.
     */
    private lateinit var callback: ExternalLinkConfirmationDialogCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The parent fragment takes priority over the host context, as in the chooser sheet.
        callback =
            if (parentFragment is ExternalLinkConfirmationDialogCallback)
                parentFragment as ExternalLinkConfirmationDialogCallback
            else
                Utility.cast(context, ExternalLinkConfirmationDialogCallback::class.java)
    }

    /**
     * setStyle has to be called before the dialog is created, which is why it runs in onCreate and
     * not later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Perform injection
        (activity as BaseActivity).appComponent?.injectExternalLinkConfirmationDialog(this)

        // Removes the title bar from the dialog
        setStyle(STYLE_NO_TITLE, R.style.Widget_App_AlertDialogStyle_Normal)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // Restores the Config stored by newInstance and fails if the arguments lack it.
        val config = Utility.requireNonNullValue(requireArguments().getSerializable(EXTRA_CONFIG)) as Config

        requireView().findViewById<TextView>(ResourceIds.titleText).text = config.title

        // The message is converted to styled text by toSpanned. A null message leaves the view
        // empty.
        requireView().findViewById<TextView>(ResourceIds.messageText).let { messageView ->
            messageView.text = config.message?.toSpanned()
        }

        // Both button ids default to 0, which is not a valid resource id, so callers have to set
        // them in the builder.
        requireView().findViewById<Button>(ResourceIds.positiveButton).let { positiveView ->
            config.positiveButtonResId.let { resId ->
                positiveView.setText(resId)
            }
        }

        requireView().findViewById<Button>(ResourceIds.negativeButton).let { negativeView ->
            config.negativeButtonResId.let { resId ->
                negativeView.setText(resId)
            }
        }

        // The link button only becomes visible here. Otherwise it keeps the visibility it has in
        // the layout, and the link text is shown exactly as given.
        if (Utility.isNotBlank(config.externalLink)) {

            requireView().findViewById<Button>(ResourceIds.externalLinkButton).let { linkView ->
                config.externalLink.let { externalLink ->
                    linkView.setText(externalLink)
                    linkView.visibility = View.VISIBLE
                }
            }
        }

        // Listeners are attached to all three buttons, including the link button even when it
        // stays hidden.
        requireView().findViewById<Button>(ResourceIds.positiveButton)
            .setOnClickListener { onConfirmClicked() }
        requireView().findViewById<Button>(ResourceIds.negativeButton)
            .setOnClickListener { onCancelClicked() }
        requireView().findViewById<Button>(ResourceIds.externalLinkButton)
            .setOnClickListener { onOpenLinkClicked() }
    }

    /**
     * The callback runs before dismiss, while the fragment is still attached.
     */
    private fun onConfirmClicked() {
        callback.onConfirm()
        dismiss()
    }

    private fun onCancelClicked() {
        callback.onCancel()
        dismiss()
    }

    private fun onOpenLinkClicked() {
        callback.onOpenLink()
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dialog_external_link_confirmation, container, false)
    }

    interface ExternalLinkConfirmationDialogCallback {

        fun onConfirm()

        fun onCancel()

        fun onOpenLink()
    }

    /**
     * The private constructor means new instances come from ConfigBuilder, which as a nested class
     * can use the private setters.
     */
    class Config private constructor() : Serializable {

        var title: String? = null
            private set
        var message: String? = null
            private set
        var externalLink: String? = null
            private set
        var positiveButtonResId: Int = 0
            private set
        var negativeButtonResId: Int = 0
            private set

        class ConfigBuilder {

            /**
             * One Config per builder. Each with call changes it and returns the builder so calls
             * can be chained.
             */
            private val config = Config()

            /**
             * Returns the same instance the builder has been changing.
             */
            fun build(): Config {
                return config
            }

            fun withTitle(value: String?): ConfigBuilder {
                config.title = value
                return this
            }

            fun withMessage(message: String?): ConfigBuilder {
                config.message = message
                return this
            }

            fun withExternalLink(externalLink: String?): ConfigBuilder {
                config.externalLink = externalLink
                return this
            }

            fun withPositiveButtonResId(positiveButtonResId: Int): ConfigBuilder {
                config.positiveButtonResId = positiveButtonResId
                return this
            }

            fun withNegativeButtonResId(negativeButtonResId: Int): ConfigBuilder {
                config.negativeButtonResId = negativeButtonResId
                return this
            }
        }
    }

}
