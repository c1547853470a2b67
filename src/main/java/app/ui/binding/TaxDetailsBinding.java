/*
 * Binds an inflated tree rooted at a CoordinatorLayout to a ConnectionErrorBinding, a progress
 * indicator, a recycler and a toolbar. The class has only bind, so the caller supplies the root.
 * bind looks up the four ids in order, wraps the error container in its nested binding as soon as
 * it is found, and throws naming the first absent id.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBToolbar;

public final class TaxDetailsBinding implements ViewBinding {
  /**
   * bind casts the root to CoordinatorLayout; another root type throws ClassCastException after
   * the lookups.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Created in bind from the view with id kb_connection_error_container; its inner views are
   * reached through that binding.
   */
  @NonNull
  public final ConnectionErrorBinding kbConnectionErrorContainer;

  @NonNull
  public final CircularProgressIndicator kbTaxDetailsProgressBar;

  @NonNull
  public final RecyclerView kbViewTaxDetailsRecycler;

  /**
   * Uses the shared id toolbar, resolved only within the tree given to bind.
   */
  @NonNull
  public final KBToolbar toolbar;

  private TaxDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConnectionErrorBinding kbConnectionErrorContainer,
      @NonNull CircularProgressIndicator kbTaxDetailsProgressBar,
      @NonNull RecyclerView kbViewTaxDetailsRecycler, @NonNull KBToolbar toolbar) {
    this.rootView = rootView;
    this.kbConnectionErrorContainer = kbConnectionErrorContainer;
    this.kbTaxDetailsProgressBar = kbTaxDetailsProgressBar;
    this.kbViewTaxDetailsRecycler = kbViewTaxDetailsRecycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxDetailsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a null result breaks out with id naming that view. For
    // example, if kb_tax_details_progress_bar is absent, the error container is already bound and
    // the message names the progress bar.
    missingId: {
      id = R.id.kb_connection_error_container;
      View kbConnectionErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (kbConnectionErrorContainer == null) {
        break missingId;
      }
      // The nested binding is built before later lookups, so any exception it throws comes first.
      ConnectionErrorBinding binding_kbConnectionErrorContainer = ConnectionErrorBinding.bind(kbConnectionErrorContainer);

      id = R.id.kb_tax_details_progress_bar;
      CircularProgressIndicator kbTaxDetailsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (kbTaxDetailsProgressBar == null) {
        break missingId;
      }

      id = R.id.kb_view_tax_details_recycler;
      RecyclerView kbViewTaxDetailsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (kbViewTaxDetailsRecycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      KBToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new TaxDetailsBinding((CoordinatorLayout) rootView,
          binding_kbConnectionErrorContainer, kbTaxDetailsProgressBar, kbViewTaxDetailsRecycler,
          toolbar);
    }
    // getResourceName gives the full resource name of the first missing id for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
