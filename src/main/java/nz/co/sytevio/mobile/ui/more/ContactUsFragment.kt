/*
 * Shows a contact screen with phone numbers, links, feedback entries and social media buttons, and
 * switches between a pre-login and a post-login layout based on the isAuthenticated navigation
 * argument. On every resume it builds the matching layout and asks CmsInteractor to invalidate
 * several content keys. Results come back through the EventBus subscriber onCMSReturned, which
 * compares each result's name with the stored keys and fills subtitles or link fields. When a
 * CustomerProfile sticky event is present, a RelationshipManager built from it supplies phone
 * resources and CMS keys; otherwise default string resources are used. Clicks open URLs, custom
 * tabs, email or in-app navigation, and most of them report an event to the analytics tracker.
 */
package nz.co.sytevio.mobile.ui.more

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base2.FingerprintScreen
import app.base2.TrackedBaseFragment
import app.ui.binding.ContactUsBinding
import cms2.CmsInteractor
import com.google.android.material.snackbar.Snackbar
import app.device.ExternalNavigator
import app.contract.NamedFlagEvent
import app.ui.extensions.enableEdgeToEdge
import app.ui.extensions.getSavedStateValue
import app.ui.extensions.navigateToDirection
import app.ui.extensions.setOnBackPressed
import app.ui.extensions.setSavedStateValue
import extensions.toSpanned
import javax.inject.Inject
import resources.mapping.RelationshipManagerMapper
import app.model.BackPressHandler
import app.model.CustomerProfile
import app.more.ContactUsFragmentArgs
import app.more.NewMessageClickEvents
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.renleFen.MessageType
import nz.co.sytevio.mobile.infrastructure.data.model.renleFen.RelationshipManager
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity
import nz.co.sytevio.mobile.ui.unauthenticated.presenters.OtherOptionsEvent
import nz.co.sytevio.mobile.ui.viewBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.analytics3.AnalyticsEvent2 as SavedStateKey
import app.support.AppUtils
import app.support.ToolbarController
import unauthenticated.toolbar.UnauthenticatedViewModel
import app.extensions.setCompoundDrawablesIcons

class ContactUsFragment : TrackedBaseFragment(), BackPressHandler, FingerprintScreen {
    @Inject
    lateinit var deviceSettingsProvider: DeviceSettingsProvider

    @Inject
    lateinit var externalUrlHandler: ExternalNavigator

    @Inject
    lateinit var relationshipManagerPolicy: RelationshipManagerMapper

    @Inject
    lateinit var cmsInteractor: CmsInteractor

    @Inject
    lateinit var tracker: AnalyticsTracker

    // Its getter takes another JVM name: BaseFragment already has a getEventBus().
    @Inject
    @get:JvmName("getInjectedEventBus")
    lateinit var eventBus: EventBus

    @Inject
    lateinit var socialMediaHandler: ToolbarController

    /**
     * Set once in onCreate and read by onResume, onViewCreated and getScreenName; it chooses the
     * layout, the analytics screen name and whether saved-state messages are observed.
     */
    private var isAuthenticated: Boolean = false
    /**
     * Key whose CMS result fills callUsSubtitleText: the relationship manager's body after login,
     * or KEY_CALLUS_HOURS_TIP before login.
     */
    private var currentCallUsCmsKey: String? = null
    private var feedbackLink: String? = null
    /**
     * Starts as the resource URL in onViewCreated and is replaced when the CMS result for
     * KEY_CONTACTUS_LINK arrives.
     */
    private lateinit var contactUsURL: String
    /**
     * Stays null before login or when no CustomerProfile sticky event exists; the call handlers
     * then fall back to the default phone resources.
     */
    private var relationshipManager: RelationshipManager? = null
    /**
     * Key whose CMS result fills renleFenSubtitleText; it is taken from the relationship manager's
     * recipient.
     */
    private var managerCmsKey: String? = null
    val navArgs by navArgs<ContactUsFragmentArgs>()
    private val viewModel by activityViewModels<UnauthenticatedViewModel>()
    private val binding by viewBinding(ContactUsBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before anything reads the @Inject fields, which onResume and the
        // click handlers use.
        getScreenInjector().injectContactUs(this)
        isAuthenticated = navArgs.isAuthenticated
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_contact_us, container, false)

    override val toolbar: Toolbar get() {
        // The back handler is registered each time this getter is read, so back always goes
        // through dismissPrompt.
        setOnBackPressed { dismissPrompt() }
        return binding.toolbar.apply {
            setTitle(getString(R.string.kb_contact_us_text))
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only the first, so CMS content is requested again
        // whenever the screen returns; the answers arrive later in onCMSReturned.
        if (isAuthenticated) setupPostLogin() else showPreLoginLayout()
        fetchContactLinks()
    }

    private fun setupPostLogin() {
        // Without a CustomerProfile sticky event the method returns here, so the post-login
        // sections are not set up and relationshipManager keeps its previous value.
        val customer =
            eventBus.getStickyEvent(CustomerProfile::class.java) ?: return
        loadRelationshipManager(customer)
        showAuthenticatedLayout()
        populateCallNumbers()
        setupCallHours()
    }

    override fun getScreenName(): String {
        // For example, an authenticated user gives "Post Login " followed by the analytics title
        // resource.
        val loginType: String =
            if (isAuthenticated) "Post Login"
            else "Pre Login"

        val serviceName = getString(R.string.kb_contact_us_analytics_title)
        return "$loginType $serviceName"
    }

    private fun showAuthenticatedLayout() {
        binding.ormContainer.visibility = View.VISIBLE
        binding.divisor.divisor.visibility = View.VISIBLE
        binding.socialMediaContainer.visibility = View.GONE
        binding.iconSectionBottomDivisor.divisor.visibility = View.GONE
    }

    private fun fetchCmsContent(cmsKey: String) {
        // The key is stored before the request so that the matching reply can be sent to
        // callUsSubtitleText.
        currentCallUsCmsKey = cmsKey
        cmsInteractor.invalidate(cmsKey)
    }

    private fun fetchContactLinks() {
        cmsInteractor.invalidate(KEY_CONTACTUS_LINK)
        cmsInteractor.invalidate(KEY_CONTACTUS_FEEDBACK_LINK)
    }

    private fun loadRelationshipManager(customer: CustomerProfile) {
        with(customer) {
            // The mapper derives the manager from the customer's title, subtitle and
            // organization.retail.
            relationshipManager =
                relationshipManagerPolicy.toRelationshipManager(title, subtitle, organization.retail)
        }
    }

    private fun populateCallNumbers() {
        // This replaces the default numbers set in onViewCreated with the manager's resources and
        // does nothing when the manager is null.
        relationshipManager?.run {
            setPhoneNumberText(binding.callUsTitleText, R.string.kb_call_us_1_arg_text, sortOrder)
            setPhoneNumberText(
                binding.callUsOverseasTitleText,
                R.string.kb_call_us_overseas_1_arg_text,
                maxResults
            )
            fetchCmsContent(body)
        }
    }

    private fun setupCallHours() {
        // The title gets the manager's category, and the also block stores and invalidates the
        // recipient key; with no manager, both the text and managerCmsKey become null.
        binding.renleFenTitleText.text = relationshipManager?.category.also {
            managerCmsKey = relationshipManager?.recipient?.also { cmsInteractor.invalidate(it) }
        }
    }

    private fun showPreLoginLayout() {
        // Before login, the relationship-manager sections are hidden and only the generic hours
        // tip is requested for the call subtitle.
        binding.renleFenSectionTitleText.visibility = View.GONE
        binding.renleFenDivisor.divisor.visibility = View.GONE
        binding.ormContainer.visibility = View.GONE
        binding.renleFenBottomDivisor.divisor.visibility = View.GONE
        fetchCmsContent(KEY_CALLUS_HOURS_TIP)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The drawable is resolved from a theme attribute, so the icon follows the active theme.
        binding.fullContactText.setCompoundDrawablesIcons(
            0,
            0,
            AppUtils.getThemeResourceId(
                binding.fullContactText.context,
                R.attr.drawerOpenExternalDrawable
            ),
            0
        )
        // These defaults stay visible until setupPostLogin in onResume swaps in the relationship
        // manager's numbers.
        setPhoneNumberText(binding.callUsTitleText, R.string.kb_call_us_1_arg_text, R.string.kb_phone_formatted)
        setPhoneNumberText(
            binding.callUsOverseasTitleText,
            R.string.kb_call_us_overseas_1_arg_text,
            R.string.kb_phone_overseas_formatted
        )

        // A boolean resource picks the pilot feedback entry; otherwise the app feedback entry
        // fades in only for authenticated users.
        if (resources.getBoolean(R.bool.kb_pilot_feedback)) {
            binding.pilotFeedbackContainer.visibility = View.VISIBLE
            binding.appFeedbackContainer.visibility = View.GONE
        } else {
            AppUtils.fadeVisibility(binding.appFeedbackContainer, isAuthenticated, false)
            binding.pilotFeedbackContainer.visibility = View.GONE
        }

        setupClickListeners()
        // Only the authenticated flow listens for the message-sent value in saved state.
        if (isAuthenticated) observeCmsResponses()

        // Inside UnauthenticatedActivity the shared view model's toolbar is used and the activity
        // is switched to edge-to-edge.
        if (isUnauthenticatedHost) {
            viewModel.showTransparentLoadingToolbar()
            activity?.enableEdgeToEdge()
        }
        contactUsURL = getString(R.string.kb_full_details_url)
    }

    /**
     * Another destination writes this saved-state value; showSnackbarMessage clears it after use
     * so the same snackbar is not shown again.
     */
    private fun observeCmsResponses() {
        getSavedStateValue<String>(SavedStateKey.RenleFen.MessageSentEvent)?.observe(
            viewLifecycleOwner,
            { showSnackbarMessage(it) }
        )
    }

    @Subscribe
    fun onCMSReturned(result: NamedFlagEvent) {
        val content = result.text
        if (!result.flag) return

        when (result.name) {
            managerCmsKey -> {
                binding.renleFenSubtitleText.text = content.toSpanned()
                AppUtils.setVisibleAnimated(binding.renleFenSubtitleText, true)
            }
            currentCallUsCmsKey -> {
                binding.callUsSubtitleText.text = content.toSpanned()
                AppUtils.setVisibleAnimated(binding.callUsSubtitleText, true)
            }
            KEY_CONTACTUS_LINK -> contactUsURL = content.toString()
            KEY_CONTACTUS_FEEDBACK_LINK -> {
                feedbackLink = content.toString()
                // A blank feedback link leaves the complaints entry hidden; this method only ever
                // makes it visible.
                if (feedbackLink.isNullOrBlank()) return
                binding.complaintsContainer.visibility = View.VISIBLE
            }
        }
    }

    private val isUnauthenticatedHost: Boolean
        get() {
            val hostActivity = activity
            return hostActivity is UnauthenticatedActivity
        }

    private fun setupClickListeners() {
        binding.fullContactText.setOnClickListener(::fullContactClickListener)
        binding.appFeedbackContainer.setOnClickListener(::feedbackClickListener)
        binding.pilotFeedbackContainer.setOnClickListener(::feedbackFormClickListener)
        binding.contactUsContainer.setOnClickListener(::callDomesticClickListener)
        binding.callUsOverseasTitleText.setOnClickListener(::callInternationalClickListener)
        binding.ormContainer.setOnClickListener(::renleFenClickListener)
        binding.facebookText.setOnClickListener(::facebookClickListener)
        binding.twitterText.setOnClickListener(::twitterClickListener)
        binding.instagramText.setOnClickListener(::instagramClickListener)
        binding.linkedinText.setOnClickListener(::linkedinClickListener)
        binding.complaintsText.setOnClickListener(::complaintClickListener)
    }

    // Highlights the phone number, which ends the formatted text
    private fun setPhoneNumberText(textView: TextView?, textResId: Int, phoneFormattedResId: Int) {
        val number = getString(phoneFormattedResId)
        val content = getString(textResId, number)
        val highlightedText: Spannable = SpannableString(content)
        // The number is assumed to end the formatted text; for content "Call 0800 1" (length 11)
        // with number "0800 1" (length 6), start is 5 and end is 11.
        val start = content.length - number.length
        val end = content.length
        // INCLUSIVE_EXCLUSIVE lets text inserted at the start take the highlight, while text added
        // after the end does not.
        highlightedText.setSpan(
            TextAppearanceSpan(activity, R.style.AppTheme_HighlightedPhoneNumber),
            start,
            end,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // A null TextView is skipped quietly.
        textView?.text = highlightedText
    }

    companion object {
        private const val BUNDLE_AUTHENTICATED = "isAuthenticated"
        private const val KEY_CALLUS_HOURS_TIP = "CallUsHoursTip"
        private const val KEY_CONTACTUS_LINK = "ContactUsLink"
        private const val KEY_CONTACTUS_FEEDBACK_LINK = "ContactUsFeedbackLink"

        /**
         * The flag goes into the arguments bundle under "isAuthenticated", the same name onCreate
         * reads through navArgs.
         */
        fun newInstance(isAuthenticated: Boolean): Fragment =
            ContactUsFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(BUNDLE_AUTHENTICATED, isAuthenticated)
                }
            }
    }

    private fun showSnackbarMessage(text: String?) {
        // Null or blank values are ignored; the saved-state value is reset before the snackbar is
        // shown.
        if (!text.isNullOrBlank()) {
            setSavedStateValue(SavedStateKey.RenleFen.MessageSentEvent, null)
            Snackbar.make(requireView(), text, Snackbar.LENGTH_SHORT).show()
        }
    }

    private fun fullContactClickListener(view: View) {
        openFullContactList()
    }

    private fun feedbackClickListener(view: View) {
        sendAppFeedback()
    }

    private fun complaintClickListener(view: View) {
        openComplaintLink()
    }

    private fun feedbackFormClickListener(view: View) {
        sendFeedbackEmail()
    }

    private fun callDomesticClickListener(view: View) {
        callDomestically()
    }

    private fun callInternationalClickListener(view: View) {
        callInternationally()
    }

    private fun renleFenClickListener(view: View) {
        sendRenleFen()
    }

    private fun facebookClickListener(view: View) {
        openFacebook()
    }

    private fun twitterClickListener(view: View) {
        openTwitter()
    }

    private fun instagramClickListener(view: View) {
        openInstagram()
    }

    private fun linkedinClickListener(view: View) {
        openLinkedin()
    }

    private fun callDomestically() {
        // With a manager, its offset resource is opened and its sortOrder string is logged;
        // otherwise the default phone URI and formatted number are used.
        relationshipManager?.let {
            externalUrlHandler.openUrlFromResource(it.offset)
            trackContactEvent("Call Sytevio Domestically", requireContext().getString(it.sortOrder))
        } ?: run {
            externalUrlHandler.openUrlFromResource(R.string.kb_phone_uri)
            trackContactEvent("Call Sytevio Domestically", requireContext().getString(R.string.kb_phone_formatted))
        }
    }

    private fun callInternationally() {
        // This mirrors callDomestically, using the manager's pageCount and maxResults or the
        // overseas defaults.
        relationshipManager?.let {
            externalUrlHandler.openUrlFromResource(it.pageCount)
            trackContactEvent("Call Sytevio Internationally", requireContext().getString(it.maxResults))
        } ?: run {
            externalUrlHandler.openUrlFromResource(R.string.kb_phone_overseas_uri)
            trackContactEvent("Call Sytevio Internationally", requireContext().getString(R.string.kb_phone_overseas_formatted))
        }
    }

    private fun openFullContactList() {
        externalUrlHandler.openCustomTab(contactUsURL)
        trackContactEvent("Full Contact List")
    }

    private fun openComplaintLink() {
        // The complaints entry appears only once a non-blank link has arrived, so this normally
        // opens the CMS-provided URL.
        externalUrlHandler.openCustomTab(feedbackLink)
        trackContactEvent("Complaint Link")
    }

    private fun sendRenleFen() {
        trackContactEvent("Send Secure Mail")
        // This opens the new-message flow with type NEW_MESSAGE and no further arguments.
        navigateToDirection(NewMessageClickEvents.newMessageClick(MessageType.NEW_MESSAGE, null, null))
    }

    private fun sendFeedbackEmail() {
        externalUrlHandler.sendEmail(
            R.string.kb_app_feedback_email,
            R.string.kb_feedback_subject_email_text,
            R.string.kb_send_app_feedback_text,
            R.string.kb_app_feedback_message
        )
    }

    private fun sendAppFeedback() {
        navigateToDirection(NewMessageClickEvents.newMessageClick(MessageType.APP_FEEDBACK, null, null))
    }

    override fun dismissPrompt() {
        // From the unauthenticated host, back is reported to the shared view model as a
        // ContactUsEvent instead of popping the navigation stack.
        if (isUnauthenticatedHost) {
            viewModel.selectOption(OtherOptionsEvent.ContactUsEvent)
        } else {
            findNavController().navigateUp()
        }
    }

    private fun openFacebook() {
        // Each social button logs the action " Social Media" (with its leading space) and opens
        // the URL at a fixed index, from 0 for Facebook to 3 for LinkedIn.
        trackContactEvent(" Social Media", "Facebook")
        openSocialMedia(0)
    }

    private fun openTwitter() {
        trackContactEvent(" Social Media", "Twitter")
        openSocialMedia(1)
    }

    private fun openInstagram() {
        trackContactEvent(" Social Media", "Instagram")
        openSocialMedia(2)
    }

    private fun openLinkedin() {
        trackContactEvent(" Social Media", "Linkedin")
        openSocialMedia(3)
    }

    private fun trackContactEvent(action: String, label: String? = null) {
        // Every event is sent under the category "Contact"; the label is null unless a caller
        // passes one.
        tracker.send("Contact", action, label)
    }

    private fun openSocialMedia(index: Int) {
        // The index is passed to ToolbarController.getUrl, and the result opens in a custom tab.
        externalUrlHandler.openCustomTab(socialMediaHandler.getUrl(index))
    }
}
