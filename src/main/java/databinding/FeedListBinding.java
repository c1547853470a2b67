/*
 * Inflates or wraps the feed_list layout and exposes its pull-to-refresh layout and a
 * RecyclerView. bind looks up card_feed_refresh first and feed_view second, casts the root to
 * FrameLayout, and builds the binding only after both lookups succeed.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

/**
 * Holds the standalone feed list and its pull-to-refresh layout.
 */
public final class FeedListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout cardFeedRefresh;

  @NonNull
  public final RecyclerView feedView;

  private FeedListBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout
      cardFeedRefresh, @NonNull RecyclerView feedView) {
    this.rootView = rootView;
    this.cardFeedRefresh = cardFeedRefresh;
    this.feedView = feedView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView below so that bind receives the new root, not the parent
    // that inflate would return with attachToRoot true.
    View root = inflater.inflate(R.layout.feed_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedListBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookups; its id names it in the exception.
    int id;
    missingId: {
      // Looked up first, so when both views are missing the exception names card_feed_refresh.
      id = R.id.card_feed_refresh;
      SwipeRefreshLayout cardFeedRefresh = ViewBindings.findChildViewById(rootView, id);
      if (cardFeedRefresh == null) {
        break missingId;
      }

      id = R.id.feed_view;
      // Searched from the root rather than from inside the refresh layout, so it is found at any
      // depth under the root.
      RecyclerView feedView = ViewBindings.findChildViewById(rootView, id);
      if (feedView == null) {
        break missingId;
      }

      // A root of any other type than FrameLayout throws ClassCastException here.
      return new FeedListBinding((FrameLayout) rootView, cardFeedRefresh, feedView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
