/*
 * Binds a footer layout made of a LinearLayout root that holds a button and an included divisor.
 * It has no inflate method. CalraVoBinding.bind reaches it by passing in the view found under
 * kb_open_account_footer, and stores the result in its openAccountFooter field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import nz.co.sytevio.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OpenProductFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the very same view as rootView; bind fills both from one cast of the root.
   */
  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final Button productButton;

  @NonNull
  public final DivisorBinding divider;

  private OpenProductFooterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull Button productButton,
      @NonNull DivisorBinding divider) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.productButton = productButton;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenProductFooterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // before any id is checked.
      LinearLayout buttonContainer = (LinearLayout) rootView;

      id = R.id.kb_open_product_button;
      Button productButton = ViewBindings.findChildViewById(rootView, id);
      if (productButton == null) {
        break missingId;
      }

      id = R.id.open_button_divisor;
      View openButtonDivisor = ViewBindings.findChildViewById(rootView, id);
      if (openButtonDivisor == null) {
        break missingId;
      }
      // DivisorBinding.bind runs on the found view at once, so a view missing inside the divisor
      // throws from there rather than here.
      DivisorBinding binding_divider = DivisorBinding.bind(openButtonDivisor);

      return new OpenProductFooterBinding((LinearLayout) rootView, buttonContainer, productButton,
          binding_divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
