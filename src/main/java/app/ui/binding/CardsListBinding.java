/*
 * Binds the card list screen, whose root is a CoordinatorLayout. It exposes a nested
 * connection-error binding, a scroll view, an empty-state text, a progress indicator, a
 * RecyclerView and the custom toolbar. bind walks the ids in a fixed order and stops at the first
 * missing one, so a caller gets either a fully populated object or an exception.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBToolbar;

public final class CardsListBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast to CoordinatorLayout happens only after every lookup has
   * succeeded, so a wrong root type surfaces as ClassCastException rather than a missing-view
   * error.
   */
  private final CoordinatorLayout rootView;

  public final ConnectionErrorBinding connectionError;

  public final NestedScrollView cardsScrollView;

  public final TextView noCardsText;

  public final CircularProgressIndicator progressIndicator;

  public final RecyclerView cardsRecyclerView;

  public final KBToolbar toolbar;

  private CardsListBinding(CoordinatorLayout rootView, ConnectionErrorBinding connectionError,
      NestedScrollView cardsScrollView, TextView noCardsText,
      CircularProgressIndicator progressIndicator, RecyclerView cardsRecyclerView,
      KBToolbar toolbar) {
    this.rootView = rootView;
    this.connectionError = connectionError;
    this.cardsScrollView = cardsScrollView;
    this.noCardsText = noCardsText;
    this.progressIndicator = progressIndicator;
    this.cardsRecyclerView = cardsRecyclerView;
    this.toolbar = toolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static CardsListBinding bind(View rootView) {
    int id;
    missingId: {
      // The connection-error container is found as a plain View and handed to
      // ConnectionErrorBinding.bind, which resolves it into a nested binding before the remaining
      // lookups here run.
      id = R.id.kb_connection_error_container;
      View kbConnectionErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (kbConnectionErrorContainer == null) {
        break missingId;
      }
      ConnectionErrorBinding connectionError = ConnectionErrorBinding.bind(kbConnectionErrorContainer);

      id = R.id.kb_nested_scroll_view_cards;
      NestedScrollView cardsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (cardsScrollView == null) {
        break missingId;
      }

      // Example: if only kb_no_cards_text_view were absent, id holds that value at the break. The
      // connection error and scroll view have already been found, and the progress bar, list and
      // toolbar are never searched.
      id = R.id.kb_no_cards_text_view;
      TextView noCardsText = ViewBindings.findChildViewById(rootView, id);
      if (noCardsText == null) {
        break missingId;
      }

      id = R.id.kb_progress_bar;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.kb_recycler_view_cards;
      RecyclerView cardsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cardsRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      KBToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new CardsListBinding((CoordinatorLayout) rootView, connectionError, cardsScrollView,
          noCardsText, progressIndicator, cardsRecyclerView, toolbar);
    }
    // Reached only through a break. getResourceName renders the numeric id as its
    // package-qualified name, so the message identifies the layout entry that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
