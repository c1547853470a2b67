/*
 * Inflates or binds the list_item_overseas_travel_country row: a FrameLayout root with a single
 * country title TextView. inflate hands its new view to bind, which wraps it, or throws if the
 * title id is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nz.co.sytevio.mobile.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OverseasTravelCountryItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView countryTitleTextView;

  private OverseasTravelCountryItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView countryTitleTextView) {
    this.rootView = rootView;
    this.countryTitleTextView = countryTitleTextView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverseasTravelCountryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater uses parent only for layout params. Passing
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.list_item_overseas_travel_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverseasTravelCountryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.kb_country_title_text_view;
      // A view with this id but of another class throws ClassCastException here, not the
      // missing-id exception.
      TextView countryTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countryTitleTextView == null) {
        break missingId;
      }

      return new OverseasTravelCountryItemBinding((FrameLayout) rootView, countryTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
