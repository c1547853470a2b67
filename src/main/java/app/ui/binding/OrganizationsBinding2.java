/*
 * Binds a FrameLayout-rooted list screen with a RecyclerView, a progress indicator, an error
 * LinearLayout and a retry button. bind looks up four children by id, uses the root as the
 * container, and returns a full instance or throws naming the first absent id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OrganizationsBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout errorContainer;

  /**
   * Not found by a child lookup: bind stores the root here, so container and getRoot() are the
   * same view.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView organizationsRecyclerView;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final Button tryAgainButton;

  private OrganizationsBinding2(@NonNull FrameLayout rootView,
      @NonNull LinearLayout errorContainer, @NonNull FrameLayout container,
      @NonNull RecyclerView organizationsRecyclerView, @NonNull CircularProgressIndicator progressBar,
      @NonNull Button tryAgainButton) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
    this.container = container;
    this.organizationsRecyclerView = organizationsRecyclerView;
    this.progressBar = progressBar;
    this.tryAgainButton = tryAgainButton;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrganizationsBinding2 bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.kb_error_container;
      // Checked before the root is cast, so a missing kb_error_container is reported as such even
      // when the root is not a FrameLayout.
      LinearLayout errorContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      // Cast after the first lookup. If kb_error_container is present but the root is not a
      // FrameLayout, this throws ClassCastException before the other ids are checked.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.kb_organizations_recycler_view;
      RecyclerView organizationsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (organizationsRecyclerView == null) {
        break missingId;
      }

      id = R.id.kb_progress_bar;
      CircularProgressIndicator progressBar = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.kb_try_again_button;
      Button tryAgainButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, so both fields hold the same FrameLayout.
      return new OrganizationsBinding2((FrameLayout) rootView, errorContainer, container,
          organizationsRecyclerView, progressBar, tryAgainButton);
    }
    // getResourceName runs only on failure, so a successful bind never touches Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
