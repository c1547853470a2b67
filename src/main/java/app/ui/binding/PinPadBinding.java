/*
 * Binds an already inflated PIN pad view and exposes every control on it as a typed final field.
 * The controls are ten digit buttons, help and skip buttons, biometrics and delete image buttons,
 * and the two frames named for help and delete. bind has no inflating counterpart here; it takes
 * the existing root, resolves sixteen children in a fixed order, and returns an instance whose
 * root is a ConstraintLayout. The first child that cannot be found aborts bind with a
 * NullPointerException naming its resource id, and later children are not checked.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import nz.co.sytevio.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PinPadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The delete and help frames are separate fields from the deleteButton and helpButton controls
   * and are found under their own ids.
   */
  @NonNull
  public final FrameLayout deleteFrame;

  @NonNull
  public final FrameLayout helpFrame;

  @NonNull
  public final Button helpButton;

  /**
   * Both image buttons must be AppCompatImageButton instances or subclasses, or the casts in bind
   * fail.
   */
  @NonNull
  public final AppCompatImageButton biometricsButton;

  @NonNull
  public final AppCompatImageButton deleteButton;

  @NonNull
  public final Button skipButton;

  /**
   * The digit button fields are listed alphabetically by name rather than by digit value, and the
   * constructor and bind keep that same order.
   */
  @NonNull
  public final Button pinEightButton;

  @NonNull
  public final Button pinFiveButton;

  @NonNull
  public final Button pinFourButton;

  @NonNull
  public final Button pinNineButton;

  @NonNull
  public final Button pinOneButton;

  @NonNull
  public final Button pinSevenButton;

  @NonNull
  public final Button pinSixButton;

  @NonNull
  public final Button pinThreeButton;

  @NonNull
  public final Button pinTwoButton;

  @NonNull
  public final Button pinZeroButton;

  /**
   * All seventeen arguments are positional, and twelve of them share the Button type, so the
   * compiler would not catch two swapped entries. Keep this list matched one to one with the
   * fields.
   */
  private PinPadBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout deleteFrame,
      @NonNull FrameLayout helpFrame, @NonNull Button helpButton,
      @NonNull AppCompatImageButton biometricsButton, @NonNull AppCompatImageButton deleteButton,
      @NonNull Button skipButton, @NonNull Button pinEightButton, @NonNull Button pinFiveButton,
      @NonNull Button pinFourButton, @NonNull Button pinNineButton, @NonNull Button pinOneButton,
      @NonNull Button pinSevenButton, @NonNull Button pinSixButton, @NonNull Button pinThreeButton,
      @NonNull Button pinTwoButton, @NonNull Button pinZeroButton) {
    this.rootView = rootView;
    this.deleteFrame = deleteFrame;
    this.helpFrame = helpFrame;
    this.helpButton = helpButton;
    this.biometricsButton = biometricsButton;
    this.deleteButton = deleteButton;
    this.skipButton = skipButton;
    this.pinEightButton = pinEightButton;
    this.pinFiveButton = pinFiveButton;
    this.pinFourButton = pinFourButton;
    this.pinNineButton = pinNineButton;
    this.pinOneButton = pinOneButton;
    this.pinSevenButton = pinSevenButton;
    this.pinSixButton = pinSixButton;
    this.pinThreeButton = pinThreeButton;
    this.pinTwoButton = pinTwoButton;
    this.pinZeroButton = pinZeroButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Expects a view that already holds the whole pad; no inflate method exists, so callers inflate
   * or find the root themselves.
   */
  @NonNull
  public static PinPadBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Sixteen checks run in field order: the two frames, then help, biometrics, delete and skip,
    // then the digits.
    missingId: {
      id = R.id.deleteFrame;
      FrameLayout deleteFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (deleteFrame == null) {
        break missingId;
      }

      id = R.id.helpFrame;
      FrameLayout helpFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (helpFrame == null) {
        break missingId;
      }

      id = R.id.kb_help_button;
      Button helpButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.kb_pin_biometrics_button;
      // A view under this id of another type raises ClassCastException before the null check can
      // report it as missing.
      AppCompatImageButton biometricsButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (biometricsButton == null) {
        break missingId;
      }

      id = R.id.kb_pin_delete_button;
      AppCompatImageButton deleteButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.kb_skip_button;
      Button skipButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // The digits are checked in the order eight, five, four, nine, one, seven, six, three, two,
      // zero. If five and one are both missing, the message names pin_five_button.
      id = R.id.pin_eight_button;
      Button pinEightButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (pinEightButton == null) {
        break missingId;
      }

      id = R.id.pin_five_button;
      Button pinFiveButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (pinFiveButton == null) {
        break missingId;
      }

      id = R.id.pin_four_button;
      Button pinFourButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (pinFourButton == null) {
        break missingId;
      }

      id = R.id.pin_nine_button;
      Button pinNineButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (pinNineButton == null) {
        break missingId;
      }

      id = R.id.pin_one_button;
      Button pinOneButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (pinOneButton == null) {
        break missingId;
      }

      id = R.id.pin_seven_button;
      Button pinSevenButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (pinSevenButton == null) {
        break missingId;
      }

      id = R.id.pin_six_button;
      Button pinSixButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (pinSixButton == null) {
        break missingId;
      }

      id = R.id.pin_three_button;
      Button pinThreeButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (pinThreeButton == null) {
        break missingId;
      }

      id = R.id.pin_two_button;
      Button pinTwoButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (pinTwoButton == null) {
        break missingId;
      }

      id = R.id.pin_zero_button;
      Button pinZeroButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (pinZeroButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast happens only after all sixteen children
      // resolved.
      return new PinPadBinding((ConstraintLayout) rootView, deleteFrame, helpFrame, helpButton,
          biometricsButton, deleteButton, skipButton, pinEightButton, pinFiveButton, pinFourButton,
          pinNineButton, pinOneButton, pinSevenButton, pinSixButton, pinThreeButton, pinTwoButton,
          pinZeroButton);
    }
    // id holds the first failing id when control arrives here, so the message points at exactly
    // one missing control even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
