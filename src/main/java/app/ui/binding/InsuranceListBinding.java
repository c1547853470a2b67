/*
 * Inflates or binds the insurance list layout rooted in a ConstraintLayout. It exposes the app
 * bar, custom toolbar, nested connection-error binding, list, empty-state text and progress
 * indicator. inflate creates the tree from R.layout.fragment_insurance_list and always finishes in
 * bind, which checks each required id in turn and throws on the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBToolbar;

public final class InsuranceListBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppBarLayout appBar;

  public final KBToolbar toolbar;

  public final ConnectionErrorBinding connectionError;

  /**
   * contentLayout is the same object as rootView, so changes made through either field affect the
   * one root view.
   */
  public final ConstraintLayout contentLayout;

  public final RecyclerView insuranceRecyclerView;

  public final TextView noInsuranceText;

  public final CircularProgressIndicator progressIndicator;

  private InsuranceListBinding(ConstraintLayout rootView, AppBarLayout appBar, KBToolbar toolbar,
      ConnectionErrorBinding connectionError, ConstraintLayout contentLayout,
      RecyclerView insuranceRecyclerView, TextView noInsuranceText,
      CircularProgressIndicator progressIndicator) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.connectionError = connectionError;
    this.contentLayout = contentLayout;
    this.insuranceRecyclerView = insuranceRecyclerView;
    this.noInsuranceText = noInsuranceText;
    this.progressIndicator = progressIndicator;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static InsuranceListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params, but the root is attached by hand and only when attachToParent
    // is true. parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_insurance_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InsuranceListBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.insurance_app_bar;
      AppBarLayout insuranceAppBar = ViewBindings.findChildViewById(rootView, id);
      if (insuranceAppBar == null) {
        break missingId;
      }

      // The toolbar is found under R.id.insurance_toolbar, not R.id.toolbar, so this layout's
      // toolbar id differs from the one CardsListBinding looks up.
      id = R.id.insurance_toolbar;
      KBToolbar insuranceToolbar = ViewBindings.findChildViewById(rootView, id);
      if (insuranceToolbar == null) {
        break missingId;
      }

      id = R.id.kb_connection_error_container;
      View kbConnectionErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (kbConnectionErrorContainer == null) {
        break missingId;
      }
      ConnectionErrorBinding connectionError = ConnectionErrorBinding.bind(kbConnectionErrorContainer);

      // The root cast sits between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException after the app bar, toolbar and connection-error checks have passed, but
      // before the list is looked up.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.kb_insurance_list_recycler_view;
      RecyclerView insuranceRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (insuranceRecyclerView == null) {
        break missingId;
      }

      id = R.id.kb_no_insurance_text_view;
      TextView noInsuranceText = ViewBindings.findChildViewById(rootView, id);
      if (noInsuranceText == null) {
        break missingId;
      }

      id = R.id.kb_progress_bar;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      return new InsuranceListBinding((ConstraintLayout) rootView, insuranceAppBar, insuranceToolbar,
          connectionError, contentLayout, insuranceRecyclerView, noInsuranceText,
          progressIndicator);
    }
    // Example: if kb_no_insurance_text_view is missing, id was last set to that value before the
    // break. The message names it, and kb_progress_bar is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
