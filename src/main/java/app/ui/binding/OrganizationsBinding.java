/*
 * Binds a FrameLayout root with an error container, a retry button, a recycler view and a progress
 * indicator. It also exposes the root a second time as the field frame. bind looks up four
 * children by id in order and throws at the first one that is missing. If all are present it
 * returns a binding whose views are reached through typed fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

public final class OrganizationsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout errorContainer;

  /**
   * Holds the same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final RecyclerView organizationsRecyclerView;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final Button tryAgainButton;

  private OrganizationsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout errorContainer, @NonNull FrameLayout frame,
      @NonNull RecyclerView organizationsRecyclerView,
      @NonNull CircularProgressIndicator progressBar, @NonNull Button tryAgainButton) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
    this.frame = frame;
    this.organizationsRecyclerView = organizationsRecyclerView;
    this.progressBar = progressBar;
    this.tryAgainButton = tryAgainButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrganizationsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Order: error container, then the root cast for frame, then recycler view, progress bar and
    // retry button.
    missingId: {
      id = R.id.kb_error_container;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      // frame comes from the root itself rather than from a lookup, so it can never be null and id
      // is left unchanged. A root that is not a FrameLayout throws ClassCastException here, before
      // the later children are checked.
      FrameLayout frame = (FrameLayout) rootView;

      id = R.id.kb_organizations_recycler_view;
      RecyclerView organizationsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (organizationsRecyclerView == null) {
        break missingId;
      }

      id = R.id.kb_progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The retry button is the last view checked, so it is reported only when all other children
      // exist.
      id = R.id.kb_try_again_button;
      Button tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      // The root is cast a second time for the constructor. This cannot fail, because the same
      // cast already succeeded above.
      return new OrganizationsBinding((FrameLayout) rootView, errorContainer, frame,
          organizationsRecyclerView, progressBar, tryAgainButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
