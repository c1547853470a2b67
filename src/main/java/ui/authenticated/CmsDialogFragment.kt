/*
 * Shows CMS content for a key passed in the fragment arguments, with an optional title and a
 * fallback message. onCreate injects dependencies and reads the arguments, and onCreateDialog
 * inflates the view that later events fill in. onStart registers with the event bus and asks the
 * repository to prefetch the key, and onStop unregisters. A matching MessageResult replaces the
 * progress indicator with the message and, if one was given, the title. onEvent relies on
 * dialogView already being set, which holds because the dialog is created before the fragment
 * starts.
 */
package ui.authenticated

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import app.banking.repository.CmsContentRepository
import app.base2.BaseActivity
import nz.co.sytevio.mobile.R.id as ResourceIds
import app.result.MessageResult
import app.support.fromHtml
import app.support.AppUtils.makeExtraName
import app.support.AppUtils.requireNonNullWithMessage
import app.support.setVisibleAnimated
import com.google.android.material.progressindicator.CircularProgressIndicator
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CmsDialogFragment : AppCompatDialogFragment() {
    @Inject
    lateinit var cmsContentRepository: CmsContentRepository

    @Inject
    lateinit var kbEventBus: EventBus

    @Inject
    lateinit var eventTracker: app.payments.contract.TransferView

    /**
     * This is set in onCreate, and reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var cmsKey: String
    private var title: String? = null
    private var fallbackMessage: String? = null

    private lateinit var dialogView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (getActivity() as BaseActivity?)?.let { activity ->
            activity.getAppComponent()?.injectCmsDialog(this)
        }

        requireArguments().run {
            // A missing key stops the fragment from being created, so cmsKey is never left unset
            // afterwards.
            cmsKey = requireNonNullWithMessage(getString(EXTRA_CMS_KEY), "CMS key not found")!!
            fallbackMessage = getString(EXTRA_FALLBACK_MESSAGE)
            title = getString(EXTRA_TITLE_KEY)
        }
    }

    override fun onStop() {
        super.onStop()
        // Paired with the registration in onStart, this means events posted while the fragment is
        // stopped are not delivered; the next onStart prefetches again.
        kbEventBus.unregister(this)
    }

    override fun onStart() {
        super.onStart()
        kbEventBus.register(this)
        // Registering before the prefetch ensures a result posted straight away is not missed.
        cmsContentRepository.prefetchContent(cmsKey)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(ResourceIds.closeButton).setOnClickListener { dismiss() }
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext(), nz.co.sytevio.mobile.R.style.Widget_App_AlertDialogFixedSize)
        // The view is inflated without a parent, which is why the lint warning is suppressed; the
        // dialog hosts it through setView.
        dialogView = LayoutInflater.from(context).inflate(nz.co.sytevio.mobile.R.layout.fragment_dialog_cms, null)
        dialogView.findViewById<Button>(ResourceIds.closeButton).setOnClickListener { dismiss() }
        return builder.setView(dialogView).create()
    }

    @Subscribe
    fun onEvent(event: MessageResult) {
        // Every MessageResult on the bus reaches this handler, so only results whose message
        // equals this dialog's key are handled.
        if (event.message == cmsKey) {
            // On failure the fallback is used. If the chosen value is null, the !! throws a
            // NullPointerException.
            val message = (if (event.isSuccess) event.data else fallbackMessage)!!

            // An empty message skips filling in the dialog and calls dismiss() instead.
            if (message.isEmpty()) {
                dismiss()
                return
            }

            val messageView: TextView = dialogView.findViewById(ResourceIds.messageText)
            messageView.text = message.fromHtml()

            // Without a title argument the title view is left untouched.
            title?.let {
                val titleView: TextView = dialogView.findViewById(ResourceIds.titleText)
                titleView.text = it
                titleView.setVisibleAnimated(true)
            }

            // The spinner is hidden before the message and content are revealed, so both are not
            // shown as the loaded state at once.
            dialogView.findViewById<CircularProgressIndicator>(ResourceIds.progressIndicator).setVisibleAnimated(false)
            messageView.setVisibleAnimated(true)
            dialogView.findViewById<LinearLayout>(ResourceIds.contentLayout).setVisibleAnimated(true)
        }
    }

    companion object {
        /**
         * Each key combines this class with a suffix; onCreate reads the three arguments under
         * these keys.
         */
        private val EXTRA_TITLE_KEY = makeExtraName(CmsDialogFragment::class.java, "extra-title-key")
        private val EXTRA_CMS_KEY = makeExtraName(CmsDialogFragment::class.java, "cms-key")
        private val EXTRA_FALLBACK_MESSAGE = makeExtraName(CmsDialogFragment::class.java, "fallback-message")
    }
}
