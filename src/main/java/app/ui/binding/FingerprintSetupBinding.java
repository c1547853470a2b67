/*
 * Binds the fingerprint setup screen. inflate builds the fragment_fingerprint_setup layout and
 * hands its root to bind. bind resolves each child by ID, wraps the included connection-error
 * section and the two divider sections in their own nested bindings, and then constructs the
 * holder. A missing child stops bind at that point with a NullPointerException naming the ID. The
 * root must be a LinearLayout, and that is checked only by the cast in the final constructor call.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBTitleTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FingerprintSetupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView biometricSetupErrorTextView;

  /**
   * This is a nested binding over the view found under kb_connection_error_container, not a view
   * itself. The inner views of that section are reached through its members.
   */
  @NonNull
  public final ConnectionErrorBinding connectionErrorContainer;

  @NonNull
  public final TextView disclaimerTextView;

  /**
   * divisor1 and divisor2 are separate DivisorBinding instances, built over two different views
   * found under kb_divisor_1 and kb_divisor_2.
   */
  @NonNull
  public final DivisorBinding divisor1;

  @NonNull
  public final DivisorBinding divisor2;

  @NonNull
  public final SwitchCompat fingerprintSwitch;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final CircularProgressIndicator bottomProgressBar;

  @NonNull
  public final Button skipOrAcceptButton;

  @NonNull
  public final TextView termsConditionsTextView;

  @NonNull
  public final KBTitleTextView titleTextView;

  private FingerprintSetupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView biometricSetupErrorTextView,
      @NonNull ConnectionErrorBinding connectionErrorContainer,
      @NonNull TextView disclaimerTextView, @NonNull DivisorBinding divisor1,
      @NonNull DivisorBinding divisor2, @NonNull SwitchCompat fingerprintSwitch,
      @NonNull LinearLayout mainContainer,
      @NonNull CircularProgressIndicator bottomProgressBar, @NonNull Button skipOrAcceptButton,
      @NonNull TextView termsConditionsTextView, @NonNull KBTitleTextView titleTextView) {
    this.rootView = rootView;
    this.biometricSetupErrorTextView = biometricSetupErrorTextView;
    this.connectionErrorContainer = connectionErrorContainer;
    this.disclaimerTextView = disclaimerTextView;
    this.divisor1 = divisor1;
    this.divisor2 = divisor2;
    this.fingerprintSwitch = fingerprintSwitch;
    this.mainContainer = mainContainer;
    this.bottomProgressBar = bottomProgressBar;
    this.skipOrAcceptButton = skipOrAcceptButton;
    this.termsConditionsTextView = termsConditionsTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FingerprintSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_fingerprint_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root rather than on parent, so IDs are resolved only inside this
    // layout.
    return bind(root);
  }

  @NonNull
  public static FingerprintSetupBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.kb_biometric_setup_error_text_view;
      TextView biometricSetupErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (biometricSetupErrorTextView == null) {
        break missingId;
      }

      id = R.id.kb_connection_error_container;
      // This is fetched as a plain View because it is stored wrapped in ConnectionErrorBinding
      // rather than directly.
      View kbConnectionErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (kbConnectionErrorContainer == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before later IDs are checked. If
      // a later lookup fails, it is discarded along with everything else when bind throws.
      ConnectionErrorBinding binding_connectionErrorContainer = ConnectionErrorBinding.bind(kbConnectionErrorContainer);

      id = R.id.kb_disclaimer_text_view;
      TextView disclaimerTextView = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerTextView == null) {
        break missingId;
      }

      id = R.id.kb_divisor_1;
      View kbDivisor1 = ViewBindings.findChildViewById(rootView, id);
      if (kbDivisor1 == null) {
        break missingId;
      }
      DivisorBinding binding_divisor1 = DivisorBinding.bind(kbDivisor1);

      id = R.id.kb_divisor_2;
      View kbDivisor2 = ViewBindings.findChildViewById(rootView, id);
      if (kbDivisor2 == null) {
        break missingId;
      }
      DivisorBinding binding_divisor2 = DivisorBinding.bind(kbDivisor2);

      id = R.id.kb_fingerprint_switch;
      SwitchCompat fingerprintSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintSwitch == null) {
        break missingId;
      }

      id = R.id.kb_main_container;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.kb_progress_bottom;
      CircularProgressIndicator bottomProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgressBar == null) {
        break missingId;
      }

      id = R.id.kb_skip_or_accept_button;
      Button skipOrAcceptButton = ViewBindings.findChildViewById(rootView, id);
      if (skipOrAcceptButton == null) {
        break missingId;
      }

      id = R.id.kb_terms_conditions_text_view;
      TextView termsConditionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (termsConditionsTextView == null) {
        break missingId;
      }

      id = R.id.kb_title_text_view;
      KBTitleTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The LinearLayout cast happens only here, after every ID was found. A root of another type
      // therefore passes all lookups and then fails with ClassCastException instead of the
      // missing-view error.
      return new FingerprintSetupBinding((LinearLayout) rootView, biometricSetupErrorTextView,
          binding_connectionErrorContainer, disclaimerTextView, binding_divisor1, binding_divisor2,
          fingerprintSwitch, mainContainer, bottomProgressBar, skipOrAcceptButton,
          termsConditionsTextView, titleTextView);
    }
    // id holds the value from the latest assignment, which is the lookup that returned null. For
    // example, if only kb_progress_bottom is absent, the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
