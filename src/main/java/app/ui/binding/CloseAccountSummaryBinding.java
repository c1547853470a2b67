/*
 * Binds the list_item_close_account_summary layout: two TextViews under a RelativeLayout root,
 * looked up by id in bind and stored as final fields. inflate builds the tree and calls bind, and
 * getRoot hands back the root so the caller can attach or display it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nz.co.sytevio.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CloseAccountSummaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView summaryTitleText;

  private CloseAccountSummaryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView secondaryText, @NonNull TextView summaryTitleText) {
    this.rootView = rootView;
    this.secondaryText = secondaryText;
    this.summaryTitleText = summaryTitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloseAccountSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_close_account_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloseAccountSummaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The secondary text is checked first, so if both TextViews are missing the exception names
      // kb_close_account_secondary_text and the title is never looked up.
      id = R.id.kb_close_account_secondary_text;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.kb_close_account_summary_title_text;
      TextView summaryTitleText = ViewBindings.findChildViewById(rootView, id);
      if (summaryTitleText == null) {
        break missingId;
      }

      // The constructor takes the secondary text before the title, the same order as the lookups.
      // The root must be a RelativeLayout or this cast throws.
      return new CloseAccountSummaryBinding((RelativeLayout) rootView, secondaryText,
          summaryTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
