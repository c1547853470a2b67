/*
 * Gives typed access to a credit-card replacement screen with a FrameLayout root. Its fields mix
 * plain views with five nested bindings, each built by calling another binding's bind on a found
 * child view. inflate creates the tree and passes it to bind. bind checks ten ids in a fixed
 * order, builds each nested binding right after its view is found, and then calls the private
 * constructor. The first id that cannot be found ends bind with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

/**
 * View Binding class for {@code fragment_replace_credit_card.xml} layout file
 */
public final class ReplaceCreditCardBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to FrameLayout after all child lookups succeed.
   */
  @NonNull private final FrameLayout rootView;

  /**
   * This field holds the binding built by ConnectionErrorBinding.bind on the view with id
   * kb_error_container, not that view itself.
   */
  @NonNull public final ConnectionErrorBinding errorContainer;

  @NonNull public final RelativeLayout mainContainer;

  @NonNull public final OpenProductFooterBinding openAccountFooter;

  @NonNull public final NestedScrollView openProductScrollView;

  /**
   * This field holds a CardReplacementBinding built from the view with id
   * kb_product_all_sections_container.
   */
  @NonNull public final CardReplacementBinding productAllSectionsContainer;

  @NonNull public final TextView productUnavailableText;

  /**
   * Although the name suggests a pager, this field holds a ViewPagerIndicatorBinding built from
   * the view with id kb_products_view_pager.
   */
  @NonNull public final ViewPagerIndicatorBinding productsViewPager;

  @NonNull public final CircularProgressIndicator progressBar;

  @NonNull public final AppBarLayout appBar;

  /**
   * This field is built by ToolbarBinding.bind on the view with id replace_credit_card_toolbar, so
   * the field name and the id differ.
   */
  @NonNull public final ToolbarBinding toolbarContainer;

  /**
   * Only bind calls this constructor, with arguments in the order listed here. Each nested binding
   * comes in already built.
   */
  private ReplaceCreditCardBinding(@NonNull FrameLayout rootView,
      @NonNull ConnectionErrorBinding errorContainer, @NonNull RelativeLayout mainContainer,
      @NonNull OpenProductFooterBinding openAccountFooter,
      @NonNull NestedScrollView openProductScrollView,
      @NonNull CardReplacementBinding productAllSectionsContainer,
      @NonNull TextView productUnavailableText,
      @NonNull ViewPagerIndicatorBinding productsViewPager,
      @NonNull CircularProgressIndicator progressBar, @NonNull AppBarLayout appBar,
      @NonNull ToolbarBinding toolbarContainer) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
    this.mainContainer = mainContainer;
    this.openAccountFooter = openAccountFooter;
    this.openProductScrollView = openProductScrollView;
    this.productAllSectionsContainer = productAllSectionsContainer;
    this.productUnavailableText = productUnavailableText;
    this.productsViewPager = productsViewPager;
    this.progressBar = progressBar;
    this.appBar = appBar;
    this.toolbarContainer = toolbarContainer;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplaceCreditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so it can take the parent's layout params. When
    // attachToParent is true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_replace_credit_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplaceCreditCardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each step sets id before it searches, so a break leaves id naming the view that was not
    // found. The step order decides which missing view is reported first.
    missingId: {
      id = R.id.kb_error_container;
      View errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }
      // This nested bind runs right after its view is found and before the later lookups. An
      // exception from it passes out of this method unchanged.
      ConnectionErrorBinding binding_errorContainer = ConnectionErrorBinding.bind(errorContainer);

      id = R.id.kb_main_container;
      RelativeLayout mainContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.kb_open_account_footer;
      View openAccountFooter = ViewBindings.findChildViewById(rootView, id);
      if (openAccountFooter == null) {
        break missingId;
      }
      OpenProductFooterBinding binding_openAccountFooter = OpenProductFooterBinding.bind(openAccountFooter);

      id = R.id.kb_open_product_scroll_view;
      NestedScrollView openProductScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (openProductScrollView == null) {
        break missingId;
      }

      id = R.id.kb_product_all_sections_container;
      View productAllSectionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (productAllSectionsContainer == null) {
        break missingId;
      }
      // As with the other nested bindings, this bind runs only once the null check has passed.
      CardReplacementBinding binding_productAllSectionsContainer = CardReplacementBinding.bind(productAllSectionsContainer);

      id = R.id.kb_product_unavailable_text_view;
      TextView productUnavailableText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productUnavailableText == null) {
        break missingId;
      }

      id = R.id.kb_products_view_pager;
      View productsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (productsViewPager == null) {
        break missingId;
      }
      ViewPagerIndicatorBinding binding_productsViewPager = ViewPagerIndicatorBinding.bind(productsViewPager);

      id = R.id.kb_progress_bar;
      // The id kb_progress_bar also appears in LoadingBinding. Each lookup searches only under the
      // rootView it is given, so the two do not clash.
      CircularProgressIndicator progressBar = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.replace_credit_card_app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.replace_credit_card_toolbar;
      View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }
      // This is the last lookup. If only this view is missing, all four earlier nested binds have
      // already run.
      ToolbarBinding binding_toolbarContainer = ToolbarBinding.bind(toolbarContainer);

      // Every child has been found, so the root cast is the last step that can fail before the
      // binding is returned.
      return new ReplaceCreditCardBinding((FrameLayout) rootView, binding_errorContainer,
          mainContainer, binding_openAccountFooter, openProductScrollView,
          binding_productAllSectionsContainer, productUnavailableText, binding_productsViewPager,
          progressBar, appBar, binding_toolbarContainer);
    }
    // id still holds the lookup that broke out. For example, a missing app bar leaves it at
    // replace_credit_card_app_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
