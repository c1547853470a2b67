/*
 * Binds the switch_component layout: a SwitchCompat, its label and a thumbnail under a
 * LinearLayout root. inflate builds the tree and passes its root to bind. bind looks up the three
 * ids in order and creates the binding only when all are present, so its fields are never null;
 * otherwise it throws an exception naming the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

/**
 * Holds a switch with its label and thumbnail.
 */
public final class SwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat aacSwitch;

  @NonNull
  public final TextView aacSwitchLabel;

  @NonNull
  public final ImageView aacSwitchThumbnail;

  /**
   * Private, so each instance comes from bind with all three views found.
   */
  private SwitchBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat aacSwitch, @NonNull
      TextView aacSwitchLabel, @NonNull ImageView aacSwitchThumbnail) {
    this.rootView = rootView;
    this.aacSwitch = aacSwitch;
    this.aacSwitchLabel = aacSwitchLabel;
    this.aacSwitchThumbnail = aacSwitchThumbnail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is not attached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout root is returned to bind; the parent only shapes its layout
    // params.
    View root = inflater.inflate(R.layout.switch_component, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or NullPointerException is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookups; its id names it in the exception.
    int id;
    missingId: {
      id = R.id.aac_switch;
      // A typed lookup, so a view under this id that is not a SwitchCompat throws
      // ClassCastException instead of breaking out.
      SwitchCompat aacSwitch = ViewBindings.findChildViewById(rootView, id);
      if (aacSwitch == null) {
        break missingId;
      }

      id = R.id.aac_switch_label;
      TextView aacSwitchLabel = ViewBindings.findChildViewById(rootView, id);
      if (aacSwitchLabel == null) {
        break missingId;
      }

      id = R.id.aac_switch_thumbnail;
      ImageView aacSwitchThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (aacSwitchThumbnail == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all lookups pass.
      return new SwitchBinding((LinearLayout) rootView, aacSwitch, aacSwitchLabel, aacSwitchThumbnail);
    }
    // For example, a missing label gives "Missing required view with ID:
    // <package>:id/aac_switch_label".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
