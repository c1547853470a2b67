/*
 * Binds the layout inflated from fragment_pending_transaction, rooted at a DrawShadowFrameLayout,
 * to a TextView, a RecyclerView, a progress indicator and a nested ConnectionErrorBinding. inflate
 * builds the hierarchy, optionally adds it to a parent and delegates to bind. bind finds the four
 * children in alphabetical id order and throws a NullPointerException naming the first one that is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.DrawShadowFrameLayout;

public final class PendingTransactionBinding implements ViewBinding {
  @NonNull
  private final DrawShadowFrameLayout rootView;

  @NonNull
  public final ConnectionErrorBinding kbConnectionErrorLayout;

  @NonNull
  public final TextView kbEmptyTextView;

  @NonNull
  public final RecyclerView kbPendingTransactionsRecyclerView;

  @NonNull
  public final CircularProgressIndicator kbProgressBar;

  private PendingTransactionBinding(@NonNull DrawShadowFrameLayout rootView,
      @NonNull ConnectionErrorBinding kbConnectionErrorLayout, @NonNull TextView kbEmptyTextView,
      @NonNull RecyclerView kbPendingTransactionsRecyclerView,
      @NonNull CircularProgressIndicator kbProgressBar) {
    this.rootView = rootView;
    this.kbConnectionErrorLayout = kbConnectionErrorLayout;
    this.kbEmptyTextView = kbEmptyTextView;
    this.kbPendingTransactionsRecyclerView = kbPendingTransactionsRecyclerView;
    this.kbProgressBar = kbProgressBar;
  }

  @Override
  @NonNull
  public DrawShadowFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PendingTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it supply layout parameters while still
    // returning the layout's own root, which is what bind expects to receive.
    View root = inflater.inflate(R.layout.fragment_pending_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PendingTransactionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported below.
    int id;
    // If only kb_pending_transactions_recycler_view is absent, the error layout and text view are
    // found first. The break then leaves id at that recycler view id, and the message ends with
    // its resource name.
    missingId: {
      id = R.id.kb_connection_error_layout;
      View kbConnectionErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (kbConnectionErrorLayout == null) {
        break missingId;
      }
      // The field stores this nested binding rather than the container view found just above, so
      // this wrap must succeed before the binding can be built.
      ConnectionErrorBinding binding_kbConnectionErrorLayout = ConnectionErrorBinding.bind(kbConnectionErrorLayout);

      id = R.id.kb_empty_text_view;
      TextView kbEmptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (kbEmptyTextView == null) {
        break missingId;
      }

      id = R.id.kb_pending_transactions_recycler_view;
      RecyclerView kbPendingTransactionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (kbPendingTransactionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.kb_progress_bar;
      CircularProgressIndicator kbProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (kbProgressBar == null) {
        break missingId;
      }

      // The cast happens only after every lookup succeeds; a root of any other class throws
      // ClassCastException here.
      return new PendingTransactionBinding((DrawShadowFrameLayout) rootView,
          binding_kbConnectionErrorLayout, kbEmptyTextView, kbPendingTransactionsRecyclerView,
          kbProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
