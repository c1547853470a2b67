/*
 * Binds the tabbed insurance screen, rooted in a CoordinatorLayout. It exposes a custom toolbar, a
 * nested connection-error binding, an app bar, a policy text, a progress indicator, a ViewPager
 * and a TabLayout. inflate loads R.layout.fragment_insurance_tabs and passes the result to bind.
 * bind checks seven ids in a fixed order and either returns a complete binding or throws, naming
 * the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBToolbar;

public final class InsuranceTabsBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final KBToolbar toolbar;

  public final ConnectionErrorBinding connectionError;

  public final AppBarLayout appBarLayout;

  public final TextView policyText;

  public final CircularProgressIndicator progressIndicator;

  /**
   * pager and tabLayout are only found here. This class does not connect them to each other.
   */
  public final ViewPager pager;

  public final TabLayout tabLayout;

  private InsuranceTabsBinding(CoordinatorLayout rootView, KBToolbar toolbar,
      ConnectionErrorBinding connectionError, AppBarLayout appBarLayout, TextView policyText,
      CircularProgressIndicator progressIndicator, ViewPager pager, TabLayout tabLayout) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.connectionError = connectionError;
    this.appBarLayout = appBarLayout;
    this.policyText = policyText;
    this.progressIndicator = progressIndicator;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static InsuranceTabsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches directly. The root is added to parent only when attachToParent is
    // true, so a null parent works only when that flag is false.
    View root = inflater.inflate(R.layout.fragment_insurance_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InsuranceTabsBinding bind(View rootView) {
    int id;
    missingId: {
      // This layout's toolbar id is insurance_tab_toolbar, distinct from insurance_toolbar in the
      // list layout, though both fields are typed KBToolbar.
      id = R.id.insurance_tab_toolbar;
      KBToolbar insuranceTabToolbar = ViewBindings.findChildViewById(rootView, id);
      if (insuranceTabToolbar == null) {
        break missingId;
      }

      id = R.id.kb_connection_error_container;
      View kbConnectionErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (kbConnectionErrorContainer == null) {
        break missingId;
      }
      ConnectionErrorBinding connectionError = ConnectionErrorBinding.bind(kbConnectionErrorContainer);

      // The appBarLayout field receives the view with id kb_insurance_app_bar_layout.
      // InsuranceListBinding takes its app bar from insurance_app_bar instead.
      id = R.id.kb_insurance_app_bar_layout;
      AppBarLayout kbInsuranceAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (kbInsuranceAppBarLayout == null) {
        break missingId;
      }

      id = R.id.kb_policy_text_view;
      TextView policyText = ViewBindings.findChildViewById(rootView, id);
      if (policyText == null) {
        break missingId;
      }

      id = R.id.kb_progress_bar;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // tabLayout is filled from R.id.tabs. This is the last check, so the pager and every earlier
      // view have already been found when this lookup runs.
      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      return new InsuranceTabsBinding((CoordinatorLayout) rootView, insuranceTabToolbar,
          connectionError, kbInsuranceAppBarLayout, policyText, progressIndicator, pager, tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
