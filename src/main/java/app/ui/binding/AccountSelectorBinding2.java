/*
 * Holds typed references to the child views of the fragment_activity_account_selector layout so
 * callers can use them without repeated lookups. inflate builds the view tree and passes its root
 * to bind. bind finds each required child by id and wraps the connection_error_layout child in a
 * ConnectionErrorBinding. It then stores everything in one instance whose fields are set once in
 * the private constructor and never reassigned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;

public final class AccountSelectorBinding2 implements ViewBinding {
  /**
   * bind casts the passed view to RelativeLayout, so a root of any other type fails with a
   * ClassCastException after all lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView accountsRecyclerView;

  @NonNull
  public final ConnectionErrorBinding connectionErrorLayout;

  @NonNull
  public final TextView noAccountsTextView;

  @NonNull
  public final CircularProgressIndicator progressBar;

  private AccountSelectorBinding2(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView accountsRecyclerView,
      @NonNull ConnectionErrorBinding connectionErrorLayout,
      @NonNull TextView noAccountsTextView,
      @NonNull CircularProgressIndicator progressBar) {
    this.rootView = rootView;
    this.accountsRecyclerView = accountsRecyclerView;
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
  public static AccountSelectorBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent but
    // return the inflated root. With true it would return parent, and bind would then search the
    // wrong tree. Adding the view by hand below gives both effects.
    View root = inflater.inflate(R.layout.fragment_activity_account_selector, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSelectorBinding2 bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a null result breaks out with id naming the first
    // missing view in this order. For example, if the recycler exists but connection_error_layout
    // does not, id is still R.id.connection_error_layout.
    missingId: {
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
      // The nested binding is built here, so any exception it throws comes before a later missing
      // id could be reported.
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

      return new AccountSelectorBinding2((RelativeLayout) rootView, accountsRecyclerView,
          binding_connectionErrorLayout, noAccountsTextView, progressBar);
    }
    // getResourceName turns the int id into its full resource name for the message, although the
    // exception type is NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
