/*
 * Fetches text identified by a CMSConfig through PaymentDetailPresenter and renders it as styled
 * text. onCreate reads the config from the arguments and passes its title as the reference and its
 * tags as format arguments before attaching the view. The presenter runs between onResume and
 * onPause. Its callbacks switch the screen between a loading state (showDetails), an error state
 * (showFallback) and the rendered message (showFormattedMessage).
 */
package app.payTransfer.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.base2.TrackedBaseFragment
import app.ui.binding.PendingTransactionCmsBinding
import extensions.toSpannedWithTagHandler
import javax.inject.Inject
import payTransfer.presenters.PaymentDetailPresenter
import app.support.ListTagHandler
import app.support.setVisibleAnimated

/**
 * Used to display formatted texts from a CMS identifier.
 */
class PendingTransactionCmsFragment : TrackedBaseFragment(), PaymentDetailPresenter.PaymentDetailView, View.OnClickListener {

    @Inject
    lateinit var presenter: PaymentDetailPresenter

    /**
     * Set in onCreate; onViewCreated, onResume, the view callbacks and getScreenName all read it
     * afterwards.
     */
    private lateinit var config: nz.co.sytevio.mobile.ui.payTransfer.helpers.CMSConfig

    private var _binding: PendingTransactionCmsBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenInjector.injectPendingTransactionCms(this)

        // The key literal must match the one newInstance writes.
        config = requireArguments().getSerializable("extra-cms-config") as nz.co.sytevio.mobile.ui.payTransfer.helpers.CMSConfig

        presenter.setReference(config.title)
        // The tags array is spread into the presenter's vararg format arguments.
        presenter.setFormatArgs(*config.tags)
        presenter.setView(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PendingTransactionCmsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // isShowHeader only changes the header row's background colour; whether the header appears
        // depends on isShowFooter in showFormattedMessage.
        if (config.isShowHeader) {
            binding.header.headerRow.setBackgroundResource(nz.co.sytevio.mobile.R.color.orange)
        }
        binding.connectionError.retryButton.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // start runs on every resume and stop on every pause, and the toolbar title is taken from
        // config.section.
        presenter.start()
        setTitleText(config.section)
    }

    override fun onPause() {
        super.onPause()
        presenter.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onClick(view: View) {
        if (view.id == nz.co.sytevio.mobile.R.id.kb_try_again_button) {
            presenter.refresh()
        }
    }

    override fun showDetails() {
        // Despite its name, showDetails puts the screen into its loading state: the header is
        // gone, progress is visible, and the error and message are hidden.
        binding.header.root.visibility = View.GONE
        setVisibleAnimated(binding.progressBar, true)
        setVisibleAnimated(binding.connectionError.root, false)
        setVisibleAnimated(binding.cmsMessageContainer, false)
    }

    override fun showFallback() {
        setVisibleAnimated(binding.progressBar, false)
        // The message container stays hidden from the earlier loading state, so only the error
        // layout shows.
        setVisibleAnimated(binding.connectionError.root, true)
    }

    override fun showFormattedMessage(message: String) {
        // The message is parsed as markup into styled text, and ListTagHandler handles its tags.
        binding.cmsMessageText.text = message.toSpannedWithTagHandler(ListTagHandler())

        setVisibleAnimated(binding.progressBar, false)
        setVisibleAnimated(binding.cmsMessageContainer, true)

        // The header reappears only when isShowFooter is true; for example, with isShowFooter
        // false it stays GONE, as showDetails left it.
        if (config.isShowFooter) {
            binding.header.titleText.text = config.category
            binding.header.subtitleText.text = config.subtitle
            binding.header.root.visibility = View.VISIBLE
        }
    }

    /**
     * The screen name is the same config.title that onCreate gives the presenter as its reference.
     */
    override fun getScreenName() = config.title

    companion object {

        fun newInstance(cmsConfig: nz.co.sytevio.mobile.ui.payTransfer.helpers.CMSConfig): Fragment {
            val bundle = Bundle()
            bundle.putSerializable("extra-cms-config", cmsConfig)
            val fragment: Fragment = PendingTransactionCmsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
