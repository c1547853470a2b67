/*
 * Binds a ConstraintLayout-rooted screen holding a RecyclerView, a button, a progress indicator
 * and a nested ConnectionErrorBinding. bind casts the root first, then checks four child ids in
 * turn. It builds the nested binding as soon as that subtree is found, and throws naming the first
 * id that is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CloseAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button closeAccountButton;

  @NonNull
  public final RecyclerView closeAccountRecyclerView;

  /**
   * The same object as the root view; there is no separate container id to look up.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConnectionErrorBinding connectionErrorBinding;

  @NonNull
  public final CircularProgressIndicator progressBar;

  private CloseAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button closeAccountButton, @NonNull RecyclerView closeAccountRecyclerView,
      @NonNull ConstraintLayout container,
      @NonNull ConnectionErrorBinding connectionErrorBinding,
      @NonNull CircularProgressIndicator progressBar) {
    this.rootView = rootView;
    this.closeAccountButton = closeAccountButton;
    this.closeAccountRecyclerView = closeAccountRecyclerView;
    this.container = container;
    this.connectionErrorBinding = connectionErrorBinding;
    this.progressBar = progressBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloseAccountBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a ConstraintLayout therefore fails
      // with ClassCastException, even if children are also missing, and the missing-id message is
      // never reached.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.close_account_recycler_view;
      RecyclerView closeAccountRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (closeAccountRecyclerView == null) {
        break missingId;
      }

      id = R.id.connection_error_layout;
      View connectionErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorLayout == null) {
        break missingId;
      }
      // Created as soon as the subtree is found. If the button or progress bar below is then
      // missing, this nested binding is discarded and the method throws.
      ConnectionErrorBinding connectionErrorBinding = ConnectionErrorBinding.bind(connectionErrorLayout);

      id = R.id.kb_close_account_button;
      Button closeAccountButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (closeAccountButton == null) {
        break missingId;
      }

      // The id is progress_bar, without the kb_ prefix that kb_close_account_button uses. It must
      // match the layout exactly, or bind throws naming it.
      id = R.id.progress_bar;
      CircularProgressIndicator progressBar = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new CloseAccountBinding((ConstraintLayout) rootView, closeAccountButton,
          closeAccountRecyclerView, container, connectionErrorBinding, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
