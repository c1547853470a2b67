/*
 * Holds typed references to the account selector layout's views, so callers look each one up by id
 * only once. inflate creates the layout and passes its root to bind; bind can also be called
 * directly on a root that is already inflated. bind finds each required child by id, wraps the
 * connection error child in its own binding, and builds the instance through the private
 * constructor. Any missing child ends the search with a NullPointerException naming that id, so a
 * binding is either complete or never created.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBToolbar;

public final class AccountSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final KBToolbar toolbar;

  @NonNull
  public final RecyclerView accountsRecyclerView;

  /**
   * A nested binding built from the included child view, not the raw view, so that layout's inner
   * views are reached through this object.
   */
  @NonNull
  public final ConnectionErrorBinding connectionErrorLayout;

  @NonNull
  public final TextView noAccountsText;

  @NonNull
  public final CircularProgressIndicator progressBar;

  private AccountSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull KBToolbar toolbar, @NonNull RecyclerView accountsRecyclerView,
      @NonNull ConnectionErrorBinding connectionErrorLayout, @NonNull TextView noAccountsText,
      @NonNull CircularProgressIndicator progressBar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.accountsRecyclerView = accountsRecyclerView;
    this.connectionErrorLayout = connectionErrorLayout;
    this.noAccountsText = noAccountsText;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the parent supply the root's layout params, while inflate
    // still returns the new view; with true it would return the parent instead, which is why
    // attaching is done separately by addView.
    View root = inflater.inflate(R.layout.fragment_account_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSelectorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.account_selector_toolbar;
      KBToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.accounts_recycler_view;
      RecyclerView accountsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (accountsRecyclerView == null) {
        break missingId;
      }

      id = R.id.connection_error_layout;
      View connectionErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorLayout == null) {
        break missingId;
      }
      // The nested binding is made as soon as its view is found, so any exception from
      // ConnectionErrorBinding.bind surfaces before the remaining ids are checked.
      ConnectionErrorBinding binding_connectionErrorLayout = ConnectionErrorBinding.bind(connectionErrorLayout);

      id = R.id.no_accounts_text_view;
      TextView noAccountsText = ViewBindings.findChildViewById(rootView, id);
      if (noAccountsText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new AccountSelectorBinding((ConstraintLayout) rootView, toolbar, accountsRecyclerView,
          binding_connectionErrorLayout, noAccountsText, progressBar);
    }
    // Example: if the toolbar is found but the recycler view is not, id still holds
    // R.id.accounts_recycler_view when the block is left, so the message ends with
    // id/accounts_recycler_view in getResourceName's package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
