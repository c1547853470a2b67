/*
 * Wraps a FrameLayout root holding a KBToolbar and a logo image, which bind finds through their
 * ids. The first id with no match ends bind with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBToolbar;

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final KBToolbar toolbar;

  /**
   * This is the root itself under a second name. bind sets it by cast, so it and getRoot return
   * the same FrameLayout.
   */
  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final ImageView toolbarLogo;

  private ToolbarBinding(@NonNull FrameLayout rootView, @NonNull KBToolbar toolbar,
      @NonNull FrameLayout containerLayout, @NonNull ImageView toolbarLogo) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.containerLayout = containerLayout;
    this.toolbarLogo = toolbarLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.toolbar;
      KBToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast sits between the two lookups, so a wrong root type surfaces only after the
      // toolbar was found.
      FrameLayout containerLayout = (FrameLayout) rootView;

      id = R.id.toolbarLogo;
      ImageView toolbarLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogo == null) {
        break missingId;
      }

      return new ToolbarBinding((FrameLayout) rootView, toolbar, containerLayout, toolbarLogo);
    }
    // For a missing logo, id still holds R.id.toolbarLogo, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
