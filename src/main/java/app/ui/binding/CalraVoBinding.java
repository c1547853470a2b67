/*
 * Binds the views of the fragment_order_everyday_card layout to typed fields, so callers can reach
 * them without doing their own lookups. inflate builds the view tree and hands it to bind. bind
 * finds each required view by id under the root, wraps the included sub-layouts in their own
 * binding classes, and passes everything to the private constructor. The object keeps no other
 * state, and all its fields are final, so one instance reflects one view tree for its whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CalraVoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final CardReplacementBinding ralroDex;

  @NonNull
  public final ConnectionErrorBinding errorContainer;

  @NonNull
  public final OpenProductFooterBinding openAccountFooter;

  @NonNull
  public final ViewPagerIndicatorBinding productsPager;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView unavailableText;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * The parameter order differs from the order in which bind looks the views up. When a view is
   * added, both bind's lookups and this argument list must change, and arguments have to be
   * matched by name, not by position.
   */
  private CalraVoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainContainer, @NonNull CardReplacementBinding ralroDex,
      @NonNull ConnectionErrorBinding errorContainer,
      @NonNull OpenProductFooterBinding openAccountFooter,
      @NonNull ViewPagerIndicatorBinding productsPager,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull NestedScrollView scrollView,
      @NonNull TextView unavailableText, @NonNull AppBarLayout appBar,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.ralroDex = ralroDex;
    this.errorContainer = errorContainer;
    this.openAccountFooter = openAccountFooter;
    this.productsPager = productsPager;
    this.progressIndicator = progressIndicator;
    this.scrollView = scrollView;
    this.unavailableText = unavailableText;
    this.appBar = appBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalraVoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent. The root is then added by hand only when asked, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_order_everyday_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalraVoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.kb_error_container;
      View kbErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (kbErrorContainer == null) {
        break missingId;
      }
      // The included layout is bound right away, so a view missing inside it throws from
      // ConnectionErrorBinding.bind before any later id here is checked.
      ConnectionErrorBinding binding_errorContainer = ConnectionErrorBinding.bind(kbErrorContainer);

      id = R.id.kb_main_container;
      RelativeLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.kb_open_account_footer;
      View kbOpenAccountFooter = ViewBindings.findChildViewById(rootView, id);
      if (kbOpenAccountFooter == null) {
        break missingId;
      }
      OpenProductFooterBinding binding_openAccountFooter = OpenProductFooterBinding.bind(kbOpenAccountFooter);

      id = R.id.kb_open_product_scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.kb_product_all_sections_container;
      View kbProductAllSectionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (kbProductAllSectionsContainer == null) {
        break missingId;
      }
      CardReplacementBinding binding_ralroDex = CardReplacementBinding.bind(kbProductAllSectionsContainer);

      id = R.id.kb_product_unavailable_text_view;
      TextView unavailableText = ViewBindings.findChildViewById(rootView, id);
      if (unavailableText == null) {
        break missingId;
      }

      id = R.id.kb_products_view_pager;
      View kbProductsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (kbProductsViewPager == null) {
        break missingId;
      }
      ViewPagerIndicatorBinding binding_productsPager = ViewPagerIndicatorBinding.bind(kbProductsViewPager);

      id = R.id.kb_progress_bar;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.open_everyday_card_app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.open_everyday_card_toolbar;
      View openEverydayCardToolbar = ViewBindings.findChildViewById(rootView, id);
      if (openEverydayCardToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(openEverydayCardToolbar);

      // The cast requires the root of the bound tree to be a RelativeLayout; any other root type
      // fails with ClassCastException even when every id was found.
      return new CalraVoBinding((RelativeLayout) rootView, mainContainer,
          binding_ralroDex, binding_errorContainer, binding_openAccountFooter,
          binding_productsPager, progressIndicator, scrollView, unavailableText, appBar,
          binding_toolbar);
    }
    // For example, if every view up to and including the footer is found but
    // kb_open_product_scroll_view is not, id still holds that id here, and the message ends with
    // its full resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
