/*
 * Binds the home tabs layout, whose FrameLayout root contains an app bar, a toolbar, balance and
 * banner texts, an expandable section, two banner containers, a progress indicator, tabs and a
 * pager. There is no inflate, so the caller supplies an already inflated view. bind looks up all
 * twelve children by id, stops at the first one missing, and otherwise builds the object with
 * every field set. getRoot returns the same view that bind received.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBToolbar;

public final class HomeTabsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView bannerTitleText;

  @NonNull
  public final TextView bottomBalanceText;

  @NonNull
  public final LinearLayout expandableLayout;

  @NonNull
  public final LinearLayout homeLoanBannerContainer;

  @NonNull
  public final FrameLayout overdueBannerContainer;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final TextView refixTitleText;

  /**
   * Typed as the androidx ViewPager, so a layout that uses a different pager class under this id
   * fails the typed lookup in bind.
   */
  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final KBToolbar toolbar;

  @NonNull
  public final TextView topBalanceText;

  /**
   * Parameters come in the order bind finds the views, which is alphabetical by id name and
   * differs from the field order. When adding a view, place its parameter, its assignment and its
   * argument in bind consistently.
   */
  private HomeTabsBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout expandableLayout,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView bannerTitleText,
      @NonNull TextView bottomBalanceText, @NonNull LinearLayout homeLoanBannerContainer,
      @NonNull FrameLayout overdueBannerContainer,
      @NonNull CircularProgressIndicator progressBar, @NonNull TextView refixTitleText,
      @NonNull TextView topBalanceText, @NonNull ViewPager pager, @NonNull TabLayout tabs,
      @NonNull KBToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bannerTitleText = bannerTitleText;
    this.bottomBalanceText = bottomBalanceText;
    this.expandableLayout = expandableLayout;
    this.homeLoanBannerContainer = homeLoanBannerContainer;
    this.overdueBannerContainer = overdueBannerContainer;
    this.progressBar = progressBar;
    this.refixTitleText = refixTitleText;
    this.pager = pager;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.topBalanceText = topBalanceText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTabsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // If both kb_refix_title_text_view and tabs are absent, only the refix id is reported, because
    // it is searched first and the break ends the search.
    missingId: {
      id = R.id.expandable_layout;
      LinearLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.kb_app_bar_layout;
      // Each lookup takes its target type from the local variable's declared type. A view of
      // another class under this id throws ClassCastException at the assignment, before the null
      // check runs.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.kb_banner_title_text_view;
      TextView bannerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitleText == null) {
        break missingId;
      }

      id = R.id.kb_bottom_balance_text_view;
      TextView bottomBalanceText = ViewBindings.findChildViewById(rootView, id);
      if (bottomBalanceText == null) {
        break missingId;
      }

      id = R.id.kb_home_loan_banner_container;
      LinearLayout homeLoanBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeLoanBannerContainer == null) {
        break missingId;
      }

      id = R.id.kb_overdue_banner_container;
      FrameLayout overdueBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (overdueBannerContainer == null) {
        break missingId;
      }

      id = R.id.kb_progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.kb_refix_title_text_view;
      TextView refixTitleText = ViewBindings.findChildViewById(rootView, id);
      if (refixTitleText == null) {
        break missingId;
      }

      id = R.id.kb_top_balance_text_view;
      TextView topBalanceText = ViewBindings.findChildViewById(rootView, id);
      if (topBalanceText == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // Unlike most ids here, this one has no kb_ prefix. Renaming the id in the layout must be
      // mirrored in this line.
      id = R.id.toolbar;
      KBToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new HomeTabsBinding((FrameLayout) rootView, expandableLayout, appBarLayout,
          bannerTitleText, bottomBalanceText, homeLoanBannerContainer, overdueBannerContainer,
          progressBar, refixTitleText, topBalanceText, pager, tabs, toolbar);
    }
    // The name is resolved only on failure, so a successful bind never calls getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
