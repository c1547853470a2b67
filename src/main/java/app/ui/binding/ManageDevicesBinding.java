/*
 * Binds the manage-devices screen. inflate builds R.layout.fragment_manage_devices, and bind finds
 * the deregister-device Button and the KBToolbar under the CoordinatorLayout root, then builds the
 * object. The one-argument inflate passes no parent and leaves attaching to the caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBToolbar;

public final class ManageDevicesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button deregisterDeviceButton;

  @NonNull
  public final KBToolbar toolbar;

  private ManageDevicesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button deregisterDeviceButton, @NonNull KBToolbar toolbar) {
    this.rootView = rootView;
    this.deregisterDeviceButton = deregisterDeviceButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no parent-derived layout params. Passing false
    // means addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_manage_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageDevicesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The button is looked up before the toolbar, so if both are absent the button's id is the one
    // reported.
    missingId: {
      id = R.id.kb_deregister_device_button;
      Button deregisterDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (deregisterDeviceButton == null) {
        break missingId;
      }

      // This uses the same plain toolbar id as HomeTabsBinding, and both expect a KBToolbar there.
      id = R.id.toolbar;
      KBToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CoordinatorLayout.
      return new ManageDevicesBinding((CoordinatorLayout) rootView, deregisterDeviceButton,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
