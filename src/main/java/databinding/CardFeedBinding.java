package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torradex.actioncards.feed.ui.views.AACToastActionView;

import nz.co.sytevio.mobile.R;

/**
 * Holds the card feed: the container for its list, the empty state and the toast.
 */
public final class CardFeedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AACToastActionView aacToastActionView;

  @NonNull
  public final FrameLayout cardFeedContainer;

  @NonNull
  public final EmptyStateBinding emptyStateView;

  private CardFeedBinding(@NonNull FrameLayout rootView, @NonNull AACToastActionView
      aacToastActionView, @NonNull FrameLayout cardFeedContainer, @NonNull EmptyStateBinding
      emptyStateView) {
    this.rootView = rootView;
    this.aacToastActionView = aacToastActionView;
    this.cardFeedContainer = cardFeedContainer;
    this.emptyStateView = emptyStateView;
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
    missingId: {
      id = R.id.aac_toast_action_view;
      AACToastActionView aacToastActionView = ViewBindings.findChildViewById(rootView, id);
      if (aacToastActionView == null) {
        break missingId;
      }

      id = R.id.card_feed_container;
      FrameLayout cardFeedContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardFeedContainer == null) {
        break missingId;
      }

      id = R.id.empty_state_view;
      View emptyStateViewView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateViewView == null) {
        break missingId;
      }
      EmptyStateBinding emptyStateView = EmptyStateBinding.bind(emptyStateViewView);

      return new CardFeedBinding((FrameLayout) rootView, aacToastActionView, cardFeedContainer, emptyStateView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
