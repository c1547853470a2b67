/*
 * Inflates or wraps the fragment_main_settings layout and exposes its rows, banners, divider,
 * toolbar, overlay, version text and log-out button as typed fields. bind looks up seventeen views
 * by id in alphabetical field order. Five of them are not kept as views but passed to
 * DivisorBinding.bind and stored as DivisorBinding objects. The root is cast to FrameLayout, and
 * the instance is built only after every lookup and nested bind has returned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.DivisorBinding;
import nz.co.sytevio.mobile.ui.widgets.KBToolbar;

import nz.co.sytevio.mobile.R;

/**
 * Holds the main settings screen: its rows, dividers, version text and log-out button.
 */
public final class MainSettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView aboutRow;

  @NonNull
  public final TextView accountRow;

  @NonNull
  public final TextView bankingRow;

  @NonNull
  public final TextView businessRow;

  @NonNull
  public final DivisorBinding errorBanner;

  @NonNull
  public final TextView helpRow;

  @NonNull
  public final Button logoutButton;

  @NonNull
  public final DivisorBinding otnRow;

  @NonNull
  public final TextView profileRow;

  @NonNull
  public final FrameLayout progressOverlay;

  @NonNull
  public final TextView settingsRow;

  @NonNull
  public final KBToolbar toolbar;

  @NonNull
  public final DivisorBinding urbanAirshipRow;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final DivisorBinding whatsNewBanner;

  @NonNull
  public final View whatsNewDivider;

  @NonNull
  public final DivisorBinding whatsNewRow;

  /**
   * Private; only bind calls it, passing the root and the seventeen found views or nested bindings
   * in field order.
   */
  private MainSettingsBinding(@NonNull FrameLayout rootView, @NonNull TextView aboutRow, @NonNull
      TextView accountRow, @NonNull TextView bankingRow, @NonNull TextView businessRow, @NonNull
      DivisorBinding errorBanner, @NonNull TextView helpRow, @NonNull Button logoutButton, @NonNull
      DivisorBinding otnRow, @NonNull TextView profileRow, @NonNull FrameLayout progressOverlay,
      @NonNull TextView settingsRow, @NonNull KBToolbar toolbar, @NonNull DivisorBinding
      urbanAirshipRow, @NonNull TextView versionText, @NonNull DivisorBinding whatsNewBanner,
      @NonNull View whatsNewDivider, @NonNull DivisorBinding whatsNewRow) {
    this.rootView = rootView;
    this.aboutRow = aboutRow;
    this.accountRow = accountRow;
    this.bankingRow = bankingRow;
    this.businessRow = businessRow;
    this.errorBanner = errorBanner;
    this.helpRow = helpRow;
    this.logoutButton = logoutButton;
    this.otnRow = otnRow;
    this.profileRow = profileRow;
    this.progressOverlay = progressOverlay;
    this.settingsRow = settingsRow;
    this.toolbar = toolbar;
    this.urbanAirshipRow = urbanAirshipRow;
    this.versionText = versionText;
    this.whatsNewBanner = whatsNewBanner;
    this.whatsNewDivider = whatsNewDivider;
    this.whatsNewRow = whatsNewRow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout name differs from the class name. The parent only supplies layout params, and
    // attaching is left to addView so that bind gets the new root.
    View root = inflater.inflate(R.layout.fragment_main_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSettingsBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookups; its id names it in the exception.
    int id;
    missingId: {
      id = R.id.about_row;
      // The generic result is cast on assignment, so a view with this id but a class other than
      // TextView throws ClassCastException rather than breaking out.
      TextView aboutRow = ViewBindings.findChildViewById(rootView, id);
      if (aboutRow == null) {
        break missingId;
      }

      id = R.id.account_row;
      TextView accountRow = ViewBindings.findChildViewById(rootView, id);
      if (accountRow == null) {
        break missingId;
      }

      id = R.id.banking_row;
      TextView bankingRow = ViewBindings.findChildViewById(rootView, id);
      if (bankingRow == null) {
        break missingId;
      }

      id = R.id.business_row;
      TextView businessRow = ViewBindings.findChildViewById(rootView, id);
      if (businessRow == null) {
        break missingId;
      }

      id = R.id.error_banner;
      // Kept as a plain View because DivisorBinding.bind below turns it into the stored field.
      View errorBannerView = ViewBindings.findChildViewById(rootView, id);
      if (errorBannerView == null) {
        break missingId;
      }
      // Any exception from this nested bind propagates here, before help_row and the later views
      // are checked.
      DivisorBinding errorBanner = DivisorBinding.bind(errorBannerView);

      id = R.id.help_row;
      TextView helpRow = ViewBindings.findChildViewById(rootView, id);
      if (helpRow == null) {
        break missingId;
      }

      id = R.id.logout_button;
      Button logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.otn_row;
      View otnRowView = ViewBindings.findChildViewById(rootView, id);
      if (otnRowView == null) {
        break missingId;
      }
      DivisorBinding otnRow = DivisorBinding.bind(otnRowView);

      id = R.id.profile_row;
      TextView profileRow = ViewBindings.findChildViewById(rootView, id);
      if (profileRow == null) {
        break missingId;
      }

      id = R.id.progress_overlay;
      FrameLayout progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      id = R.id.settings_row;
      TextView settingsRow = ViewBindings.findChildViewById(rootView, id);
      if (settingsRow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The view with id toolbar in the layout must be a KBToolbar, since the lookup result is
      // assigned to that type.
      KBToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.urban_airship_row;
      View urbanAirshipRowView = ViewBindings.findChildViewById(rootView, id);
      if (urbanAirshipRowView == null) {
        break missingId;
      }
      DivisorBinding urbanAirshipRow = DivisorBinding.bind(urbanAirshipRowView);

      id = R.id.version_text;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.whats_new_banner;
      View whatsNewBannerView = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewBannerView == null) {
        break missingId;
      }
      DivisorBinding whatsNewBanner = DivisorBinding.bind(whatsNewBannerView);

      id = R.id.whats_new_divider;
      // Stored as a plain View with no nested binding, unlike the rows beside it.
      View whatsNewDivider = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewDivider == null) {
        break missingId;
      }

      id = R.id.whats_new_row;
      View whatsNewRowView = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewRowView == null) {
        break missingId;
      }
      // The last nested bind. Only after it returns is every field ready for the constructor.
      DivisorBinding whatsNewRow = DivisorBinding.bind(whatsNewRowView);

      // The root must be a FrameLayout, or this cast throws ClassCastException after all seventeen
      // lookups.
      return new MainSettingsBinding((FrameLayout) rootView, aboutRow, accountRow, bankingRow, businessRow, errorBanner, helpRow, logoutButton, otnRow, profileRow, progressOverlay, settingsRow, toolbar, urbanAirshipRow, versionText, whatsNewBanner, whatsNewDivider, whatsNewRow);
    }
    // Example: a layout that has every view before otn_row but not otn_row breaks with id equal to
    // R.id.otn_row. profile_row and the views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
