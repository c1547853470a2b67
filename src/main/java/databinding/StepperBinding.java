/*
 * Binds the stepper layout: the label, title thumbnail, value EditText, decrement and increment
 * buttons, the inner stepper row and the error text. inflate builds the tree, and bind turns its
 * root into an instance after finding seven ids beneath it. The container field is not looked up
 * by id; it is the root itself, so getRoot() and container return the same LinearLayout. A missing
 * id makes bind throw with that id's name instead of returning.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

/**
 * Holds a stepper: label, value field, the two step buttons and the error message.
 */
public final class StepperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aacStepperErrorMessage;

  @NonNull
  public final TextView aacStepperLabel;

  @NonNull
  public final EditText aacStepperTextInput;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageButton decrementButton;

  @NonNull
  public final ImageButton incrementButton;

  @NonNull
  public final LinearLayout stepperContainer;

  @NonNull
  public final ImageView titleThumbnailView;

  /**
   * bind passes the same object as rootView and container.
   */
  private StepperBinding(@NonNull LinearLayout rootView, @NonNull TextView aacStepperErrorMessage,
      @NonNull TextView aacStepperLabel, @NonNull EditText aacStepperTextInput, @NonNull
      LinearLayout container, @NonNull ImageButton decrementButton, @NonNull ImageButton
      incrementButton, @NonNull LinearLayout stepperContainer, @NonNull ImageView
      titleThumbnailView) {
    this.rootView = rootView;
    this.aacStepperErrorMessage = aacStepperErrorMessage;
    this.aacStepperLabel = aacStepperLabel;
    this.aacStepperTextInput = aacStepperTextInput;
    this.container = container;
    this.decrementButton = decrementButton;
    this.incrementButton = incrementButton;
    this.stepperContainer = stepperContainer;
    this.titleThumbnailView = titleThumbnailView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepperBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind receives the stepper root rather than the parent; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.stepper, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepperBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookups; its id names it in the exception.
    int id;
    missingId: {
      id = R.id.aac_stepper_error_message;
      TextView aacStepperErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (aacStepperErrorMessage == null) {
        break missingId;
      }

      id = R.id.aac_stepper_label;
      TextView aacStepperLabel = ViewBindings.findChildViewById(rootView, id);
      if (aacStepperLabel == null) {
        break missingId;
      }

      id = R.id.aac_stepper_text_input;
      EditText aacStepperTextInput = ViewBindings.findChildViewById(rootView, id);
      if (aacStepperTextInput == null) {
        break missingId;
      }

      // The root is not searched for by id; container is the root itself, cast to LinearLayout. A
      // root of another type therefore throws ClassCastException here, before the button lookups
      // run.
      LinearLayout container = (LinearLayout) rootView;

      // The order decides the reported id: if both buttons are missing, decrement_button is named.
      id = R.id.decrement_button;
      ImageButton decrementButton = ViewBindings.findChildViewById(rootView, id);
      if (decrementButton == null) {
        break missingId;
      }

      id = R.id.increment_button;
      ImageButton incrementButton = ViewBindings.findChildViewById(rootView, id);
      if (incrementButton == null) {
        break missingId;
      }

      id = R.id.stepper_container;
      LinearLayout stepperContainer = ViewBindings.findChildViewById(rootView, id);
      if (stepperContainer == null) {
        break missingId;
      }

      id = R.id.title_thumbnail_view;
      ImageView titleThumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (titleThumbnailView == null) {
        break missingId;
      }

      // The first argument and container are the same view.
      return new StepperBinding((LinearLayout) rootView, aacStepperErrorMessage, aacStepperLabel, aacStepperTextInput, container, decrementButton, incrementButton, stepperContainer, titleThumbnailView);
    }
    // For example, a root without stepper_container gives "Missing required view with ID:
    // <package>:id/stepper_container".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
