/*
 * Binds the fragment_display_settings layout, rooted at a CoordinatorLayout, to typed fields: two
 * buttons, a DivisorBinding for each, and a toolbar. inflate creates the tree and hands the root
 * to bind. bind looks up each id in order, builds each nested DivisorBinding as soon as its view
 * is found, and throws naming the first absent id. The resulting instance keeps the views in final
 * fields.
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

public final class DisplaySettingsBinding implements ViewBinding {
  /**
   * bind casts the root to CoordinatorLayout, so the layout's top view must be that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button kbAccountListOrderButton;

  @NonNull
  public final DivisorBinding kbAccountListOrderDivisor;

  @NonNull
  public final Button kbAppearanceButton;

  @NonNull
  public final DivisorBinding kbAppearanceDivisor;

  @NonNull
  public final KBToolbar toolbar;

  /**
   * Two Buttons and two DivisorBindings share types, so a swapped argument in bind would compile
   * and bind the wrong views.
   */
  private DisplaySettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button kbAccountListOrderButton,
      @NonNull DivisorBinding kbAccountListOrderDivisor, @NonNull Button kbAppearanceButton,
      @NonNull DivisorBinding kbAppearanceDivisor, @NonNull KBToolbar toolbar) {
    this.rootView = rootView;
    this.kbAccountListOrderButton = kbAccountListOrderButton;
    this.kbAccountListOrderDivisor = kbAccountListOrderDivisor;
    this.kbAppearanceButton = kbAppearanceButton;
    this.kbAppearanceDivisor = kbAppearanceDivisor;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisplaySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, is returned and bound; parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_display_settings, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisplaySettingsBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so a break reports the first missing view. For
    // example, a layout lacking only kb_appearance_button breaks there, after the first divisor
    // binding has already been built.
    missingId: {
      id = R.id.kb_account_list_order_button;
      Button kbAccountListOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (kbAccountListOrderButton == null) {
        break missingId;
      }

      id = R.id.kb_account_list_order_divisor;
      View kbAccountListOrderDivisor = ViewBindings.findChildViewById(rootView, id);
      if (kbAccountListOrderDivisor == null) {
        break missingId;
      }
      // The divisor view is wrapped at once, so each DivisorBinding reflects only its own subtree.
      DivisorBinding binding_kbAccountListOrderDivisor = DivisorBinding.bind(kbAccountListOrderDivisor);

      id = R.id.kb_appearance_button;
      Button kbAppearanceButton = ViewBindings.findChildViewById(rootView, id);
      if (kbAppearanceButton == null) {
        break missingId;
      }

      id = R.id.kb_appearance_divisor;
      View kbAppearanceDivisor = ViewBindings.findChildViewById(rootView, id);
      if (kbAppearanceDivisor == null) {
        break missingId;
      }
      DivisorBinding binding_kbAppearanceDivisor = DivisorBinding.bind(kbAppearanceDivisor);

      id = R.id.toolbar;
      KBToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new DisplaySettingsBinding((CoordinatorLayout) rootView, kbAccountListOrderButton,
          binding_kbAccountListOrderDivisor, kbAppearanceButton, binding_kbAppearanceDivisor,
          toolbar);
    }
    // The message uses the resource name of the id that was being looked up when the block was
    // left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
