/*
 * Binds the subview_button layout, a FrameLayout root that holds a Button and a ProgressBar, and
 * exposes both as fields. inflate builds the tree and passes its root to bind. bind builds the
 * binding only when both ids are found beneath the root, and otherwise throws an exception naming
 * the absent one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

/**
 * Holds a subview button and the progress shown on it.
 */
public final class SubviewButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button aacSubviewButton;

  @NonNull
  public final ProgressBar aacSubviewButtonProgressBar;

  /**
   * Private, so bind is the only caller and passes both views non-null.
   */
  private SubviewButtonBinding(@NonNull FrameLayout rootView, @NonNull Button aacSubviewButton,
      @NonNull ProgressBar aacSubviewButtonProgressBar) {
    this.rootView = rootView;
    this.aacSubviewButton = aacSubviewButton;
    this.aacSubviewButtonProgressBar = aacSubviewButtonProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubviewButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is unattached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubviewButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the FrameLayout root, not the parent, comes back for bind.
    View root = inflater.inflate(R.layout.subview_button, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubviewButtonBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookups; its id names it in the exception.
    int id;
    missingId: {
      // The button is checked first, so when both views are absent the error names
      // aac_subview_button.
      id = R.id.aac_subview_button;
      Button aacSubviewButton = ViewBindings.findChildViewById(rootView, id);
      if (aacSubviewButton == null) {
        break missingId;
      }

      id = R.id.aac_subview_button_progress_bar;
      ProgressBar aacSubviewButtonProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (aacSubviewButtonProgressBar == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new SubviewButtonBinding((FrameLayout) rootView, aacSubviewButton, aacSubviewButtonProgressBar);
    }
    // For example, a missing progress bar gives "Missing required view with ID:
    // <package>:id/aac_subview_button_progress_bar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
