/*
 * Binds an already inflated pre-login layout rooted in a LinearLayout and exposes a custom sliding
 * tab layout and a ViewPager. It has no inflate method, so callers provide the tree.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBSlidingTabLayout;

public final class PreloginTabsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout container;

  public final KBSlidingTabLayout tabLayout;

  public final ViewPager viewPager;

  private PreloginTabsBinding(LinearLayout rootView, LinearLayout container,
      KBSlidingTabLayout tabLayout, ViewPager viewPager) {
    this.rootView = rootView;
    this.container = container;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PreloginTabsBinding bind(View rootView) {
    // container is the root itself. Casting it first means a wrong root type fails with
    // ClassCastException before either child is searched.
    LinearLayout container = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.kb_pre_login_tabs;
      KBSlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The pager is checked after the tabs, so if both are missing only kb_pre_login_tabs is
      // named in the exception.
      id = R.id.kb_prelogin_view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new PreloginTabsBinding((LinearLayout) rootView, container, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
