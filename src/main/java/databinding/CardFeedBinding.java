/*
 * Gives typed access to the card_feed layout, whose FrameLayout root holds the feed's app bar,
 * header, title and navigation action, a drop shadow, the list frame and container, a progress
 * bar, three included sub-layouts and two AACToastActionView toasts. inflate builds the tree and
 * bind resolves each child in a fixed order. For each include, bind first finds the included root
 * by its include id and then hands that view to the nested binding's own bind, which checks the
 * views inside it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torradex.actioncards.feed.ui.views.AACToastActionView;
import nz.co.sytevio.mobile.R;

/**
 * Holds the card feed: its app bar, the container for its list, the progress bar, the error and empty overlays and the toasts.
 */
public final class CardFeedBinding implements ViewBinding {
  /**
   * The outer FrameLayout returned by the inflater; aacActionCardFeedRoot is a separate
   * LinearLayout found below it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout aacActionCardFeedRoot;

  @NonNull
  public final LinearLayout aacActionCardFeedAppBar;

  @NonNull
  public final LinearLayout aacActionCardFeedHeader;

  @NonNull
  public final TextView aacCardFeedToolBarTitle;

  @NonNull
  public final ImageView aacNavigationbarAction;

  @NonNull
  public final ImageView aacDropShadow;

  @NonNull
  public final FrameLayout aacActionCardFeedFrame;

  @NonNull
  public final FrameLayout cardFeedContainer;

  @NonNull
  public final ProgressBar aacProgressBar;

  /**
   * A nested binding rather than a view; its own fields reach the overlay's container, title and
   * action.
   */
  @NonNull
  public final AacErrorOverlayBinding aacNoInternetFirstLoadMessage;

  @NonNull
  public final AacEmptyResultBinding aacLlEmptyResult;

  @NonNull
  public final AacEmptyResultOnboardingBinding aacLlEmptyResultOnboarding;

  /**
   * Both toast fields use the custom AACToastActionView class; a plain view under either id throws
   * ClassCastException during bind.
   */
  @NonNull
  public final AACToastActionView aacNoInternetBanner;

  @NonNull
  public final AACToastActionView aacCardFeedInfoToast;

  private CardFeedBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout aacActionCardFeedRoot, @NonNull LinearLayout aacActionCardFeedAppBar, @NonNull LinearLayout aacActionCardFeedHeader, @NonNull TextView aacCardFeedToolBarTitle, @NonNull ImageView aacNavigationbarAction, @NonNull ImageView aacDropShadow, @NonNull FrameLayout aacActionCardFeedFrame, @NonNull FrameLayout cardFeedContainer, @NonNull ProgressBar aacProgressBar, @NonNull AacErrorOverlayBinding aacNoInternetFirstLoadMessage, @NonNull AacEmptyResultBinding aacLlEmptyResult, @NonNull AacEmptyResultOnboardingBinding aacLlEmptyResultOnboarding, @NonNull AACToastActionView aacNoInternetBanner, @NonNull AACToastActionView aacCardFeedInfoToast) {
    this.rootView = rootView;
    this.aacActionCardFeedRoot = aacActionCardFeedRoot;
    this.aacActionCardFeedAppBar = aacActionCardFeedAppBar;
    this.aacActionCardFeedHeader = aacActionCardFeedHeader;
    this.aacCardFeedToolBarTitle = aacCardFeedToolBarTitle;
    this.aacNavigationbarAction = aacNavigationbarAction;
    this.aacDropShadow = aacDropShadow;
    this.aacActionCardFeedFrame = aacActionCardFeedFrame;
    this.cardFeedContainer = cardFeedContainer;
    this.aacProgressBar = aacProgressBar;
    this.aacNoInternetFirstLoadMessage = aacNoInternetFirstLoadMessage;
    this.aacLlEmptyResult = aacLlEmptyResult;
    this.aacLlEmptyResultOnboarding = aacLlEmptyResultOnboarding;
    this.aacNoInternetBanner = aacNoInternetBanner;
    this.aacCardFeedInfoToast = aacCardFeedInfoToast;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without attaching, so root is the card_feed FrameLayout itself
    // and not parent.
    View root = inflater.inflate(R.layout.card_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFeedBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookups; its id names it in the exception.
    int id;
    // Every lookup starts from the outer root, including views inside the app bar or frame, so
    // moving a view to another nesting level in the layout leaves this code unaffected; with
    // duplicate ids, the first one found is bound.
    missingId: {
      id = R.id.aac_action_card_feed_root;
      LinearLayout aacActionCardFeedRoot = ViewBindings.findChildViewById(rootView, id);
      if (aacActionCardFeedRoot == null) {
        break missingId;
      }

      id = R.id.aac_action_card_feed_app_bar;
      LinearLayout aacActionCardFeedAppBar = ViewBindings.findChildViewById(rootView, id);
      if (aacActionCardFeedAppBar == null) {
        break missingId;
      }

      id = R.id.aac_action_card_feed_header;
      LinearLayout aacActionCardFeedHeader = ViewBindings.findChildViewById(rootView, id);
      if (aacActionCardFeedHeader == null) {
        break missingId;
      }

      id = R.id.aac_card_feed_tool_bar_title;
      TextView aacCardFeedToolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (aacCardFeedToolBarTitle == null) {
        break missingId;
      }

      id = R.id.aac_navigationbar_action;
      ImageView aacNavigationbarAction = ViewBindings.findChildViewById(rootView, id);
      if (aacNavigationbarAction == null) {
        break missingId;
      }

      id = R.id.aac_drop_shadow;
      ImageView aacDropShadow = ViewBindings.findChildViewById(rootView, id);
      if (aacDropShadow == null) {
        break missingId;
      }

      id = R.id.aac_action_card_feed_frame;
      FrameLayout aacActionCardFeedFrame = ViewBindings.findChildViewById(rootView, id);
      if (aacActionCardFeedFrame == null) {
        break missingId;
      }

      id = R.id.card_feed_container;
      FrameLayout cardFeedContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardFeedContainer == null) {
        break missingId;
      }

      id = R.id.aac_progress_bar;
      ProgressBar aacProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (aacProgressBar == null) {
        break missingId;
      }

      id = R.id.aac_no_internet_first_load_message;
      // An include's id replaces the id of the included layout's root, so the overlay is found by
      // the include id aac_no_internet_first_load_message.
      View aacNoInternetFirstLoadMessageView = ViewBindings.findChildViewById(rootView, id);
      if (aacNoInternetFirstLoadMessageView == null) {
        break missingId;
      }
      // The nested bind casts the overlay root to FrameLayout and checks its container, title and
      // action, throwing its own NullPointerException that names the inner id, so such a failure
      // never reaches the missing-id handler below.
      AacErrorOverlayBinding aacNoInternetFirstLoadMessage = AacErrorOverlayBinding.bind(aacNoInternetFirstLoadMessageView);

      id = R.id.aac_empty_result_view;
      View aacLlEmptyResultView = ViewBindings.findChildViewById(rootView, id);
      if (aacLlEmptyResultView == null) {
        break missingId;
      }
      // Bound the same way as the overlay above; what AacEmptyResultBinding requires inside is
      // decided by its own bind.
      AacEmptyResultBinding aacLlEmptyResult = AacEmptyResultBinding.bind(aacLlEmptyResultView);

      id = R.id.aac_empty_result_onboarding_view;
      View aacLlEmptyResultOnboardingView = ViewBindings.findChildViewById(rootView, id);
      if (aacLlEmptyResultOnboardingView == null) {
        break missingId;
      }
      // AacEmptyResultOnboardingBinding.bind casts this included root to FrameLayout and then
      // requires its LinearLayout, ImageView and TextView, so if any of them is missing the
      // exception comes from inside that call.
      AacEmptyResultOnboardingBinding aacLlEmptyResultOnboarding = AacEmptyResultOnboardingBinding.bind(aacLlEmptyResultOnboardingView);

      id = R.id.aac_no_internet_banner;
      // The info toast and the no-internet banner are two separate instances of the same view
      // class, told apart only by id.
      AACToastActionView aacNoInternetBanner = ViewBindings.findChildViewById(rootView, id);
      if (aacNoInternetBanner == null) {
        break missingId;
      }

      id = R.id.aac_card_feed_info_toast;
      AACToastActionView aacCardFeedInfoToast = ViewBindings.findChildViewById(rootView, id);
      if (aacCardFeedInfoToast == null) {
        break missingId;
      }

      // Every required view and all three nested bindings exist at this point; the root must still
      // be a FrameLayout for the cast.
      return new CardFeedBinding((FrameLayout) rootView, aacActionCardFeedRoot, aacActionCardFeedAppBar, aacActionCardFeedHeader, aacCardFeedToolBarTitle, aacNavigationbarAction, aacDropShadow, aacActionCardFeedFrame, cardFeedContainer, aacProgressBar, aacNoInternetFirstLoadMessage, aacLlEmptyResult, aacLlEmptyResultOnboarding, aacNoInternetBanner, aacCardFeedInfoToast);
    }
    // Only breaks at this level arrive here, so id names the first top-level or include id not
    // found; for example, a missing aac_progress_bar stops the search before any include is bound,
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
