/*
 * Binds a menu layout rooted in a LinearLayout and exposes five nested DivisorBinding instances
 * alongside the text, image and container views around them. bind first resolves the five divisor
 * subviews, binding each as soon as it is found. It then looks up the menu's text views, layouts
 * and image in a fixed order. Any missing id ends the block at once and is named in the exception,
 * so the result is either complete or not created.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

public final class DivisorMenuBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Each of the five DivisorBinding fields wraps a separate subview found by its own id. They are
   * built by DivisorBinding.bind, not by direct lookups in this class.
   */
  public final DivisorBinding divisorApplyOpen;

  public final DivisorBinding divisorCalculator;

  public final DivisorBinding divisorDetails;

  public final DivisorBinding divisorInsurance;

  public final DivisorBinding divisorSettings;

  public final TextView applyAndOpenText;

  public final ConstraintLayout calculatorsLayout;

  public final AppCompatImageView calculatorsLinkImage;

  public final TextView calculatorsText;

  public final TextView detailsText;

  public final TextView insuranceText;

  public final LinearLayout menuContainer;

  /**
   * renleFenContainer and renleFenText are filled from R.id.kb_secure_mail_container and
   * R.id.kb_secure_mail_text_view. Searching the layout for the field names will therefore not
   * find them.
   */
  public final LinearLayout renleFenContainer;

  public final TextView renleFenText;

  public final TextView settingsText;

  public final TextView unreadMessagesText;

  /**
   * Private, so instances come only from bind, which passes every argument non-null after its
   * checks.
   */
  private DivisorMenuBinding(LinearLayout rootView, DivisorBinding divisorApplyOpen,
      DivisorBinding divisorCalculator, DivisorBinding divisorDetails,
      DivisorBinding divisorInsurance, DivisorBinding divisorSettings, TextView applyAndOpenText,
      ConstraintLayout calculatorsLayout, AppCompatImageView calculatorsLinkImage,
      TextView calculatorsText, TextView detailsText, TextView insuranceText,
      LinearLayout menuContainer, LinearLayout renleFenContainer, TextView renleFenText,
      TextView settingsText, TextView unreadMessagesText) {
    this.rootView = rootView;
    this.divisorApplyOpen = divisorApplyOpen;
    this.divisorCalculator = divisorCalculator;
    this.divisorDetails = divisorDetails;
    this.divisorInsurance = divisorInsurance;
    this.divisorSettings = divisorSettings;
    this.applyAndOpenText = applyAndOpenText;
    this.calculatorsLayout = calculatorsLayout;
    this.calculatorsLinkImage = calculatorsLinkImage;
    this.calculatorsText = calculatorsText;
    this.detailsText = detailsText;
    this.insuranceText = insuranceText;
    this.menuContainer = menuContainer;
    this.renleFenContainer = renleFenContainer;
    this.renleFenText = renleFenText;
    this.settingsText = settingsText;
    this.unreadMessagesText = unreadMessagesText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DivisorMenuBinding bind(View rootView) {
    int id;
    missingId: {
      // Each divisor subview is bound immediately after it is found. If a later lookup fails, the
      // nested bindings already built are dropped along with the exception.
      id = R.id.divisor_apply_open;
      View divisorApplyOpen = ViewBindings.findChildViewById(rootView, id);
      if (divisorApplyOpen == null) {
        break missingId;
      }
      DivisorBinding divisorApplyOpenBinding = DivisorBinding.bind(divisorApplyOpen);

      id = R.id.divisor_calculator;
      View divisorCalculator = ViewBindings.findChildViewById(rootView, id);
      if (divisorCalculator == null) {
        break missingId;
      }
      DivisorBinding divisorCalculatorBinding = DivisorBinding.bind(divisorCalculator);

      // Resource names are matched exactly, including the mixed casing of divisor_Details,
      // divisor_Insurance and divisorSettings. The layout ids and these references must change
      // together.
      id = R.id.divisor_Details;
      View divisorDetails = ViewBindings.findChildViewById(rootView, id);
      if (divisorDetails == null) {
        break missingId;
      }
      DivisorBinding divisorDetailsBinding = DivisorBinding.bind(divisorDetails);

      id = R.id.divisor_Insurance;
      View divisorInsurance = ViewBindings.findChildViewById(rootView, id);
      if (divisorInsurance == null) {
        break missingId;
      }
      DivisorBinding divisorInsuranceBinding = DivisorBinding.bind(divisorInsurance);

      id = R.id.divisorSettings;
      View divisorSettings = ViewBindings.findChildViewById(rootView, id);
      if (divisorSettings == null) {
        break missingId;
      }
      DivisorBinding divisorSettingsBinding = DivisorBinding.bind(divisorSettings);

      id = R.id.kb_apply_and_open_text_view;
      TextView applyAndOpenText = ViewBindings.findChildViewById(rootView, id);
      if (applyAndOpenText == null) {
        break missingId;
      }

      id = R.id.kb_calculators_constraint_layout;
      ConstraintLayout calculatorsLayout = ViewBindings.findChildViewById(rootView, id);
      if (calculatorsLayout == null) {
        break missingId;
      }

      // The generic lookup result is cast on assignment, so the view at this id must be an
      // AppCompatImageView or a subclass, otherwise a ClassCastException is thrown instead of the
      // missing-view error.
      id = R.id.kb_calculators_link_image_view;
      AppCompatImageView calculatorsLinkImage = ViewBindings.findChildViewById(rootView, id);
      if (calculatorsLinkImage == null) {
        break missingId;
      }

      id = R.id.kb_calculators_text_view;
      TextView calculatorsText = ViewBindings.findChildViewById(rootView, id);
      if (calculatorsText == null) {
        break missingId;
      }

      id = R.id.kb_details_text_view;
      TextView detailsText = ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }

      id = R.id.kb_insurance_text_view;
      TextView insuranceText = ViewBindings.findChildViewById(rootView, id);
      if (insuranceText == null) {
        break missingId;
      }

      // menuContainer and the root are both LinearLayouts but separate views. This one is looked
      // up below the root, while the root is cast only when the result is constructed.
      id = R.id.kb_menu_container;
      LinearLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.kb_secure_mail_container;
      LinearLayout renleFenContainer = ViewBindings.findChildViewById(rootView, id);
      if (renleFenContainer == null) {
        break missingId;
      }

      id = R.id.kb_secure_mail_text_view;
      TextView renleFenText = ViewBindings.findChildViewById(rootView, id);
      if (renleFenText == null) {
        break missingId;
      }

      id = R.id.kb_settings_text_view;
      TextView settingsText = ViewBindings.findChildViewById(rootView, id);
      if (settingsText == null) {
        break missingId;
      }

      id = R.id.kb_unread_messages_text_view;
      TextView unreadMessagesText = ViewBindings.findChildViewById(rootView, id);
      if (unreadMessagesText == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups have succeeded. The root cast here throws
      // ClassCastException if the layout's top view is not a LinearLayout.
      return new DivisorMenuBinding((LinearLayout) rootView, divisorApplyOpenBinding,
          divisorCalculatorBinding, divisorDetailsBinding, divisorInsuranceBinding,
          divisorSettingsBinding, applyAndOpenText, calculatorsLayout, calculatorsLinkImage,
          calculatorsText, detailsText, insuranceText, menuContainer, renleFenContainer,
          renleFenText, settingsText, unreadMessagesText);
    }
    // Example: with divisor_calculator absent, id holds R.id.divisor_calculator at the break.
    // divisor_apply_open has already been bound, and the message reports the qualified name of
    // divisor_calculator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
