/*
 * Resolves the dashboard layout's toolbar, nested scroll view, recycler view and banner area into
 * one object. inflate builds the layout and passes the root to bind. bind looks up nine children
 * in a fixed order, wrapping two banner children in BannerBinding and one divider in
 * DivisorBinding, then casts the root to CoordinatorLayout for the private constructor. The first
 * missing id stops the search and is reported by name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBToolbar;

public final class PayTransferDashboardBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout bannersContainer;

  /**
   * This and pendingPaymentContainer share BannerBinding, so both expose the same set of inner
   * views and can be filled by the same code.
   */
  @NonNull
  public final BannerBinding cddContainer;

  @NonNull
  public final DivisorBinding cddDivider;

  /**
   * The container and the count text are looked up separately on the root rather than through a
   * nested binding, so each one is checked on its own.
   */
  @NonNull
  public final FrameLayout failedPaymentContainer;

  @NonNull
  public final TextView failedPaymentCount;

  @NonNull
  public final RecyclerView dashboardRecyclerView;

  @NonNull
  public final BannerBinding pendingPaymentContainer;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final KBToolbar toolbar;

  private PayTransferDashboardBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout bannersContainer, @NonNull BannerBinding cddContainer,
      @NonNull DivisorBinding cddDivider, @NonNull FrameLayout failedPaymentContainer,
      @NonNull TextView failedPaymentCount, @NonNull RecyclerView dashboardRecyclerView,
      @NonNull BannerBinding pendingPaymentContainer, @NonNull NestedScrollView nestedScrollView,
      @NonNull KBToolbar toolbar) {
    this.rootView = rootView;
    this.bannersContainer = bannersContainer;
    this.cddContainer = cddContainer;
    this.cddDivider = cddDivider;
    this.failedPaymentContainer = failedPaymentContainer;
    this.failedPaymentCount = failedPaymentCount;
    this.dashboardRecyclerView = dashboardRecyclerView;
    this.pendingPaymentContainer = pendingPaymentContainer;
    this.nestedScrollView = nestedScrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayTransferDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; inflate returns the new view, and the optional
    // attach is done by addView so the binding wraps that view and not the parent.
    View root = inflater.inflate(R.layout.fragment_pay_transfer_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayTransferDashboardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.kb_banners_container;
      LinearLayout bannersContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannersContainer == null) {
        break missingId;
      }

      id = R.id.kb_cdd_container;
      View cddContainer = ViewBindings.findChildViewById(rootView, id);
      if (cddContainer == null) {
        break missingId;
      }
      BannerBinding binding_cddContainer = BannerBinding.bind(cddContainer);

      id = R.id.kb_cdd_divisor;
      View cddDivider = ViewBindings.findChildViewById(rootView, id);
      if (cddDivider == null) {
        break missingId;
      }
      // The divider is wrapped in DivisorBinding as soon as it is found, so any failure in that
      // nested bind comes before the failed payment views are searched.
      DivisorBinding binding_cddDivider = DivisorBinding.bind(cddDivider);

      id = R.id.kb_failed_payment_container;
      FrameLayout failedPaymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (failedPaymentContainer == null) {
        break missingId;
      }

      id = R.id.kb_failed_payment_count_text_view;
      TextView failedPaymentCount = ViewBindings.findChildViewById(rootView, id);
      if (failedPaymentCount == null) {
        break missingId;
      }

      id = R.id.kb_pay_transfer_dashboard_recycler_view;
      RecyclerView dashboardRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dashboardRecyclerView == null) {
        break missingId;
      }

      id = R.id.kb_pending_payment_container;
      View pendingPaymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (pendingPaymentContainer == null) {
        break missingId;
      }
      BannerBinding binding_pendingPaymentContainer = BannerBinding.bind(pendingPaymentContainer);

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // The lookup returns the first descendant found with this id, so the layout must carry it on
      // the intended view only.
      id = R.id.toolbar;
      KBToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes a CoordinatorLayout root and runs only after all nine children are found.
      return new PayTransferDashboardBinding((CoordinatorLayout) rootView, bannersContainer,
          binding_cddContainer, binding_cddDivider, failedPaymentContainer, failedPaymentCount,
          dashboardRecyclerView, binding_pendingPaymentContainer, nestedScrollView, toolbar);
    }
    // Example: if kb_banners_container exists but kb_cdd_container does not, the message ends with
    // id/kb_cdd_container. Later ids such as kb_failed_payment_container are not checked at all,
    // so only one missing view is reported per call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
