/*
 * Binds an already inflated transactions view to typed fields: a connection error binding, a
 * progress indicator, a transaction list, the swipe refresh layout around it, and an empty state
 * text. No inflate method exists, so bind is the only entry point and needs the existing root.
 * bind resolves five children in a fixed order and wraps the connection error view in its own
 * binding. It returns an instance rooted at a DrawShadowFrameLayout, or throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.DrawShadowFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TransactionsBinding implements ViewBinding {
  /**
   * Typed as DrawShadowFrameLayout, so bind only succeeds when the layout's root is that class or
   * a subclass of it.
   */
  @NonNull
  private final DrawShadowFrameLayout rootView;

  @NonNull
  public final ConnectionErrorBinding connectionError;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final RecyclerView transactionsRecyclerView;

  @NonNull
  public final SwipeRefreshLayout transactionsSwipeRefresh;

  @NonNull
  public final TextView noTransactionsTextView;

  private TransactionsBinding(@NonNull DrawShadowFrameLayout rootView,
      @NonNull ConnectionErrorBinding connectionError,
      @NonNull CircularProgressIndicator progressBar,
      @NonNull RecyclerView transactionsRecyclerView,
      @NonNull SwipeRefreshLayout transactionsSwipeRefresh,
      @NonNull TextView noTransactionsTextView) {
    this.rootView = rootView;
    this.connectionError = connectionError;
    this.progressBar = progressBar;
    this.transactionsRecyclerView = transactionsRecyclerView;
    this.transactionsSwipeRefresh = transactionsSwipeRefresh;
    this.noTransactionsTextView = noTransactionsTextView;
  }

  @NonNull
  public DrawShadowFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Works on a view already in hand, for example one inflated by a fragment; it does not inflate
   * anything itself.
   */
  @NonNull
  public static TransactionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The connection error view is looked up under connection_error_layout and wrapped at once,
      // before the progress bar is checked.
      id = R.id.connection_error_layout;
      View connectionError = ViewBindings.findChildViewById(rootView, id);
      if (connectionError == null) {
        break missingId;
      }
      ConnectionErrorBinding binding_connectionError = ConnectionErrorBinding.bind(connectionError);

      id = R.id.kb_progress_bar;
      CircularProgressIndicator progressBar = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The list and its swipe refresh layout are looked up separately by their own ids, so both
      // must carry their ids in the layout.
      id = R.id.kb_transactions_recycler_view;
      RecyclerView transactionsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (transactionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.kb_transactions_swipe_refresh;
      SwipeRefreshLayout transactionsSwipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (transactionsSwipeRefresh == null) {
        break missingId;
      }

      // This is the last of the five checks; if it alone is missing, the message names
      // no_transactions_text_view.
      id = R.id.no_transactions_text_view;
      TextView noTransactionsTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noTransactionsTextView == null) {
        break missingId;
      }

      // The root cast runs after every child was found, so a wrong root type raises
      // ClassCastException only once all lookups have passed.
      return new TransactionsBinding((DrawShadowFrameLayout) rootView, binding_connectionError,
          progressBar, transactionsRecyclerView, transactionsSwipeRefresh, noTransactionsTextView);
    }
    // Converts the failing id into its resource name; because bind stops at the first break, only
    // one missing view is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
