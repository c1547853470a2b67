/*
 * Collects the fifteen views of a settings screen under a CoordinatorLayout root: six buttons,
 * four rows wrapped in SwitchItemBinding, four divisor lines wrapped in DivisorBinding, and a
 * toolbar. bind finds each one by id below the root in a fixed order and wraps row and divisor
 * views as soon as they pass the null check. It builds the binding only after all fifteen are
 * found. A missing view ends the search at once and is named in a NullPointerException, while a
 * view of the wrong class fails its cast.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBToolbar;

public final class SecuritySettingsBinding implements androidx.viewbinding.ViewBinding {
  private final CoordinatorLayout rootView;

  public final Button changeGaltetorButton;

  public final Button changePasswordButton;

  public final Button changeSecurityCodeButton;

  /**
   * SwitchItemBinding fields wrap row containers that were found as plain views; the inner views
   * of each row are reached through these bindings.
   */
  public final SwitchItemBinding enableScreenshotsRow;

  /**
   * Each divisor field refers to a single view that is both root and divisor of its
   * DivisorBinding.
   */
  public final DivisorBinding loginFingerprintDivisor;

  public final SwitchItemBinding loginFingerprintRow;

  public final Button loginSecurityCodeButton;

  public final DivisorBinding loginSecurityCodeDivisor;

  public final Button manageDevicesButton;

  public final Button verifyMobileButton;

  public final DivisorBinding verifyMobileDivisor;

  /**
   * Bound from logout_home_button_layout.
   */
  public final SwitchItemBinding logoutHomeRow;

  public final DivisorBinding securityCodeDivisor;

  public final SwitchItemBinding securityCodeRow;

  /**
   * Found by the unprefixed id toolbar, which BelriViaScreenBinding also uses; the search is
   * limited to the descendants of this root.
   */
  public final KBToolbar toolbar;

  /**
   * Private, so a binding is created only by bind, once all fifteen views are found.
   */
  private SecuritySettingsBinding(CoordinatorLayout rootView,
      Button changeGaltetorButton, Button changePasswordButton,
      Button changeSecurityCodeButton, SwitchItemBinding enableScreenshotsRow,
      DivisorBinding loginFingerprintDivisor,
      SwitchItemBinding loginFingerprintRow, Button loginSecurityCodeButton,
      DivisorBinding loginSecurityCodeDivisor, Button manageDevicesButton,
      Button verifyMobileButton, DivisorBinding verifyMobileDivisor,
      SwitchItemBinding logoutHomeRow, DivisorBinding securityCodeDivisor,
      SwitchItemBinding securityCodeRow, KBToolbar toolbar) {
    this.rootView = rootView;
    this.changeGaltetorButton = changeGaltetorButton;
    this.changePasswordButton = changePasswordButton;
    this.changeSecurityCodeButton = changeSecurityCodeButton;
    this.enableScreenshotsRow = enableScreenshotsRow;
    this.loginFingerprintDivisor = loginFingerprintDivisor;
    this.loginFingerprintRow = loginFingerprintRow;
    this.loginSecurityCodeButton = loginSecurityCodeButton;
    this.loginSecurityCodeDivisor = loginSecurityCodeDivisor;
    this.manageDevicesButton = manageDevicesButton;
    this.verifyMobileButton = verifyMobileButton;
    this.verifyMobileDivisor = verifyMobileDivisor;
    this.logoutHomeRow = logoutHomeRow;
    this.securityCodeDivisor = securityCodeDivisor;
    this.securityCodeRow = securityCodeRow;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Every lookup runs below rootView and stops at the first missing id. Because the fifteen
   * lookups share one labelled block, the code after it serves them all and needs only the id
   * variable to say which lookup failed.
   */
  public static SecuritySettingsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.kb_change_galtetor_button;
      Button changeGaltetorButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (changeGaltetorButton == null) {
        break missingId;
      }

      id = R.id.kb_change_password_button;
      Button changePasswordButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (changePasswordButton == null) {
        break missingId;
      }

      id = R.id.kb_change_security_code_button;
      Button changeSecurityCodeButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (changeSecurityCodeButton == null) {
        break missingId;
      }

      // Row views are looked up as View and passed to SwitchItemBinding.bind only after the null
      // check, so that method never receives null from here.
      id = R.id.kb_enable_screenshots_button_layout;
      View enableScreenshotsRow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (enableScreenshotsRow == null) {
        break missingId;
      }
      SwitchItemBinding binding_enableScreenshotsRow = SwitchItemBinding.bind(enableScreenshotsRow);

      // Divisors follow the same pattern through DivisorBinding.bind, so its own null check cannot
      // fire from this call.
      id = R.id.kb_login_fingerprint_divisor;
      View loginFingerprintDivisor = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loginFingerprintDivisor == null) {
        break missingId;
      }
      DivisorBinding binding_loginFingerprintDivisor = DivisorBinding.bind(loginFingerprintDivisor);

      id = R.id.kb_login_fingerprint_switch_container;
      View loginFingerprintRow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loginFingerprintRow == null) {
        break missingId;
      }
      SwitchItemBinding binding_loginFingerprintRow = SwitchItemBinding.bind(loginFingerprintRow);

      id = R.id.kb_login_security_code_button;
      Button loginSecurityCodeButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loginSecurityCodeButton == null) {
        break missingId;
      }

      id = R.id.kb_login_security_code_divisor;
      View loginSecurityCodeDivisor = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loginSecurityCodeDivisor == null) {
        break missingId;
      }
      DivisorBinding binding_loginSecurityCodeDivisor = DivisorBinding.bind(loginSecurityCodeDivisor);

      id = R.id.kb_manage_devices_button;
      Button manageDevicesButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (manageDevicesButton == null) {
        break missingId;
      }

      id = R.id.kb_verify_mobile_button;
      Button verifyMobileButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (verifyMobileButton == null) {
        break missingId;
      }

      id = R.id.kb_verify_mobile_divisor;
      View verifyMobileDivisor = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (verifyMobileDivisor == null) {
        break missingId;
      }
      DivisorBinding binding_verifyMobileDivisor = DivisorBinding.bind(verifyMobileDivisor);

      // From here to the toolbar the ids lack the kb_ prefix. The order of the lookups, not the
      // prefix, decides which missing view is reported first.
      id = R.id.logout_home_button_layout;
      View logoutHomeRow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (logoutHomeRow == null) {
        break missingId;
      }
      SwitchItemBinding binding_logoutHomeRow = SwitchItemBinding.bind(logoutHomeRow);

      id = R.id.security_code_divisor;
      View securityCodeDivisor = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (securityCodeDivisor == null) {
        break missingId;
      }
      DivisorBinding binding_securityCodeDivisor = DivisorBinding.bind(securityCodeDivisor);

      id = R.id.security_code_layout;
      View securityCodeRow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (securityCodeRow == null) {
        break missingId;
      }
      SwitchItemBinding binding_securityCodeRow = SwitchItemBinding.bind(securityCodeRow);

      id = R.id.toolbar;
      KBToolbar toolbar = (KBToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only here. Arguments follow the constructor's
      // parameter order, and several share the type Button, DivisorBinding or SwitchItemBinding,
      // so a swap would compile yet bind the wrong view.
      return new SecuritySettingsBinding((CoordinatorLayout) rootView, changeGaltetorButton,
          changePasswordButton, changeSecurityCodeButton, binding_enableScreenshotsRow,
          binding_loginFingerprintDivisor, binding_loginFingerprintRow, loginSecurityCodeButton,
          binding_loginSecurityCodeDivisor, manageDevicesButton, verifyMobileButton,
          binding_verifyMobileDivisor, binding_logoutHomeRow, binding_securityCodeDivisor,
          binding_securityCodeRow, toolbar);
    }
    // For example, if kb_verify_mobile_divisor is absent, id still holds it when the break lands
    // here, so the message names that divisor and none of the later lookups ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
