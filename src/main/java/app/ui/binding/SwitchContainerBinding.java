/*
 * Binds a FrameLayout root to its single SwitchCompat child, kb_switch, and throws with that id's
 * resource name if it is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

public final class SwitchContainerBinding implements ViewBinding {
  /**
   * bind casts the passed view to FrameLayout, so the root must be of that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwitchCompat kbSwitch;

  private SwitchContainerBinding(@NonNull FrameLayout rootView, @NonNull SwitchCompat kbSwitch) {
    this.rootView = rootView;
    this.kbSwitch = kbSwitch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchContainerBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the only way out through the break is a missing kb_switch.
    missingId: {
      id = R.id.kb_switch;
      SwitchCompat kbSwitch = ViewBindings.findChildViewById(rootView, id);
      if (kbSwitch == null) {
        break missingId;
      }

      return new SwitchContainerBinding((FrameLayout) rootView, kbSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names kb_switch by its full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
