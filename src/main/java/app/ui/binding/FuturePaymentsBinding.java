/*
 * Gives typed access to the views of the future payments screen: a nested divisor binding, the app
 * bar, a total amounts title, a pager, its tabs and a toolbar. inflate creates the layout without
 * attaching it, attaches it only on request, and then delegates to bind. bind resolves the six
 * children in a fixed order and returns an immutable instance whose root is a LinearLayout.
 * Otherwise it throws a NullPointerException that names the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBTitleTextView;
import nz.co.sytevio.mobile.ui.widgets.KBToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FuturePaymentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding of the included divisor view, not the view itself; reach its root through
   * that binding.
   */
  @NonNull
  public final DivisorBinding divisorExpanded;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final KBTitleTextView totalUpcomingAmountsTextView;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final KBToolbar toolbar;

  private FuturePaymentsBinding(@NonNull LinearLayout rootView,
      @NonNull DivisorBinding divisorExpanded, @NonNull AppBarLayout appBarLayout,
      @NonNull KBTitleTextView totalUpcomingAmountsTextView, @NonNull ViewPager pager,
      @NonNull TabLayout tabs, @NonNull KBToolbar toolbar) {
    this.rootView = rootView;
    this.divisorExpanded = divisorExpanded;
    this.appBarLayout = appBarLayout;
    this.totalUpcomingAmountsTextView = totalUpcomingAmountsTextView;
    this.pager = pager;
    this.tabs = tabs;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuturePaymentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only so it can build matching layout params; the attach itself
    // is left to the next step.
    View root = inflater.inflate(R.layout.fragment_pay_transfer_future_payments, parent, false);
    // A true flag with a null parent fails at addView, so callers must supply a parent whenever
    // they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuturePaymentsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checks run in the order divisor, app bar, total amounts text, pager, tabs, toolbar. If both
    // pager and toolbar are absent, the message names pager, because its check comes first.
    missingId: {
      id = R.id.divisor_expanded;
      View divisorExpanded = ViewBindings.findChildViewById(rootView, id);
      if (divisorExpanded == null) {
        break missingId;
      }
      // The divisor is wrapped right after it is found and before the app bar lookup, so an
      // exception from DivisorBinding.bind leaves the later views unchecked.
      DivisorBinding binding_divisorExpanded = DivisorBinding.bind(divisorExpanded);

      id = R.id.kb_app_bar_layout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.kb_total_upcoming_amounts_text_view;
      KBTitleTextView totalUpcomingAmountsTextView = (KBTitleTextView) ViewBindings.findChildViewById(rootView, id);
      if (totalUpcomingAmountsTextView == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      KBToolbar toolbar = (KBToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a different type raises ClassCastException here, only
      // after every child lookup has passed.
      return new FuturePaymentsBinding((LinearLayout) rootView, binding_divisorExpanded,
          appBarLayout, totalUpcomingAmountsTextView, pager, tabs, toolbar);
    }
    // id still holds the failing lookup's id at this point, so the resource name in the message
    // points at exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
