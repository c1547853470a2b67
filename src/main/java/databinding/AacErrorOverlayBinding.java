/*
 * Gives typed access to the aac_error_overlay layout, whose FrameLayout root holds a LinearLayout,
 * a title TextView and an action TextView. inflate builds the tree, then bind looks up the three
 * children in order and fails on the first missing one. CardFeedBinding binds an included copy of
 * this layout for its first-load no-internet message.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nz.co.sytevio.mobile.R;

/**
 * Holds the feed's error overlay: its title and the try-again action.
 */
public final class AacErrorOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout aacClErrorOverlay;

  @NonNull
  public final TextView aacErrorOverlayTitle;

  @NonNull
  public final TextView aacErrorOverlayAction;

  private AacErrorOverlayBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout aacClErrorOverlay, @NonNull TextView aacErrorOverlayTitle, @NonNull TextView aacErrorOverlayAction) {
    this.rootView = rootView;
    this.aacClErrorOverlay = aacClErrorOverlay;
    this.aacErrorOverlayTitle = aacErrorOverlayTitle;
    this.aacErrorOverlayAction = aacErrorOverlayAction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AacErrorOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AacErrorOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aac_error_overlay, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly; the one-argument inflate passes null with false, so it skips this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AacErrorOverlayBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookups; its id names it in the exception.
    int id;
    missingId: {
      id = R.id.aac_cl_error_overlay;
      LinearLayout aacClErrorOverlay = ViewBindings.findChildViewById(rootView, id);
      if (aacClErrorOverlay == null) {
        break missingId;
      }

      id = R.id.aac_error_overlay_title;
      TextView aacErrorOverlayTitle = ViewBindings.findChildViewById(rootView, id);
      if (aacErrorOverlayTitle == null) {
        break missingId;
      }

      id = R.id.aac_error_overlay_action;
      TextView aacErrorOverlayAction = ViewBindings.findChildViewById(rootView, id);
      if (aacErrorOverlayAction == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast needs the layout root to be a
      // FrameLayout.
      return new AacErrorOverlayBinding((FrameLayout) rootView, aacClErrorOverlay, aacErrorOverlayTitle, aacErrorOverlayAction);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
