/*
 * Binds a carousel block rooted in a LinearLayout. It holds a WrapTallestChildViewPager, a
 * CircleIndicator, their ConstraintLayout container, and an included divider wrapped in
 * DivisorBinding. bind resolves the four IDs in order and throws a NullPointerException naming the
 * first one absent. The root type is checked only by the final cast.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import me.relex.circleindicator.CircleIndicator;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.zalnovo.views.WrapTallestChildViewPager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ZalnoVoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a nested binding rather than a view, so the divider's own root and inner views are
   * reached through DivisorBinding's members.
   */
  @NonNull
  public final DivisorBinding alertsBottomDivider;

  @NonNull
  public final ConstraintLayout carouselContainer;

  @NonNull
  public final WrapTallestChildViewPager carouselViewPager;

  @NonNull
  public final CircleIndicator pagerIndicator;

  private ZalnoVoBinding(@NonNull LinearLayout rootView,
      @NonNull DivisorBinding alertsBottomDivider,
      @NonNull ConstraintLayout carouselContainer,
      @NonNull WrapTallestChildViewPager carouselViewPager,
      @NonNull CircleIndicator pagerIndicator) {
    this.rootView = rootView;
    this.alertsBottomDivider = alertsBottomDivider;
    this.carouselContainer = carouselContainer;
    this.carouselViewPager = carouselViewPager;
    this.pagerIndicator = pagerIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZalnoVoBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.alerts_bottom_divisor;
      // This is found as a plain View and wrapped right away, before any carousel ID is checked.
      // If a later lookup fails, the wrapper is discarded when bind throws.
      View alertsBottomDivisor = ViewBindings.findChildViewById(rootView, id);
      if (alertsBottomDivisor == null) {
        break missingId;
      }
      DivisorBinding binding_alertsBottomDivider = DivisorBinding.bind(alertsBottomDivisor);

      id = R.id.kb_alerts_carousel_container;
      ConstraintLayout carouselContainer = ViewBindings.findChildViewById(rootView, id);
      if (carouselContainer == null) {
        break missingId;
      }

      id = R.id.kb_alerts_carousel_view_pager;
      // The pager is requested as WrapTallestChildViewPager. A view of another type under this ID
      // fails with ClassCastException at this assignment rather than with the missing-view error.
      WrapTallestChildViewPager carouselViewPager = ViewBindings.findChildViewById(rootView, id);
      if (carouselViewPager == null) {
        break missingId;
      }

      id = R.id.kb_pager_indicator;
      CircleIndicator pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all four lookups succeed. A wrong root type
      // therefore surfaces as ClassCastException here.
      return new ZalnoVoBinding((LinearLayout) rootView, binding_alertsBottomDivider,
          carouselContainer, carouselViewPager, pagerIndicator);
    }
    // id holds the ID of the failed lookup. For example, if only kb_pager_indicator is absent, the
    // message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
