/*
 * Wraps the account details layout: bind looks up an error container, a circular progress
 * indicator and a RecyclerView below a root view, wraps the error container in its own
 * ConnectionErrorBinding, and exposes all of them as final fields beside the root. The lookups run
 * in a fixed order and stop at the first view that is absent, which is then named in a
 * NullPointerException. A view found with the wrong class fails its cast instead.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.DrawShadowFrameLayout;

public final class AccountDetailsBinding implements androidx.viewbinding.ViewBinding {
  private final DrawShadowFrameLayout rootView;

  public final ConnectionErrorBinding errorLayout;

  public final CircularProgressIndicator progressBar;

  public final RecyclerView recyclerView;

  private AccountDetailsBinding(DrawShadowFrameLayout rootView,
      ConnectionErrorBinding errorLayout, CircularProgressIndicator progressBar,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public DrawShadowFrameLayout getRoot() {
    return rootView;
  }

  /**
   * rootView is cast to DrawShadowFrameLayout only after all three lookups succeed, so a root of
   * another class fails there with ClassCastException.
   */
  public static AccountDetailsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.accountDetailsErrorLayout;
      View errorLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      ConnectionErrorBinding binding_errorLayout = ConnectionErrorBinding.bind(errorLayout);

      id = R.id.accountDetailsProgressBar;
      CircularProgressIndicator progressBar = (CircularProgressIndicator) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.accountDetailsRecyclerView;
      RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new AccountDetailsBinding((DrawShadowFrameLayout) rootView, binding_errorLayout,
          progressBar, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
