/*
 * Binds a RelativeLayout root that holds a recycler view, an empty-state text, a progress
 * indicator and two included layouts. The included toolbar and connection-error layouts are
 * wrapped in their own binding objects. bind walks the ids in a fixed order, and it binds each
 * included layout as soon as that layout is found. Any missing view, whether direct or inside an
 * include, stops the process with an exception.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

public final class AccountSelectorBinding3 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView accountsRecyclerView;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final ConnectionErrorBinding connectionErrorLayout;

  @NonNull
  public final TextView noAccountsTextView;

  @NonNull
  public final CircularProgressIndicator progressBar;

  private AccountSelectorBinding3(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView accountsRecyclerView, @NonNull ToolbarBinding toolbar,
      @NonNull ConnectionErrorBinding connectionErrorLayout, @NonNull TextView noAccountsTextView,
      @NonNull CircularProgressIndicator progressBar) {
    this.rootView = rootView;
    this.accountsRecyclerView = accountsRecyclerView;
    this.toolbar = toolbar;
    this.connectionErrorLayout = connectionErrorLayout;
    this.noAccountsTextView = noAccountsTextView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSelectorBinding3 bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // The sequence is recycler view, toolbar, connection error, empty text, progress bar. The
    // first null in that sequence decides which id the error names.
    missingId: {
      id = R.id.accounts_recycler_view;
      RecyclerView accountsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (accountsRecyclerView == null) {
        break missingId;
      }

      id = R.id.card_account_selector_toolbar;
      // An included layout is first found as a plain View of any type, so only its presence is
      // checked at this point.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // ToolbarBinding.bind runs before the remaining lookups. If it throws for one of its own
      // children, the later ids here are never checked.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.connection_error_layout;
      View connectionErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorLayout == null) {
        break missingId;
      }
      // The included error layout is bound here, so its children must exist as well before a
      // selector binding can be built.
      ConnectionErrorBinding binding_connectionErrorLayout = ConnectionErrorBinding.bind(connectionErrorLayout);

      id = R.id.no_accounts_text_view;
      TextView noAccountsTextView = ViewBindings.findChildViewById(rootView, id);
      if (noAccountsTextView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Both nested bindings are stored as objects, not raw views. The root must be a
      // RelativeLayout or the cast throws.
      return new AccountSelectorBinding3((RelativeLayout) rootView, accountsRecyclerView,
          binding_toolbar, binding_connectionErrorLayout, noAccountsTextView, progressBar);
    }
    // Only direct lookups in this method reach this line. Failures inside the nested bind calls
    // throw from those methods instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
