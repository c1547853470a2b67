/*
 * Inflates or wraps the load_theme layout and exposes eight views: a background frame, a progress
 * bar, and two panels that each hold a text and a button. inflate delegates to bind, which looks
 * the views up in field order, so each panel's container is checked before its text and button.
 * The class holds only these final references and changes no view itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nz.co.sytevio.mobile.R;

/**
 * Holds the screen shown while a stream's theme loads: the progress bar and the API-error and no-network panels with their retry buttons.
 */
public final class LoadThemeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout aacBackground;

  @NonNull
  public final ProgressBar aacProgressBar;

  @NonNull
  public final LinearLayout aacApiError;

  @NonNull
  public final TextView aacApiErrorText;

  @NonNull
  public final Button aacApiErrorButton;

  @NonNull
  public final LinearLayout aacNoNetworkError;

  @NonNull
  public final TextView aacNoNetworkText;

  @NonNull
  public final Button aacNoNetworkButton;

  /**
   * Private and called only from bind. The two buttons, the two texts and the two panels share
   * types, so arguments swapped within a pair here would still compile.
   */
  private LoadThemeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout aacBackground, @NonNull ProgressBar aacProgressBar, @NonNull LinearLayout aacApiError, @NonNull TextView aacApiErrorText, @NonNull Button aacApiErrorButton, @NonNull LinearLayout aacNoNetworkError, @NonNull TextView aacNoNetworkText, @NonNull Button aacNoNetworkButton) {
    this.rootView = rootView;
    this.aacBackground = aacBackground;
    this.aacProgressBar = aacProgressBar;
    this.aacApiError = aacApiError;
    this.aacApiErrorText = aacApiErrorText;
    this.aacApiErrorButton = aacApiErrorButton;
    this.aacNoNetworkError = aacNoNetworkError;
    this.aacNoNetworkText = aacNoNetworkText;
    this.aacNoNetworkButton = aacNoNetworkButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the new root, not the parent, has to reach
    // bind, so attaching waits for addView below.
    View root = inflater.inflate(R.layout.load_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadThemeBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookups; its id names it in the exception.
    int id;
    missingId: {
      // Every lookup starts from the root, so the error texts and buttons are found even when
      // nested inside their panels.
      id = R.id.aac_background;
      FrameLayout aacBackground = ViewBindings.findChildViewById(rootView, id);
      if (aacBackground == null) {
        break missingId;
      }

      id = R.id.aac_progress_bar;
      ProgressBar aacProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (aacProgressBar == null) {
        break missingId;
      }

      // The API-error container, text and button are found one after another. A missing text
      // leaves id at aac_api_error_text even though its panel was found.
      id = R.id.aac_api_error;
      LinearLayout aacApiError = ViewBindings.findChildViewById(rootView, id);
      if (aacApiError == null) {
        break missingId;
      }

      id = R.id.aac_api_error_text;
      TextView aacApiErrorText = ViewBindings.findChildViewById(rootView, id);
      if (aacApiErrorText == null) {
        break missingId;
      }

      id = R.id.aac_api_error_button;
      Button aacApiErrorButton = ViewBindings.findChildViewById(rootView, id);
      if (aacApiErrorButton == null) {
        break missingId;
      }

      // The no-network group is reached only after the whole API-error group was found, so with
      // both groups missing the exception names aac_api_error.
      id = R.id.aac_no_network_error;
      LinearLayout aacNoNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (aacNoNetworkError == null) {
        break missingId;
      }

      id = R.id.aac_no_network_text;
      TextView aacNoNetworkText = ViewBindings.findChildViewById(rootView, id);
      if (aacNoNetworkText == null) {
        break missingId;
      }

      id = R.id.aac_no_network_button;
      Button aacNoNetworkButton = ViewBindings.findChildViewById(rootView, id);
      if (aacNoNetworkButton == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a FrameLayout.
      return new LoadThemeBinding((FrameLayout) rootView, aacBackground, aacProgressBar, aacApiError, aacApiErrorText, aacApiErrorButton, aacNoNetworkError, aacNoNetworkText, aacNoNetworkButton);
    }
    // Example: a layout lacking only aac_no_network_button passes seven lookups and throws here
    // with that id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
