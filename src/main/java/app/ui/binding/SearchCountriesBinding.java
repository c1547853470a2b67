/*
 * Holds typed references to the country search screen's list, progress indicator and included
 * error view, built by bind from an inflated LinearLayout root. bind looks up the three children
 * by id in order and wraps the error container in a ConnectionErrorBinding. The first id with no
 * match ends bind with a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;

public final class SearchCountriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is bound from the id kb_error_container, whose name differs from the field's, and it is a
   * ConnectionErrorBinding rather than a view.
   */
  @NonNull
  public final ConnectionErrorBinding errorView;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final RecyclerView searchCountriesRecyclerView;

  private SearchCountriesBinding(@NonNull LinearLayout rootView,
      @NonNull ConnectionErrorBinding errorView, @NonNull CircularProgressIndicator progressBar,
      @NonNull RecyclerView searchCountriesRecyclerView) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.progressBar = progressBar;
    this.searchCountriesRecyclerView = searchCountriesRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchCountriesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.kb_error_container;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      // The nested bind checks the error layout's own views and can throw before the progress bar
      // and list are looked up.
      ConnectionErrorBinding binding_errorView = ConnectionErrorBinding.bind(errorView);

      id = R.id.kb_progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.kb_search_countries_recycler;
      RecyclerView searchCountriesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchCountriesRecyclerView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root is not a LinearLayout, and only after
      // all three lookups succeeded.
      return new SearchCountriesBinding((LinearLayout) rootView, binding_errorView, progressBar,
          searchCountriesRecyclerView);
    }
    // Reached only through a break; the saved id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
