/*
 * Gives typed access to the activity_feedback layout, whose LinearLayout root holds a Toolbar, a
 * close ImageButton, a done Button, a title TextView, a shadow ImageView, three
 * MaterialRadioButton choices and a LinearLayout container. inflate builds the tree and passes its
 * root to bind, which looks up the nine children one by one and throws on the first missing id. A
 * returned binding therefore never holds a null field, and getRoot gives back the same
 * LinearLayout that bind received.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;

import nz.co.sytevio.mobile.R;

/**
 * Holds the card feedback screen: toolbar, reasons and the free-text container.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the layout root to it; getRoot returns this same
   * object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton aacFeedbackCloseButton;

  @NonNull
  public final LinearLayout aacFeedbackComponentContainer;

  @NonNull
  public final Button aacFeedbackDoneButton;

  /**
   * The three reason choices are independent fields; this binding does not link them to each
   * other, it only exposes them.
   */
  @NonNull
  public final MaterialRadioButton aacFeedbackNotRelevant;

  @NonNull
  public final MaterialRadioButton aacFeedbackOther;

  @NonNull
  public final ImageView aacFeedbackShadow;

  @NonNull
  public final TextView aacFeedbackTitleText;

  @NonNull
  public final MaterialRadioButton aacFeedbackTooOften;

  /**
   * The appcompat Toolbar class, not android.widget.Toolbar; a view of another class under this id
   * throws ClassCastException when assigned in bind.
   */
  @NonNull
  public final Toolbar aacFeedbackToolbar;

  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull ImageButton
      aacFeedbackCloseButton, @NonNull LinearLayout aacFeedbackComponentContainer, @NonNull Button
      aacFeedbackDoneButton, @NonNull MaterialRadioButton aacFeedbackNotRelevant, @NonNull
      MaterialRadioButton aacFeedbackOther, @NonNull ImageView aacFeedbackShadow, @NonNull TextView
      aacFeedbackTitleText, @NonNull MaterialRadioButton aacFeedbackTooOften, @NonNull Toolbar
      aacFeedbackToolbar) {
    this.rootView = rootView;
    this.aacFeedbackCloseButton = aacFeedbackCloseButton;
    this.aacFeedbackComponentContainer = aacFeedbackComponentContainer;
    this.aacFeedbackDoneButton = aacFeedbackDoneButton;
    this.aacFeedbackNotRelevant = aacFeedbackNotRelevant;
    this.aacFeedbackOther = aacFeedbackOther;
    this.aacFeedbackShadow = aacFeedbackShadow;
    this.aacFeedbackTitleText = aacFeedbackTitleText;
    this.aacFeedbackTooOften = aacFeedbackTooOften;
    this.aacFeedbackToolbar = aacFeedbackToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the inflater returns the layout's own LinearLayout root instead
    // of parent, so bind and its final cast receive the right view.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookups; its id names it in the exception.
    int id;
    // Lookup order sets which id is reported when several views are absent: a layout lacking both
    // the done button and the toolbar reports aac_feedback_done_button, because the toolbar is
    // searched last.
    missingId: {
      id = R.id.aac_feedback_close_button;
      ImageButton aacFeedbackCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (aacFeedbackCloseButton == null) {
        break missingId;
      }

      id = R.id.aac_feedback_component_container;
      LinearLayout aacFeedbackComponentContainer = ViewBindings.findChildViewById(rootView, id);
      if (aacFeedbackComponentContainer == null) {
        break missingId;
      }

      id = R.id.aac_feedback_done_button;
      Button aacFeedbackDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (aacFeedbackDoneButton == null) {
        break missingId;
      }

      id = R.id.aac_feedback_not_relevant;
      MaterialRadioButton aacFeedbackNotRelevant = ViewBindings.findChildViewById(rootView, id);
      if (aacFeedbackNotRelevant == null) {
        break missingId;
      }

      id = R.id.aac_feedback_other;
      MaterialRadioButton aacFeedbackOther = ViewBindings.findChildViewById(rootView, id);
      if (aacFeedbackOther == null) {
        break missingId;
      }

      id = R.id.aac_feedback_shadow;
      ImageView aacFeedbackShadow = ViewBindings.findChildViewById(rootView, id);
      if (aacFeedbackShadow == null) {
        break missingId;
      }

      id = R.id.aac_feedback_title_text;
      TextView aacFeedbackTitleText = ViewBindings.findChildViewById(rootView, id);
      if (aacFeedbackTitleText == null) {
        break missingId;
      }

      id = R.id.aac_feedback_too_often;
      MaterialRadioButton aacFeedbackTooOften = ViewBindings.findChildViewById(rootView, id);
      if (aacFeedbackTooOften == null) {
        break missingId;
      }

      id = R.id.aac_feedback_toolbar;
      Toolbar aacFeedbackToolbar = ViewBindings.findChildViewById(rootView, id);
      if (aacFeedbackToolbar == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException for any other root type.
      return new ActivityFeedbackBinding((LinearLayout) rootView, aacFeedbackCloseButton, aacFeedbackComponentContainer, aacFeedbackDoneButton, aacFeedbackNotRelevant, aacFeedbackOther, aacFeedbackShadow, aacFeedbackTitleText, aacFeedbackTooOften, aacFeedbackToolbar);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
