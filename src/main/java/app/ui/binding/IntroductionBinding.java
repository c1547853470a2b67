/*
 * Wraps a ScrollView-rooted introduction screen: a ViewPager, a CirclePageIndicator, a divider
 * view, three buttons and a ConstraintLayout button container. bind resolves the seven children by
 * id, in the order the fields are declared. It returns an instance only when every child is
 * present; otherwise it throws NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.CirclePageIndicator;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IntroductionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout buttonContainer;

  /**
   * Typed as a plain View, so any view class with this id is accepted without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final Button getStartedButton;

  @NonNull
  public final ViewPager introductionPager;

  @NonNull
  public final Button nextButton;

  /**
   * bind only finds and casts this indicator; it does not connect it to introductionPager.
   */
  @NonNull
  public final CirclePageIndicator pagerIndicator;

  @NonNull
  public final Button skipButton;

  private IntroductionBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout buttonContainer, @NonNull View divider,
      @NonNull Button getStartedButton, @NonNull ViewPager introductionPager,
      @NonNull Button nextButton, @NonNull CirclePageIndicator pagerIndicator,
      @NonNull Button skipButton) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.divider = divider;
    this.getStartedButton = getStartedButton;
    this.introductionPager = introductionPager;
    this.nextButton = nextButton;
    this.pagerIndicator = pagerIndicator;
    this.skipButton = skipButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroductionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.button_container;
      // Unlike the container fields in other bindings here, buttonContainer is a real child found
      // by button_container, not the root itself.
      ConstraintLayout buttonContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.kb_divisor;
      // No cast is applied, so this lookup fails only when kb_divisor is absent. The field named
      // divider takes its value from that id.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.kb_get_started_button;
      Button getStartedButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (getStartedButton == null) {
        break missingId;
      }

      id = R.id.kb_introduction_view_pager;
      ViewPager introductionPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (introductionPager == null) {
        break missingId;
      }

      id = R.id.kb_next_button;
      Button nextButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.kb_pager_indicator;
      CirclePageIndicator pagerIndicator = (CirclePageIndicator) ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = R.id.kb_skip_button;
      // If only this last button is missing, id is kb_skip_button, and the six views already found
      // are dropped before the throw.
      Button skipButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // The ScrollView cast waits until every child is found. A root of another type still fails,
      // but with a ClassCastException at this point.
      return new IntroductionBinding((ScrollView) rootView, buttonContainer, divider,
          getStartedButton, introductionPager, nextButton, pagerIndicator, skipButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
