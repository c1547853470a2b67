/*
 * Binds a layout holding a title, a subtitle and two rows of the same row layout, found under
 * separate ids. bind looks up each view, binds both rows through RateItemRowBinding so each row
 * gets its own binding object, and stores the results in final fields. There is no inflate method,
 * so callers bind a tree that is already built.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import nz.co.sytevio.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RateItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RateItemRowBinding fixedRateItem;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RateItemRowBinding variableRateItem;

  private RateItemsBinding(@NonNull LinearLayout rootView, @NonNull RateItemRowBinding fixedRateItem,
      @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull RateItemRowBinding variableRateItem) {
    this.rootView = rootView;
    this.fixedRateItem = fixedRateItem;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.variableRateItem = variableRateItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateItemsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.kb_fixed_rate_item;
      View kbFixedRateItem = ViewBindings.findChildViewById(rootView, id);
      if (kbFixedRateItem == null) {
        break missingId;
      }
      // The fixed row is bound before the subtitle and title are even looked up, so an error
      // inside that row's layout is reported first.
      RateItemRowBinding binding_fixedRateItem = RateItemRowBinding.bind(kbFixedRateItem);

      id = R.id.kb_subtitle_text_view;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.kb_title_text_view;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.kb_variable_rate_item;
      View kbVariableRateItem = ViewBindings.findChildViewById(rootView, id);
      if (kbVariableRateItem == null) {
        break missingId;
      }
      // Both rows use the same binding class, so they look up the same child ids. Each bind call
      // searches only under the view it is given, so the children of the two rows never mix.
      RateItemRowBinding binding_variableRateItem = RateItemRowBinding.bind(kbVariableRateItem);

      return new RateItemsBinding((LinearLayout) rootView, binding_fixedRateItem, subtitleText,
          titleText, binding_variableRateItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
