/*
 * Binds a view of four PIN digit images that already exists, found under ids for digits one to
 * four. There is no inflate method, so callers must obtain the view elsewhere and pass it to bind.
 * bind treats the root as a LinearLayout, looks up the four images and builds an immutable
 * instance. A missing image ends in a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import nz.co.sytevio.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PinDigitsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, so pinDigitsLayout and getRoot return one view.
   */
  @NonNull
  public final LinearLayout pinDigitsLayout;

  @NonNull
  public final ImageView pinDigitFour;

  @NonNull
  public final ImageView pinDigitOne;

  @NonNull
  public final ImageView pinDigitThree;

  @NonNull
  public final ImageView pinDigitTwo;

  private PinDigitsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout pinDigitsLayout,
                           @NonNull ImageView pinDigitFour, @NonNull ImageView pinDigitOne,
                           @NonNull ImageView pinDigitThree, @NonNull ImageView pinDigitTwo) {
    this.rootView = rootView;
    this.pinDigitsLayout = pinDigitsLayout;
    this.pinDigitFour = pinDigitFour;
    this.pinDigitOne = pinDigitOne;
    this.pinDigitThree = pinDigitThree;
    this.pinDigitTwo = pinDigitTwo;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinDigitsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even when all four digits are present.
      LinearLayout pinDigitsLayout = (LinearLayout) rootView;

      // Lookups follow the order four, one, three, two rather than numeric order. If digits one
      // and two are both missing, the message names pin_digit_one.
      id = R.id.pin_digit_four;
      ImageView pinDigitFour = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pinDigitFour == null) {
        break missingId;
      }

      id = R.id.pin_digit_one;
      ImageView pinDigitOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pinDigitOne == null) {
        break missingId;
      }

      id = R.id.pin_digit_three;
      ImageView pinDigitThree = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pinDigitThree == null) {
        break missingId;
      }

      id = R.id.pin_digit_two;
      ImageView pinDigitTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pinDigitTwo == null) {
        break missingId;
      }

      // The same root is passed twice: once as the private root and once as pinDigitsLayout.
      return new PinDigitsBinding((LinearLayout) rootView, pinDigitsLayout, pinDigitFour,
          pinDigitOne, pinDigitThree, pinDigitTwo);
    }
    // Reached only by a break, so id is always assigned here and names the first missing digit in
    // lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
