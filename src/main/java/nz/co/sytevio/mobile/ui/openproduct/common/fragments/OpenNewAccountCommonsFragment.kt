/*
 * Shows a swipeable set of products to open, keeps the screen in step with a presenter, and passes
 * the user's choices back to it. In onCreate the presenter is obtained, given the localized string
 * map and attached to a parent view. The presenter then calls the dialog-view overrides to switch
 * between loading, empty and content views and to push in a product list. showProductList builds a
 * pager adapter and registers this fragment as its selection listener, so a chosen product reaches
 * the presenter through onProductSelected. Resume and pause are forwarded to the presenter, and
 * its state is carried across recreation through the saved-instance Bundle.
 */
package nz.co.sytevio.mobile.ui.openproduct.common.fragments

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowMetrics
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.base2.TrackedBaseFragment
import app.openproduct.view2.OpenNewAccountDialogView
import app.openproduct.view2.OpenNewAccountView
import app.device.ExternalNavigator
import app.support.AppUtils
import app.support.StateBundleHelper
import navigation.NavigationHelper
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import javax.inject.Inject
import me.relex.circleindicator.CircleIndicator
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.ProductViewModel
import nz.co.sytevio.mobile.ui.openproduct.common.contracts.OpenNewAccountContract.StringResource
import nz.co.sytevio.mobile.ui.openproduct.common.views.WrapContentHeightViewPager
import transactions.AlertDialogHelper
import ui.accounts.pager.ProductPagerAdapter

/**
 * Subclasses only choose the layout, but that layout must contain every view id looked up here,
 * such as kb_pager, indicator, progress_group and kb_edit_text_name, or the lookups throw.
 */
abstract class OpenNewAccountCommonsFragment : TrackedBaseFragment(), OpenNewAccountDialogView, ProductPagerAdapter.ProductSelectionListener {

    @Inject
    lateinit var alertDialogHelper: AlertDialogHelper

    /**
     * Set in onCreate, so any override that reaches it before onCreate fails with an
     * uninitialized-property error.
     */
    private lateinit var presenter: OpenNewAccountView

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var urlHandler: ExternalNavigator

    abstract fun getLayoutResId(): Int

    companion object {
        /**
         * Runs from the continue button's click listener set in onResume and clears the
         * presenter's data.
         */
        private fun continueAction(fragment: OpenNewAccountCommonsFragment, view: View) {
            fragment.presenter.clear()
        }

        /**
         * Runs when the account owner section is tapped, which hides the presenter's error.
         */
        private fun infoAction(fragment: OpenNewAccountCommonsFragment, view: View) {
            fragment.presenter.hideError()
        }
    }

    override fun close() {
        NavigationHelper.from(this).navigateUp()
    }

    override fun hideEmptyState() {
        // Content state: the product scroll view is shown while the empty-state group and spinner
        // are hidden.
        AppUtils.setVisibleAnimated(requireView().findViewById<LinearLayout>(R.id.empty_state_group), false)
        AppUtils.setVisibleAnimated(requireView().findViewById(R.id.kb_product_scroll_view), true)
        AppUtils.setVisibleAnimated(requireView().findViewById<CircularProgressIndicator>(R.id.progress), false)

    }

    override fun showEmptyState() {
        AppUtils.setVisibleAnimated(requireView().findViewById<TextView>(R.id.kb_message_text), false)
    }

    override fun dismissDialog() {
        // The opposite of hideEmptyState: the empty-state group is shown and both content and
        // spinner are hidden.
        AppUtils.setVisibleAnimated(requireView().findViewById<LinearLayout>(R.id.empty_state_group), true)
        AppUtils.setVisibleAnimated(requireView().findViewById(R.id.kb_product_scroll_view), false)
        AppUtils.setVisibleAnimated(requireView().findViewById<CircularProgressIndicator>(R.id.progress), false)
    }

    override fun navigateBack() {
        AppUtils.setVisibleAnimated(requireView().findViewById<LinearLayout>(R.id.progress_group), true)
    }

    override fun onProductSelected(product: ProductViewModel) {
        // The analytics event is sent before the presenter learns of the choice, and it records
        // the product title as its label.
        analyticsTracker.send("Personal Apply and Open", "Browse Accounts", product.title)
        presenter.setProduct(product)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResId(), container, false)
    }

    private fun setupViewPager(products: List<ProductViewModel>): ProductPagerAdapter? {

        // Returns null without touching the pager when the fragment has no activity.
        activity?.let {
            val fragmentManager: FragmentManager = childFragmentManager
            val pagerAdapter = ProductPagerAdapter(it, fragmentManager)
            pagerAdapter.setProductsList(products)

            val viewPager = requireView().findViewById<WrapContentHeightViewPager>(R.id.kb_pager)

            viewPager.adapter = pagerAdapter
            pagerAdapter.notifyDataSetChanged()
            // The adapter also listens for page changes, so every call adds one more listener;
            // showProductList clears old ones first to avoid stacking them.
            viewPager.addOnPageChangeListener(pagerAdapter)

            // Registers this fragment so pager selections arrive in onProductSelected.
            pagerAdapter.listeners.add(this)

            return pagerAdapter
        }

        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        presenter.onResume()
        // Margins are recomputed on each resume, so the current window width is used after a
        // resize or rotation.
        updatePagerMargins()

        // setOnClickListener replaces the earlier listener, so repeated resumes leave one handler
        // on the button.
        requireView().findViewById<Button>(R.id.kb_continue_button).setOnClickListener {
            continueAction(this@OpenNewAccountCommonsFragment, it)
        }
    }

    override fun onPause() {
        super.onPause()

        presenter.onStop()
    }

    // Page margin is a twentieth of the window width; the side padding lets neighbouring pages show.
    private fun updatePagerMargins() {
        val pageMargin: Int

        // For a 1080-pixel-wide window this gives a margin of 54 and side padding of 108; on newer
        // platforms a missing window service gives 0.
        pageMargin = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics: WindowMetrics? = activity?.getSystemService(WindowManager::class.java)?.currentWindowMetrics
            // Uses the current window bounds, which can be narrower than the full display in
            // multi-window mode.
            windowMetrics?.bounds?.width()?.div(20) ?: 0
        } else {
            val displayMetrics = DisplayMetrics()
            val display = activity?.windowManager?.defaultDisplay
            display?.getMetrics(displayMetrics)
            displayMetrics.widthPixels / 20
        }

        requireView().findViewById<WrapContentHeightViewPager>(R.id.kb_pager).pageMargin = pageMargin
        requireView().findViewById<WrapContentHeightViewPager>(R.id.kb_pager).setPadding(pageMargin * 2, 0, pageMargin * 2, 0)
    }

    /**
     * Lazy so getString runs only on first use, which is in onCreate after the fragment is
     * attached to a context.
     */
    val stringResources: Map<StringResource, String> by lazy {
        mapOf(
                StringResource.OPEN_ACCOUNT_BUTTON_STRING_TEMPLATE to getString(R.string.kb_btn_open_product),
                StringResource.OPEN_ACCOUNT_CONFIRMATION_MESSAGE_TEMPLATE to getString(R.string.kb_open_account_confirmation_message),
                StringResource.OPEN_ACCOUNT_CONFIRMATION_MESSAGE_SUFFIX_TEMPLATE to getString(R.string.kb_open_account_with_the_name),
                StringResource.OPEN_ACCOUNT_SUCCESS_MESSAGE_TEMPLATE to getString(R.string.kb_open_account_success_dialog_message),
                StringResource.OPEN_ACCOUNT_SUCCESS_MESSAGE_INFIX_TEMPLATE to getString(R.string.kb_open_account_success_dialog_message_infix),
        )
    }

    override fun showProgress() {
        requireView().findViewById<CircleIndicator>(R.id.indicator).visibility = View.GONE
    }

    override fun hideProgress() {
        AppUtils.setVisibleAnimated(requireView().findViewById<LinearLayout>(R.id.progress_group), false)
    }

    override fun showAlert(
            titleResId: Int,
            message: String,
            eventDismissHandler: AlertDialogHelper.AlertClickAction,
            vararg alertButton: AlertButton
    ) {
        // The caller's dismiss handler and buttons are passed through unchanged.
        alertDialogHelper.show(titleResId, message, eventDismissHandler, *alertButton)
    }

    override fun showAlertDialogRes(titleResID: Int, messageResID: Int, vararg alertButtons: AlertButton?) {
        // Resolves the message resource here and uses the helper's default dismiss action.
        alertDialogHelper.show(titleResID, getString(messageResID), AlertDialogHelper.defaultAction, *alertButtons)
    }

    override fun showErrorResId(errorMessageResId: Int) {
        requireView().findViewById<WrapContentHeightViewPager>(R.id.kb_pager).currentItem = errorMessageResId
    }

    override fun showNetworkError() {
        requireView().findViewById<CircleIndicator>(R.id.indicator).visibility = View.VISIBLE
    }

    override fun showMessageText(messageText: String) {

        // The text is set before the view is faded in, so the old text never shows during the
        // animation.
        requireView().findViewById<TextView>(R.id.kb_message_text).apply {
            this.text = messageText
            AppUtils.setVisibleAnimated(this, true)
        }
    }

    override fun retry() {
        // Loading state: only the spinner is visible while content and empty state are hidden.
        AppUtils.setVisibleAnimated(requireView().findViewById<LinearLayout>(R.id.empty_state_group), false)
        AppUtils.setVisibleAnimated(requireView().findViewById(R.id.kb_product_scroll_view), false)
        AppUtils.setVisibleAnimated(requireView().findViewById<CircularProgressIndicator>(R.id.progress), true)
    }

    override fun showProductList(products: List<ProductViewModel>) {
        // Drops listeners from a previous list, including an earlier adapter, before the new
        // adapter is attached.
        requireView().findViewById<WrapContentHeightViewPager>(R.id.kb_pager).clearOnPageChangeListeners()
        setupViewPager(products)
        // The indicator is bound after the new adapter is set, so its dot count matches the new
        // product list.
        requireView().findViewById<CircleIndicator>(R.id.indicator)
                .setViewPager(requireView().findViewById<WrapContentHeightViewPager>(R.id.kb_pager))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before anything else touches the presenter; a null from getProductView throws
        // here.
        presenter = getProductView()!!
        // The presenter receives a new mutable copy, so its changes do not alter this fragment's
        // lazy map.
        presenter.setStringResources(stringResources.toMutableMap())
        presenter.attachView(getParentView()!!)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the presenter's state with the fragment's own state, so it can be restored after
        // the process or configuration is recreated.
        StateBundleHelper.putState(presenter.getState(), outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Does nothing on first launch, when there is no Bundle or no stored state; otherwise this
        // runs after onViewCreated and before onResume, so the presenter is restored before it
        // resumes.
        StateBundleHelper.getState(savedInstanceState)?.let { presenter.restoreState(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<View>(R.id.kb_account_owner_section).apply {
            findViewById<TextView>(R.id.label).text = getString(R.string.kb_account_owner)
            findViewById<TextView>(R.id.kb_account_owner_name).text = getString(R.string.kb_account_owner_edit_text_default)

            findViewById<ImageView>(R.id.kb_account_owner_info).setImageResource(
                    AppUtils.getThemeResourceId(findViewById<ImageView>(R.id.kb_account_owner_info).context, R.attr.actionInfoDrawable)
            )

            // The click listener covers the whole account owner section, not only the info icon.
            setOnClickListener { infoAction(this@OpenNewAccountCommonsFragment, it) }
        }

        requireView().findViewById<TextInputEditText>(R.id.kb_edit_text_name).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Sends the full text to the presenter after every edit, including when the field
                // becomes empty.
                s?.let { presenter.showName(it.toString()) }
            }
        })
    }
}
