/*
 * Binds the CoordinatorLayout-rooted layout R.layout.fragment_more. inflate builds the tree and
 * passes its root to bind. bind finds nine children by id in a fixed order and wraps five of them
 * in their own binding classes: DivisorBinding, AccessNumberBinding, DivisorMenuBinding,
 * OrganizationsBinding2 and SupportLinksBinding. The first absent id stops bind with a
 * NullPointerException naming it; otherwise the private constructor stores everything in final
 * fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBToolbar;

/**
 * A view binding class for the layout file R.layout.fragment_more
 */
public final class MoreMenuBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  /**
   * This is a nested binding built from the view at R.id.divisor_expanded, not a view.
   */
  public final DivisorBinding dividerExpanded;

  /**
   * Wraps the view at R.id.header_container with AccessNumberBinding; reach its children through
   * that binding.
   */
  public final AccessNumberBinding headerContainer;

  /**
   * Typed Button although named as text, so the view at kb_logout_text_view must be a Button or
   * subclass, or the assignment in bind throws ClassCastException.
   */
  public final Button logoutText;

  /**
   * Wraps the view at R.id.kb_main_section_container with DivisorMenuBinding.
   */
  public final DivisorMenuBinding mainSection;

  public final LinearLayout moreMenusContainer;

  public final NestedScrollView nestedScrollView;

  /**
   * Wraps the view at R.id.kb_organization_container with OrganizationsBinding2.
   */
  public final OrganizationsBinding2 organizationContainer;

  /**
   * Wraps the view at R.id.kb_sub_section_container with SupportLinksBinding.
   */
  public final SupportLinksBinding subSectionContainer;

  public final KBToolbar toolbar;

  private MoreMenuBinding(CoordinatorLayout rootView,
      DivisorBinding dividerExpanded, AccessNumberBinding headerContainer,
      Button logoutText, DivisorMenuBinding mainSection,
      LinearLayout moreMenusContainer, NestedScrollView nestedScrollView,
      OrganizationsBinding2 organizationContainer,
      SupportLinksBinding subSectionContainer, KBToolbar toolbar) {
    this.rootView = rootView;
    this.dividerExpanded = dividerExpanded;
    this.headerContainer = headerContainer;
    this.logoutText = logoutText;
    this.mainSection = mainSection;
    this.moreMenusContainer = moreMenusContainer;
    this.nestedScrollView = nestedScrollView;
    this.organizationContainer = organizationContainer;
    this.subSectionContainer = subSectionContainer;
    this.toolbar = toolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates and binds the layout, attaching it to parent if attachToParent is set.
   * @param parent the viewgroup to attach to
   */
  public static MoreMenuBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With parent given and attachToRoot false, the inflater applies layout params suited to
    // parent but leaves attachment to the next line.
    View root = inflater.inflate(R.layout.fragment_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment and on the fresh root, so a missing id in fragment_more
    // throws from here.
    return bind(root);
  }

  /**
   * Lookups run in the order of the fields. A view that needs wrapping is wrapped right after its
   * null check, so an exception from a nested bind stops the walk before later ids are checked.
   * For example, if kb_main_section_container is absent, the divider and header are already
   * wrapped, id holds R.id.kb_main_section_container, and that name ends up in the exception.
   */
  public static MoreMenuBinding bind(View rootView) {
    // id tracks the current lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.divisor_expanded;
      View dividerExpanded = ViewBindings.findChildViewById(rootView, id);
      if (dividerExpanded == null) {
        break missingId;
      }
      DivisorBinding binding_dividerExpanded = DivisorBinding.bind(dividerExpanded);

      id = R.id.header_container;
      View headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }
      AccessNumberBinding binding_headerContainer = AccessNumberBinding.bind(headerContainer);

      id = R.id.kb_logout_text_view;
      Button logoutText = ViewBindings.findChildViewById(rootView, id);
      if (logoutText == null) {
        break missingId;
      }

      id = R.id.kb_main_section_container;
      View mainSection = ViewBindings.findChildViewById(rootView, id);
      if (mainSection == null) {
        break missingId;
      }
      DivisorMenuBinding binding_mainSection = DivisorMenuBinding.bind(mainSection);

      id = R.id.kb_more_menus_container;
      LinearLayout moreMenusContainer = ViewBindings.findChildViewById(rootView, id);
      if (moreMenusContainer == null) {
        break missingId;
      }

      // Same id that ConnectionErrorScrollBinding binds; here it is resolved under this layout's
      // root.
      id = R.id.kb_nested_scroll_view_cards;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.kb_organization_container;
      View organizationContainer = ViewBindings.findChildViewById(rootView, id);
      if (organizationContainer == null) {
        break missingId;
      }
      OrganizationsBinding2 binding_organizationContainer = OrganizationsBinding2.bind(organizationContainer);

      id = R.id.kb_sub_section_container;
      View subSectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (subSectionContainer == null) {
        break missingId;
      }
      SupportLinksBinding binding_subSectionContainer = SupportLinksBinding.bind(subSectionContainer);

      // The toolbar is looked up last, so it is reported missing only when all eight earlier views
      // were found.
      id = R.id.toolbar;
      KBToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The CoordinatorLayout cast comes after every lookup, so a root of another class fails here
      // with ClassCastException.
      return new MoreMenuBinding((CoordinatorLayout) rootView, binding_dividerExpanded,
          binding_headerContainer, logoutText, binding_mainSection, moreMenusContainer,
          nestedScrollView, binding_organizationContainer, binding_subSectionContainer, toolbar);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
