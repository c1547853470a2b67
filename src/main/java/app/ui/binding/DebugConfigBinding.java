/*
 * Collects the thirteen views of a debug configuration panel into public final fields. They are a
 * CardView, four TextViews for header, status, values and endpoint, fetch and refresh buttons,
 * dark, light and system-default buttons, two LinearLayout rows and a FrameLayout. There is no
 * inflate method: callers pass an existing view to bind. bind looks each id up under that root in
 * alphabetical order and calls the private constructor only once all thirteen are present. The
 * root is kept as a plain View, so unlike the other bindings no cast is applied to it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

public final class DebugConfigBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; it is typed as View because bind never casts it, so the root's
   * own class is not checked at all.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView configCardView;

  @NonNull
  public final TextView configHeader;

  @NonNull
  public final TextView configValuesStatus;

  @NonNull
  public final TextView configValuesTextView;

  @NonNull
  public final Button darkTheme;

  @NonNull
  public final TextView endpoint;

  @NonNull
  public final Button fetchApplicationConfigButton;

  @NonNull
  public final LinearLayout flagsRow;

  @NonNull
  public final Button lightTheme;

  @NonNull
  public final Button refreshApplicationConfigButton;

  @NonNull
  public final Button systemDefaultTheme;

  @NonNull
  public final LinearLayout themeRow;

  @NonNull
  public final FrameLayout unauthenticatedDebugLayout;

  /**
   * Private so that instances come only from bind, which has already null-checked every child; the
   * constructor itself only assigns and does no checking.
   */
  private DebugConfigBinding(@NonNull View rootView, @NonNull CardView configCardView,
      @NonNull TextView configHeader, @NonNull TextView configValuesStatus,
      @NonNull TextView configValuesTextView, @NonNull Button darkTheme, @NonNull TextView endpoint,
      @NonNull Button fetchApplicationConfigButton, @NonNull LinearLayout flagsRow,
      @NonNull Button lightTheme, @NonNull Button refreshApplicationConfigButton,
      @NonNull Button systemDefaultTheme, @NonNull LinearLayout themeRow,
      @NonNull FrameLayout unauthenticatedDebugLayout) {
    this.rootView = rootView;
    this.configCardView = configCardView;
    this.configHeader = configHeader;
    this.configValuesStatus = configValuesStatus;
    this.configValuesTextView = configValuesTextView;
    this.darkTheme = darkTheme;
    this.endpoint = endpoint;
    this.fetchApplicationConfigButton = fetchApplicationConfigButton;
    this.flagsRow = flagsRow;
    this.lightTheme = lightTheme;
    this.refreshApplicationConfigButton = refreshApplicationConfigButton;
    this.systemDefaultTheme = systemDefaultTheme;
    this.themeRow = themeRow;
    this.unauthenticatedDebugLayout = unauthenticatedDebugLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugConfigBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported below.
    int id;
    // Breaking out of this block skips the constructor call and lands on the error path. id is
    // reassigned before every lookup, so after a break it names exactly the view that was not
    // found. If both config_header and theme_row are missing, only config_header is reported
    // because it is searched first.
    missingId: {
      id = R.id.config_card_view;
      // The result of findChildViewById is cast to the declared type at this assignment. A view
      // that has this id but is not a CardView therefore fails with ClassCastException, not with
      // the missing-view message.
      CardView configCardView = ViewBindings.findChildViewById(rootView, id);
      if (configCardView == null) {
        break missingId;
      }

      id = R.id.config_header;
      TextView configHeader = ViewBindings.findChildViewById(rootView, id);
      if (configHeader == null) {
        break missingId;
      }

      id = R.id.config_values_status;
      TextView configValuesStatus = ViewBindings.findChildViewById(rootView, id);
      if (configValuesStatus == null) {
        break missingId;
      }

      id = R.id.config_values_text_view;
      TextView configValuesTextView = ViewBindings.findChildViewById(rootView, id);
      if (configValuesTextView == null) {
        break missingId;
      }

      id = R.id.dark_theme;
      Button darkTheme = ViewBindings.findChildViewById(rootView, id);
      if (darkTheme == null) {
        break missingId;
      }

      id = R.id.endpoint;
      TextView endpoint = ViewBindings.findChildViewById(rootView, id);
      if (endpoint == null) {
        break missingId;
      }

      id = R.id.fetch_application_config_button;
      Button fetchApplicationConfigButton = ViewBindings.findChildViewById(rootView, id);
      if (fetchApplicationConfigButton == null) {
        break missingId;
      }

      id = R.id.flags_row;
      LinearLayout flagsRow = ViewBindings.findChildViewById(rootView, id);
      if (flagsRow == null) {
        break missingId;
      }

      id = R.id.light_theme;
      Button lightTheme = ViewBindings.findChildViewById(rootView, id);
      if (lightTheme == null) {
        break missingId;
      }

      id = R.id.refresh_application_config_button;
      Button refreshApplicationConfigButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshApplicationConfigButton == null) {
        break missingId;
      }

      id = R.id.system_default_theme;
      Button systemDefaultTheme = ViewBindings.findChildViewById(rootView, id);
      if (systemDefaultTheme == null) {
        break missingId;
      }

      id = R.id.theme_row;
      LinearLayout themeRow = ViewBindings.findChildViewById(rootView, id);
      if (themeRow == null) {
        break missingId;
      }

      id = R.id.unauthenticated_debug_layout;
      // This is the last of the thirteen lookups, so getting past this check means every view was
      // found and the binding can be built.
      FrameLayout unauthenticatedDebugLayout = ViewBindings.findChildViewById(rootView, id);
      if (unauthenticatedDebugLayout == null) {
        break missingId;
      }

      return new DebugConfigBinding(rootView, configCardView, configHeader, configValuesStatus,
          configValuesTextView, darkTheme, endpoint, fetchApplicationConfigButton, flagsRow,
          lightTheme, refreshApplicationConfigButton, systemDefaultTheme, themeRow,
          unauthenticatedDebugLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; it is
    // only called on failure, so successful binds do no resource-name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
