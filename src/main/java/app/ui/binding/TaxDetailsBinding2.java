/*
 * Binds a CoordinatorLayout screen with three buttons or button rows, each followed by an included
 * divider layout wrapped in a DivisorBinding. The screen also has a progress indicator, a scroll
 * view and a toolbar. bind is the only factory. It checks ten ids in a fixed order and binds each
 * divider layout as soon as that layout is found. It either returns a binding with all ten fields
 * set or throws at the first missing view. Three divider bindings are created, one after each
 * button-like view, so the layout must contain all three divider includes.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBToolbar;

public final class TaxDetailsBinding2 implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button contactDetailsButton;

  /**
   * Built from the view with id kb_contact_details_divisor by DivisorBinding.bind, which checks
   * that layout's own children.
   */
  @NonNull
  public final DivisorBinding contactDetailsDivider;

  /**
   * Filled from the view with id kb_overseas_tax_details, which must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout belriViaDetails;

  /**
   * Filled from id kb_overseas_tax_details_button_text.
   */
  @NonNull
  public final TextView belriViaDetailsButtonText;

  /**
   * The DivisorBinding for the view with id kb_overseas_tax_divisor.
   */
  @NonNull
  public final DivisorBinding belriViaDivider;

  @NonNull
  public final Button taxDetailsButton;

  /**
   * The DivisorBinding for the view with id kb_tax_details_divisor.
   */
  @NonNull
  public final DivisorBinding taxDetailsDivider;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final KBToolbar toolbar;

  private TaxDetailsBinding2(@NonNull CoordinatorLayout rootView,
      @NonNull Button contactDetailsButton, @NonNull DivisorBinding contactDetailsDivider,
      @NonNull LinearLayout belriViaDetails, @NonNull TextView belriViaDetailsButtonText,
      @NonNull DivisorBinding belriViaDivider, @NonNull Button taxDetailsButton,
      @NonNull DivisorBinding taxDetailsDivider, @NonNull CircularProgressIndicator progressBar,
      @NonNull NestedScrollView scrollView, @NonNull KBToolbar toolbar) {
    this.rootView = rootView;
    this.contactDetailsButton = contactDetailsButton;
    this.contactDetailsDivider = contactDetailsDivider;
    this.belriViaDetails = belriViaDetails;
    this.belriViaDetailsButtonText = belriViaDetailsButtonText;
    this.belriViaDivider = belriViaDivider;
    this.taxDetailsButton = taxDetailsButton;
    this.taxDetailsDivider = taxDetailsDivider;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxDetailsBinding2 bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Lookups follow the field order: contact button, its divider, the LinearLayout row and its
    // text, that divider, the tax button, its divider, the progress bar, the scroll view and the
    // toolbar. With the scroll view and toolbar both missing, only the scroll view id is reported.
    missingId: {
      id = R.id.kb_contact_details_button;
      Button contactDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailsButton == null) {
        break missingId;
      }

      id = R.id.kb_contact_details_divisor;
      // Divider includes are found as plain Views, so any view type with this id passes here. The
      // nested bind then does the real checking.
      View contactDetailsDivisor = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailsDivisor == null) {
        break missingId;
      }
      // Runs before the next lookup. A fault inside this divider layout throws from
      // DivisorBinding, and the remaining ids are never checked.
      DivisorBinding binding_contactDetailsDivider = DivisorBinding.bind(contactDetailsDivisor);

      id = R.id.kb_overseas_tax_details;
      // The generic lookup casts to LinearLayout. A view with this id but another type throws
      // ClassCastException instead of the missing-view error.
      LinearLayout belriViaDetails = ViewBindings.findChildViewById(rootView, id);
      if (belriViaDetails == null) {
        break missingId;
      }

      id = R.id.kb_overseas_tax_details_button_text;
      TextView belriViaDetailsButtonText = ViewBindings.findChildViewById(rootView, id);
      if (belriViaDetailsButtonText == null) {
        break missingId;
      }

      id = R.id.kb_overseas_tax_divisor;
      View belriViaDivisor = ViewBindings.findChildViewById(rootView, id);
      if (belriViaDivisor == null) {
        break missingId;
      }
      // Binds the second divider in the same way as the first, so its own children are also
      // required.
      DivisorBinding binding_belriViaDivider = DivisorBinding.bind(belriViaDivisor);

      id = R.id.kb_tax_details_button;
      Button taxDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (taxDetailsButton == null) {
        break missingId;
      }

      id = R.id.kb_tax_details_divisor;
      View taxDetailsDivisor = ViewBindings.findChildViewById(rootView, id);
      if (taxDetailsDivisor == null) {
        break missingId;
      }
      // This is the third divider. A missing child in it is reported before the progress bar,
      // scroll view or toolbar are checked.
      DivisorBinding binding_taxDetailsDivider = DivisorBinding.bind(taxDetailsDivisor);

      id = R.id.progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scroll;
      // The generic lookup casts to NestedScrollView. A view with this id but another type throws
      // ClassCastException instead of the missing-view error.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is a typed direct lookup with no nested binding.
      KBToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All ten views exist at this point. The root must be a CoordinatorLayout or the cast
      // throws.
      return new TaxDetailsBinding2((CoordinatorLayout) rootView, contactDetailsButton,
          binding_contactDetailsDivider, belriViaDetails, belriViaDetailsButtonText,
          binding_belriViaDivider, taxDetailsButton, binding_taxDetailsDivider, progressBar,
          scrollView, toolbar);
    }
    // Only the direct lookups in this method lead here. id is the first one in the order above
    // that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
