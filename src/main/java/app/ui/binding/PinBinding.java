/*
 * Maps the fragment_pin layout onto typed fields: a FrameLayout root with two texts and two
 * included layouts, each wrapped in its own binding. inflate builds the view with the parent's
 * layout params, attaches it if asked, and calls bind. bind looks up each child in order and binds
 * the included layouts as soon as they are found. It throws as soon as any required view is
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

public final class PinBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView fingerprintTextView;

  @NonNull
  public final PinDigitsBinding pinLabelLayout;

  @NonNull
  public final TextView pinLoginTitle;

  @NonNull
  public final PinPadBinding pinPanel;

  private PinBinding(@NonNull FrameLayout rootView, @NonNull TextView fingerprintTextView,
      @NonNull PinDigitsBinding pinLabelLayout, @NonNull TextView pinLoginTitle,
      @NonNull PinPadBinding pinPanel) {
    this.rootView = rootView;
    this.fingerprintTextView = fingerprintTextView;
    this.pinLabelLayout = pinLabelLayout;
    this.pinLoginTitle = pinLoginTitle;
    this.pinPanel = pinPanel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached. A true attachToParent then adds it to parent, which must
    // not be null in that case.
    View root = inflater.inflate(R.layout.fragment_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Order: fingerprint text, digits include, title, pad include. If the digits include exists
    // but lacks one of its own children, PinDigitsBinding.bind throws before the title or pad are
    // looked up.
    missingId: {
      id = R.id.kb_fingerprint_text_view;
      TextView fingerprintTextView = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintTextView == null) {
        break missingId;
      }

      id = R.id.kb_pin_label_layout;
      View pinLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinLabelLayout == null) {
        break missingId;
      }
      // The raw include view is used only to build this binding, and the field stores the binding.
      PinDigitsBinding binding_pinLabelLayout = PinDigitsBinding.bind(pinLabelLayout);

      id = R.id.kb_pin_login_title;
      TextView pinLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (pinLoginTitle == null) {
        break missingId;
      }

      id = R.id.kb_pin_panel;
      View pinPanel = ViewBindings.findChildViewById(rootView, id);
      if (pinPanel == null) {
        break missingId;
      }
      // PinPadBinding.bind applies its own required-view checks to the pad layout.
      PinPadBinding binding_pinPanel = PinPadBinding.bind(pinPanel);

      // Every view is present at this point. The root must still be a FrameLayout for the cast.
      return new PinBinding((FrameLayout) rootView, fingerprintTextView, binding_pinLabelLayout,
          pinLoginTitle, binding_pinPanel);
    }
    // Reached only when one of the four direct lookups returned null. id names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
