/*
 * Extension functions on the feed's view binding that style its views from the theme manager and
 * switch which feed views are visible for each feed state. applyTheme is a styling pass: it
 * selects the feed theme, recolours spinners, header, texts, icons and shadow, and fills titles
 * from the view model's container. applyState routes each CardFeedState to one of the show
 * helpers. Each show helper, when it runs, sets the progress bar and error overlay itself, so the
 * most recent call decides what is on screen.
 */
package com.torradex.actioncards.feed.feature.cardfeed

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.torradex.actioncards.renderer.theme.BackgroundColor
import com.torradex.actioncards.renderer.theme.IconColor
import com.torradex.actioncards.renderer.theme.ShadowColor
import com.torradex.actioncards.renderer.theme.ShapeBlur
import com.torradex.actioncards.renderer.theme.Text
import com.torradex.actioncards.renderer.theme.TextColor
import com.torradex.actioncards.renderer.theme.ThemeName
import com.torradex.actioncards.sdk.PresentationMode
import databinding.CardFeedBinding as ClientSession
import app.support.setGone
import app.support.setInvisible
import app.ui.extensions.setVisible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.cardfeed.ui.CardFeedState

/**
 * Styles the feed from the view model's theme manager and fills in container-supplied titles and
 * texts; the tryAgainButtonTitle becomes the error overlay's action text.
 */
fun ClientSession.applyTheme(
    listAdapter: ActionCardListAdapter,
    swipeRefreshLayout: SwipeRefreshLayout?,
    presentAsScreen: Boolean,
    viewModel: CardFeedViewModel,
    tryAgainButtonTitle: String
) {
    val themeManager = viewModel.getThemeManager()

    // Set before any colour lookup in this function; the adapter is then told every item changed
    // so cards already bound are bound again.
    themeManager.setThemeName(ThemeName.feed)
    listAdapter.notifyDataSetChanged()
    swipeRefreshLayout?.setColorSchemeColors(
        themeManager.getIconColor(IconColor.loadingSpinner)
    )
    swipeRefreshLayout?.setProgressBackgroundColorSchemeColor(
        themeManager.getBackgroundColor(BackgroundColor.loadingSpinner)
    )
    // Only a full-screen feed paints the default background; an embedded feed stays transparent so
    // the host's background shows through.
    if (presentAsScreen) {
        aacActionCardFeedRoot.setBackgroundColor(
            themeManager.getBackgroundColor(BackgroundColor.Default)
        )
    } else {
        aacActionCardFeedRoot.setBackgroundColor(Color.TRANSPARENT)
    }

    aacActionCardFeedHeader.setBackgroundColor(
        themeManager.getBackgroundColor(BackgroundColor.navigation)
    )

    themeManager.applyTextStyling(
        aacCardFeedToolBarTitle,
        Text.navigationTitle,
        TextColor.navigationTitle
    )

    aacCardFeedToolBarTitle.text = viewModel.container.cardFeedTitle
    aacCardFeedInfoToast.applyTheme(themeManager)
    aacNoInternetBanner.applyTheme(themeManager)

    themeManager.applyTextStyling(
        aacNoInternetFirstLoadMessage.aacErrorOverlayAction,
        Text.errorOverlayAction,
        TextColor.errorOverlayAction
    )

    themeManager.applyTextStyling(
        aacNoInternetFirstLoadMessage.aacErrorOverlayTitle,
        Text.errorOverlayTitle,
        TextColor.errorOverlayTitle
    )

    themeManager.applyTextStyling(
        aacLlEmptyResult.aacTvEmptyResult,
        Text.listEmptyState,
        TextColor.listEmptyState
    )

    themeManager.applyTextStyling(
        aacLlEmptyResultOnboarding.aacTvEmptyResultOnboarding,
        Text.listEmptyState,
        TextColor.listEmptyState
    )

    themeManager.applyImageTint(
        aacLlEmptyResult.aacIvEmptyResult,
        IconColor.listEmptyState
    )

    themeManager.applyImageTint(
        aacLlEmptyResultOnboarding.aacIvEmptyResultOnboarding,
        IconColor.listEmptyState
    )

    // A null container text leaves the text already in the layout.
    viewModel.container.allCardsCompleted?.let {
        aacLlEmptyResult.aacTvEmptyResult.text = it
    }

    viewModel.container.awaitingFirstCard?.let {
        aacLlEmptyResultOnboarding.aacTvEmptyResultOnboarding.text = it
    }

    aacNavigationbarAction.apply {
        // In any other presentation mode the visibility and click listener are left untouched, so
        // the button keeps whatever state the layout gave it.
        if (viewModel.container.presentationMode == PresentationMode.WITH_ACTION_BUTTON) {
            visibility = View.VISIBLE
            setColorFilter(
                themeManager.getTextColor(TextColor.navigationAction),
                PorterDuff.Mode.SRC_IN
            )
            // Clicks are forwarded with the clicked view to the container's action delegate.
            setOnClickListener { v ->
                viewModel.container.actionDelegate.invoke(v)
            }
        }
    }

    aacNoInternetFirstLoadMessage.aacErrorOverlayAction.text = tryAgainButtonTitle

    aacDropShadow.setColorFilter(
        themeManager.getShadowColor(ShadowColor.navigation),
        PorterDuff.Mode.SRC_IN
    )

    // The shadow strip's height is the navigation shadow blur radius, so a larger radius gives a
    // taller shadow.
    aacDropShadow.layoutParams.height =
        themeManager.getBlurRadius(ShapeBlur.navigationShadow)

    // SRC_IN keeps the spinner drawable's shape and replaces its colour with the loading spinner
    // icon colour.
    aacProgressBar.indeterminateDrawable.colorFilter =
        BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            themeManager.getIconColor(IconColor.loadingSpinner),
            BlendModeCompat.SRC_IN
        )
}

/**
 * Presents the given feed state in the views.
 */
fun ClientSession.applyState(
    presentAsScreen: Boolean,
    state: CardFeedState,
    swipeRefreshLayout: SwipeRefreshLayout?,
    messageForState: String
) {
    // Runs for every state, including EmptyState, so a pull-to-refresh spinner never stays on
    // after a state arrives.
    stopRefreshing(swipeRefreshLayout)
    when (state) {
        is CardFeedState.LoadingState -> {
            showEmptyState(presentAsScreen)
        }
        is CardFeedState.EmptyState -> {
            // Nothing changes for this state.
        }
        is CardFeedState.OfflineState -> {
            // OfflineState and RefreshingState both show messageForState in the banner rather than
            // the full error overlay, so the feed frame's visibility is not changed.
            showBanner(messageForState)
        }
        is CardFeedState.ErrorState, is CardFeedState.InitialState -> {
            showError(messageForState)
        }
        is CardFeedState.FilteredContentState -> {
            // showOnboarding is false here, so showEmptyResultViews takes its last branch and
            // hides both empty views; showFeed then hides the spinner and overlay and shows the
            // frame.
            showEmptyResultViews(presentAsScreen, false, state.onBoardingEnabled)
            showFeed()
        }
        is CardFeedState.OnboardingState -> {
            // With onBoardingEnabled true the onboarding view is shown; with false the empty
            // result view is shown.
            showEmptyResultViews(presentAsScreen, true, state.onBoardingEnabled)
        }
        is CardFeedState.RefreshingState -> {
            showBanner(messageForState)
        }
    }
}

/**
 * Unlike showEmptyResultViews, this has no presentAsScreen check, so it also runs for an embedded
 * feed.
 */
fun ClientSession.showFeed() {
    aacProgressBar.setGone()
    aacNoInternetFirstLoadMessage.aacClErrorOverlay.setInvisible()
    aacActionCardFeedFrame.setVisible()
}

/**
 * Shows the loading spinner and hides the other feed views, only when presented as a screen.
 */
fun ClientSession.showEmptyState(presentAsScreen: Boolean) {
    // An embedded feed keeps its current views while loading.
    if (!presentAsScreen) return

    aacProgressBar.setVisible()
    aacNoInternetFirstLoadMessage.aacClErrorOverlay.setInvisible()
    aacLlEmptyResult.aacLlEmptyResult.setInvisible()
    aacLlEmptyResultOnboarding.aacLlEmptyResultOnboarding.setInvisible()
    aacActionCardFeedFrame.setInvisible()
}

/**
 * Shows the error overlay with the given message.
 */
fun ClientSession.showError(message: String) {
    aacProgressBar.setGone()
    aacNoInternetFirstLoadMessage.aacClErrorOverlay.setVisible()
    aacNoInternetFirstLoadMessage.aacErrorOverlayTitle.setText(message)
    aacActionCardFeedFrame.setInvisible()
}

/**
 * The banner is made visible and given its text at once, while its show() call is launched as a
 * coroutine on the main dispatcher rather than called directly.
 */
fun ClientSession.showBanner(title: String) {
    aacProgressBar.setGone()
    aacNoInternetFirstLoadMessage.aacClErrorOverlay.setInvisible()
    aacNoInternetBanner.setVisible()
    aacNoInternetBanner.setInfoText(title)
    GlobalScope.launch(Dispatchers.Main) {
        aacNoInternetBanner.show()
    }
}

/**
 * Shows the onboarding or empty result view, or the feed, only when presented as a screen.
 */
fun ClientSession.showEmptyResultViews(
    presentAsScreen: Boolean,
    showOnboarding: Boolean,
    showEmpty: Boolean
) {
    // Returning early leaves every view as it was for an embedded feed.
    if (!presentAsScreen) return
    aacProgressBar.setInvisible()
    aacNoInternetFirstLoadMessage.aacClErrorOverlay.setInvisible()

    // Both flags show the onboarding view, onboarding alone the empty result view, otherwise the feed.
    val view = if (showOnboarding && showEmpty) {
        // Example: OnboardingState with onBoardingEnabled true passes (true, true) and lands here;
        // with false it passes (true, false) and gets the empty result view.
        aacLlEmptyResultOnboarding.aacLlEmptyResultOnboarding
    } else if (showOnboarding && !showEmpty) {
        aacLlEmptyResult.aacLlEmptyResult
    } else {
        // Only this branch hides the empty views; the first two branches leave the feed frame's
        // visibility unchanged.
        aacLlEmptyResult.aacLlEmptyResult.setInvisible()
        aacLlEmptyResultOnboarding.aacLlEmptyResultOnboarding.setInvisible()
        aacActionCardFeedFrame
    }
    view.setVisible()
}

/**
 * The drop shadow belongs to the app bar, so both are hidden together.
 */
fun ClientSession.hideAppBar() {
    aacActionCardFeedAppBar.setGone()
    aacDropShadow.setGone()
}

/**
 * Hides the app bar, overlays, toasts and progress bar and removes the list padding.
 */
fun ClientSession.resetFeedLayout(feedRecyclerView: RecyclerView) {
    aacNoInternetFirstLoadMessage.root.setGone()
    aacActionCardFeedAppBar.setGone()
    aacDropShadow.setGone()
    aacLlEmptyResult.aacLlEmptyResult.setGone()
    aacLlEmptyResultOnboarding.aacLlEmptyResultOnboarding.setGone()
    aacNoInternetBanner.setGone()
    aacCardFeedInfoToast.setGone()
    aacProgressBar.setGone()

    // All four sides are zeroed, removing any padding the list had.
    feedRecyclerView.setPadding(0, 0, 0, 0)
}

/**
 * A null layout means there is no pull-to-refresh to stop.
 */
fun ClientSession.stopRefreshing(swipeRefreshLayout: SwipeRefreshLayout?) {
    swipeRefreshLayout?.isRefreshing = false
}
