/*
 * Binds the list item layout for editing a tax rate: a spinner, its title text, and the item root
 * itself. inflate builds the item, optionally attaches it, and then calls bind. bind finds the two
 * children, casts the root to RelativeLayout, and returns an instance. A missing child ends in a
 * NullPointerException that names its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nz.co.sytevio.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TaxRateItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Spinner taxRateSpinner;

  @NonNull
  public final TextView taxRateSpinnerTitle;

  /**
   * This is the root itself, so it refers to the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout taxRateLayout;

  private TaxRateItemBinding(@NonNull RelativeLayout rootView, @NonNull Spinner taxRateSpinner,
      @NonNull TextView taxRateSpinnerTitle, @NonNull RelativeLayout taxRateLayout) {
    this.rootView = rootView;
    this.taxRateSpinner = taxRateSpinner;
    this.taxRateSpinnerTitle = taxRateSpinnerTitle;
    this.taxRateLayout = taxRateLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxRateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the item proper layout params; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_edit_tax_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxRateItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The spinner is checked before its title, so if both are missing the message names
      // kb_tax_rate_spinner.
      id = R.id.kb_tax_rate_spinner;
      Spinner taxRateSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (taxRateSpinner == null) {
        break missingId;
      }

      id = R.id.kb_tax_rate_spinner_title;
      TextView taxRateSpinnerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (taxRateSpinnerTitle == null) {
        break missingId;
      }

      // The root is cast only after both lookups pass, so a wrong root type surfaces here as
      // ClassCastException rather than as a missing id.
      RelativeLayout taxRateLayout = (RelativeLayout) rootView;

      // The same root is passed as both the private root and taxRateLayout.
      return new TaxRateItemBinding((RelativeLayout) rootView, taxRateSpinner, taxRateSpinnerTitle,
          taxRateLayout);
    }
    // Only the two lookup failures lead here; id then holds the id of whichever check broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
