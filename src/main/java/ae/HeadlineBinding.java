/*
 * Inflates the headline layout, or wraps one that is already inflated, and finds its single text
 * view by id. Both inflate methods end in bind, which throws an exception naming the id when the
 * text view is absent.
 */
package ae;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

/**
 * Holds the headline text of a card.
 */
public final class HeadlineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView aacHeadlineTextView;

  private HeadlineBinding(@NonNull FrameLayout rootView, @NonNull TextView aacHeadlineTextView) {
    this.rootView = rootView;
    this.aacHeadlineTextView = aacHeadlineTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout parameters; attaching is left to the check below.
    View root = inflater.inflate(R.layout.headline, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadlineBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookups; its id names it in the exception.
    int id;
    missingId: {
      id = R.id.aac_headline_text_view;
      // Searches the descendants of rootView; the root itself is not matched.
      TextView aacHeadlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (aacHeadlineTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; otherwise it throws
      // ClassCastException.
      return new HeadlineBinding((FrameLayout) rootView, aacHeadlineTextView);
    }
    // Converts the id to its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
