/*
 * Pairs a CircleIndicator with a WrapContentHeightViewPager under one LinearLayout root. bind
 * finds both by id, the indicator first, and throws a NullPointerException naming the first id
 * that has no match.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.relex.circleindicator.CircleIndicator;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.openproduct.common.views.WrapContentHeightViewPager;

public final class ViewPagerIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleIndicator indicator;

  /**
   * Bound from the id kb_viewpager, while the indicator uses the unprefixed id indicator.
   */
  @NonNull
  public final WrapContentHeightViewPager viewPager;

  private ViewPagerIndicatorBinding(@NonNull LinearLayout rootView,
      @NonNull CircleIndicator indicator, @NonNull WrapContentHeightViewPager viewPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerIndicatorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.indicator;
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.kb_viewpager;
      WrapContentHeightViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both lookups
      // succeeded.
      return new ViewPagerIndicatorBinding((LinearLayout) rootView, indicator, viewPager);
    }
    // If only the pager was missing, id still holds R.id.kb_viewpager, so that name is the one
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
