/*
 * Inflates or wraps the empty_feed layout and exposes its one RecyclerView. Both inflate overloads
 * delegate to bind, which needs a view with id empty_feed_view under a FrameLayout root and throws
 * otherwise.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

/**
 * Holds the list used when the feed is not standalone.
 */
public final class EmptyFeedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView emptyFeedView;

  private EmptyFeedBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView emptyFeedView) {
    this.rootView = rootView;
    this.emptyFeedView = emptyFeedView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, because inflate with attachToRoot true would return the
    // parent rather than the new root that bind needs.
    View root = inflater.inflate(R.layout.empty_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyFeedBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookups; its id names it in the exception.
    int id;
    missingId: {
      id = R.id.empty_feed_view;
      RecyclerView emptyFeedView = ViewBindings.findChildViewById(rootView, id);
      if (emptyFeedView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException, even after the
      // child was found.
      return new EmptyFeedBinding((FrameLayout) rootView, emptyFeedView);
    }
    // The name comes from the root's resources and ends in id/empty_feed_view, the only id this
    // method can hold here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
