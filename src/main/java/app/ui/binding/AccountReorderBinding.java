/*
 * Holds typed references to the views of the account reorder screen. Callers inflate the layout
 * and pass its root to bind. bind looks up each required child by id in a fixed order, wraps the
 * included connection-error layout in its own binding, and passes everything to the private
 * constructor. The first id that matches nothing ends bind with a NullPointerException naming that
 * id. The root must be a ConstraintLayout, because bind casts it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBToolbar;

public final class AccountReorderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * This is the same object as the root view: bind fills it by casting the root, not by an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final RecyclerView accountReorderRecyclerView;

  /**
   * This is a binding for the included connection-error layout rather than a plain view, so that
   * layout's own bind checks its children.
   */
  @NonNull
  public final ConnectionErrorBinding connectionErrorView;

  @NonNull
  public final TextView noAccountsTextView;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final KBToolbar toolbar;

  private AccountReorderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout containerLayout,
      @NonNull RecyclerView accountReorderRecyclerView,
      @NonNull ConnectionErrorBinding connectionErrorView, @NonNull TextView noAccountsTextView,
      @NonNull CircularProgressIndicator progressBar, @NonNull KBToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.containerLayout = containerLayout;
    this.accountReorderRecyclerView = accountReorderRecyclerView;
    this.connectionErrorView = connectionErrorView;
    this.noAccountsTextView = noAccountsTextView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountReorderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labelled block: a failed lookup breaks out with id still set to that view's resource, skips
    // the constructor and reaches the throw below. Lookups run in the order written, so if both
    // progressBar and toolbar are missing, only the progress bar id is reported.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, so the root itself is taken by
      // cast. A root of another type fails here with ClassCastException, but only after the app
      // bar lookup has passed.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.kb_account_reorder_recycler_view;
      RecyclerView accountReorderRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (accountReorderRecyclerView == null) {
        break missingId;
      }

      id = R.id.kb_connection_error_container;
      View connectionErrorView = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorView == null) {
        break missingId;
      }
      // The nested bind can throw its own NullPointerException for a view missing inside the
      // included layout.
      ConnectionErrorBinding binding_connectionErrorView = ConnectionErrorBinding.bind(connectionErrorView);

      id = R.id.kb_no_accounts_text_view;
      TextView noAccountsTextView = ViewBindings.findChildViewById(rootView, id);
      if (noAccountsTextView == null) {
        break missingId;
      }

      id = R.id.kb_progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      KBToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new AccountReorderBinding((ConstraintLayout) rootView, appBarLayout, containerLayout,
          accountReorderRecyclerView, binding_connectionErrorView, noAccountsTextView, progressBar,
          toolbar);
    }
    // getResourceName turns the saved id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
