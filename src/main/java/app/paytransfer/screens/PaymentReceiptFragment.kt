/*
 * Shows a payment receipt as the view side of PaymentReceiptPresenter and lets the user share it.
 * newInstance stores the payment and authorising customers in the arguments. onCreate injects
 * dependencies, reads the arguments back, restores any saved receipt URI and hands the data to the
 * presenter, and onViewCreated asks the presenter to show the receipt. The screen is filled
 * through the ReceiptView callbacks, such as setRows, setStatus and setMessage. Sharing starts
 * with presenter.downloadReceipt; saveFile opens a chooser under request code 667,
 * onActivityResult passes the chosen component back to the presenter, and shareFile sends a file
 * straight to a named component.
 */
package app.payTransfer.screens

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.LinearLayout.LayoutParams
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.base2.TrackedBaseFragment
import app.clipboard.ClipboardWriter
import app.payments.contract.TransferView
import app.ui.binding.PaymentReceiptBinding
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.Payment
import nz.co.sytevio.mobile.ui.payTransfer.presenters.PaymentReceiptPresenter
import receipt.ReceiptDetailItem
import receipt.ReceiptEntry
import receipt.ReceiptHeaderItem
import sharing.ShareLauncher
import app.support.StringUtils
import app.support.AppUtils as Utility

class PaymentReceiptFragment : TrackedBaseFragment(), PaymentReceiptPresenter.ReceiptView {
    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws NullPointerException through !!.
     */
    private var _binding: PaymentReceiptBinding? = null
    private val binding get() = _binding!!

    interface PaymentReceiptListener {
        fun onReceiptShown()
        fun onReceiptClosed()
    }

    companion object {
        private val PAYMENT_EXTRA: String =
            Utility.makeExtraName(PaymentReceiptFragment::class.java, "extra-payment")
        private val AUTHORIZING_CUSTOMERS_EXTRA: String =
            Utility.makeExtraName(PaymentReceiptFragment::class.java, "extra-authorizing-customers")
        private val RECEIPT_URI_EXTRA: String =
            Utility.makeExtraName(PaymentReceiptFragment::class.java, "extra-generated-receipt-uri")

        /**
         * Ignores both events, so callbacks made before attach or after detach reach no host.
         */
        private val NO_OP_LISTENER: PaymentReceiptListener = object : PaymentReceiptListener {
            override fun onReceiptShown() {}

            override fun onReceiptClosed() {}
        }

        fun paymentKey(): String {
            return PAYMENT_EXTRA
        }

        fun authorizingCustomersKey(): String {
            return AUTHORIZING_CUSTOMERS_EXTRA
        }

        /**
         * Both values go in as Serializable, and onCreate reads them back with the same keys,
         * casting them to Payment? and Array<String>?.
         */
        fun newInstance(
            payment: Payment, authorisingCustomers: Array<String>
        ): PaymentReceiptFragment {

            val args = Bundle()
            args.putSerializable(paymentKey(), payment)
            args.putSerializable(authorizingCustomersKey(), authorisingCustomers)

            val fragment = PaymentReceiptFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set only by updateScreenName; if getScreenName runs before that, it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var screenName: String

    override fun getScreenName(): String = screenName

    @Inject
    lateinit var presenter: PaymentReceiptPresenter

    @Inject
    lateinit var sharingProvider: ShareLauncher

    @Inject
    lateinit var analyticsTracker: ClipboardWriter

    @Inject
    lateinit var clientSession: TransferView

    /**
     * Read only when the options menu is created, to decide whether the share item is visible.
     */
    private var shareEnabled = false
    private var listener: PaymentReceiptListener? = NO_OP_LISTENER

    /**
     * URI of the last file handed to saveFile. It is kept across recreation through
     * onSaveInstanceState and returned by getUri.
     */
    private var sharedFileUri: Uri? = null

    override fun getUri(): Uri? = sharedFileUri

    /**
     * Both handled request codes call clientSession.showEmpty; any other code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            197 -> clientSession.showEmpty()

            // returned from the share chooser started in saveFile
            667 -> {
                clientSession.showEmpty()

                // Only a successful result that names a component is passed on. The presenter
                // receives it as a flattened string, the same form that shareFile turns back into
                // a ComponentName.
                if ((resultCode == Activity.RESULT_OK) && (data != null) && (data.component != null)) {
                    val shareTarget = data.component

                    presenter.shareReceipt(shareTarget?.flattenToString())
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host context becomes the listener through requireInstanceOf; onDetach swaps it back
        // to the no-op listener.
        this.listener = Utility.requireInstanceOf(context, PaymentReceiptListener::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come first, because presenter and the other @Inject fields are lateinit
        // and are used below.
        screenInjector.injectPaymentReceipt(this)
        this.setHasOptionsMenu(true)

        // A missing argument gives null here, and that null is passed on to setPayment unchanged.
        val payment = requireArguments().getSerializable(PAYMENT_EXTRA) as Payment?
        val authorizingCustomers =
            requireArguments().getSerializable(AUTHORIZING_CUSTOMERS_EXTRA) as Array<String>?

        if (savedInstanceState != null) {
            // Restores the URI saved in onSaveInstanceState, so getUri keeps returning it after
            // recreation.
            this.sharedFileUri =
                savedInstanceState.getParcelable<Uri>(RECEIPT_URI_EXTRA)
        }

        // The view is attached before the payment is set, so the presenter already has its view
        // when the data arrives.
        presenter.setView(this)
        presenter.setPayment(payment, authorizingCustomers)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_payment_receipt, menu)

        menu.findItem(R.id.share_action).isVisible = shareEnabled
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = PaymentReceiptBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()

        this.listener = NO_OP_LISTENER
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Tapping share asks the presenter to download the receipt rather than building a share
        // intent here.
        if (item.itemId == R.id.share_action) {
            presenter.downloadReceipt()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(RECEIPT_URI_EXTRA, sharedFileUri)
    }

    /**
     * sharingProvider runs only while the fragment is started; in onStop it is stopped before
     * super.onStop.
     */
    override fun onStart() {
        super.onStart()
        sharingProvider.start()
    }

    override fun onStop() {
        sharingProvider.stop()
        super.onStop()
    }

    /**
     * Each entry becomes one horizontal row appended to the details container, and nothing is
     * cleared, so each call adds to the rows already shown. A detail item gets a title cell with
     * weight 1.3 and a value cell with weight 2.0; because both widths are zero, the title takes
     * 1.3/3.3 of the row, about 39%. A header item gets one centred cell, and any other entry type
     * yields an empty row.
     */
    override fun setRows(items: Array<ReceiptEntry>) {
        for (item in items) {
            val entryLayout = LinearLayout(context)
            entryLayout.layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            entryLayout.orientation = LinearLayout.HORIZONTAL

            if (item is ReceiptDetailItem) {
                val titleView = createRightAlignedCell(item.title)
                // Several values stack as lines in the single value cell; for example, two values
                // give a two-line cell.
                val valueText = StringUtils.joinList(
                    item.values,
                    "\n"
                )
                val valueView = createLeftAlignedCell(valueText)

                entryLayout.addView(titleView)
                entryLayout.addView(valueView)
            } else if (item is ReceiptHeaderItem) {
                val headerTitle = createCenteredCell(item.title)

                entryLayout.addView(headerTitle)
            }

            binding.paymentReceiptDetailsContainer.addView(entryLayout)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.showReceipt()

        // Done only reports closing to the listener and does not remove the fragment itself.
        binding.doneButton.setOnClickListener { notifyListenerBack() }
    }

    /**
     * Remembers the URI so it survives recreation, then launches the chooser through
     * sharingProvider with request code 667, which onActivityResult matches.
     */
    override fun saveFile(fileUri: Uri, contentType: String) {
        this.sharedFileUri = fileUri

        val shareIntent = createShareIntent(fileUri, contentType)

        clientSession.setEnabled(true)

        sharingProvider.startForFragment(this, shareIntent, 667)
    }

    /**
     * Targets one app directly: componentName is in the flattenToString form produced in
     * onActivityResult and is rebuilt into a ComponentName. startActivity is used, so no result
     * comes back to onActivityResult.
     */
    override fun shareFile(fileUri: Uri, contentType: String, componentName: String) {
        val shareIntent = createShareIntent(fileUri, contentType)

        shareIntent.component = ComponentName.unflattenFromString(componentName)

        startActivity(shareIntent)
    }

    // adds nothing to the share intent
    @Suppress("UNUSED_PARAMETER", "SameParameterValue")
    private fun addShareExtras(shareIntent: Intent, fileUri: Uri) {
    }

    /**
     * Header cell: weight 1 fills the row because it is the row's only child, and the text uses
     * the secondary colour.
     */
    private fun createCenteredCell(value: String): TextView {
        val cell = createCell(1f)

        cell.text = value
        cell.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        cell.setTextAppearance(R.style.TextAppearance_MaterialComponents_Body2)
        cell.setTextColor(
            Utility.getColorCompat(
                requireContext(),
                R.color.secondary_label_color
            )
        )
        cell.gravity = Gravity.CENTER_HORIZONTAL

        return cell
    }

    /**
     * Every cell is built here, so all cells share the zero-width, weighted layout params.
     */
    private fun createCell(weight: Float): TextView {
        val cell = AppCompatTextView(requireContext())
        cell.layoutParams = createCellLayoutParams(weight)

        return cell
    }

    /**
     * A width of 0 with a weight makes LinearLayout split the row by weight instead of by text
     * length. The same half-half margin goes on all four sides.
     */
    private fun createCellLayoutParams(weight: Float): LayoutParams {
        val layoutParams = LayoutParams(
            0,
            LayoutParams.WRAP_CONTENT
        )

        @Suppress("SameParameterValue")
        val margin = requireContext().resources.getDimensionPixelSize(R.dimen.default_margin_half_half)
        layoutParams.setMargins(margin, margin, margin, margin)
        layoutParams.weight = weight

        return layoutParams
    }

    /**
     * Title cell of a detail row: its text hugs the end edge next to the value cell and uses the
     * secondary colour.
     */
    private fun createRightAlignedCell(value: String): TextView {
        val cell = createCell(1.3f)

        cell.text = value
        cell.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        cell.setTextAppearance(R.style.TextAppearance_MaterialComponents_Body2)
        cell.setTextColor(
            Utility.getColorCompat(
                requireContext(),
                R.color.secondary_label_color
            )
        )
        cell.gravity = Gravity.END

        return cell
    }

    /**
     * Value cell of a detail row: it has the larger weight, the primary label colour and text
     * aligned to the start edge.
     */
    private fun createLeftAlignedCell(value: String): TextView {
        val cell = createCell(2.0f)

        cell.text = value
        cell.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        cell.setTextAppearance(R.style.TextAppearance_MaterialComponents_Body2)
        cell.setTextColor(
            Utility.getColorCompat(
                requireContext(),
                R.color.label_color
            )
        )
        cell.gravity = Gravity.START

        return cell
    }

    /**
     * Both saveFile and shareFile build their intent here, so a change affects the chooser and the
     * direct share alike.
     */
    private fun createShareIntent(fileUri: Uri, contentType: String): Intent {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.type = contentType
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)

        addShareExtras(shareIntent, fileUri)

        // granting temporary read permission to the content URI
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        return shareIntent
    }

    /**
     * Sends the same close event as dismiss; the Done button uses it.
     */
    private fun notifyListenerBack() {
        if (listener != null) {
            listener!!.onReceiptClosed()
        }
    }

    override fun setSubtitle(screenTitle: String) {
        setTitleText(screenTitle)
    }

    override fun setMessage(message: String?) {
        binding.footerTextView.text = message
    }

    override fun setStatus(title: String?) {
        binding.titleTextView.text = title
    }

    /**
     * Only stores the flag; the share item picks it up when the options menu is next created.
     */
    override fun setAuthorisedVisible(visible: Boolean) {
        shareEnabled = visible
    }

    /**
     * After detach this reaches the no-op listener, so nothing happens.
     */
    override fun dismiss() {
        listener?.onReceiptClosed() ?: Unit
    }

    override fun updateScreenName(screenName: String) {
        this.screenName = screenName
    }
}
