/*
 * Binds the layout R.layout.fragment_search_billers, whose root is a SwipeRefreshLayout. inflate
 * builds the tree and passes its root to bind. bind looks up three ids, wraps two of the found
 * views in DivisorBinding and ConnectionErrorBinding, and uses the root itself as the swipeRefresh
 * field. A NullPointerException names the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

/**
 * A view binding class for the layout file R.layout.fragment_search_billers
 */
public final class SearchBillersBinding implements ViewBinding {
  private final SwipeRefreshLayout rootView;

  public final DivisorBinding divisor;

  public final RecyclerView billersRecycler;

  public final ConnectionErrorBinding connectionErrorLayout;

  /**
   * Holds the same object as rootView, because bind sets both from the root rather than looking
   * this field up by id.
   */
  public final SwipeRefreshLayout swipeRefresh;

  private SearchBillersBinding(SwipeRefreshLayout rootView,
      DivisorBinding divisor, RecyclerView billersRecycler,
      ConnectionErrorBinding connectionErrorLayout,
      SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.divisor = divisor;
    this.billersRecycler = billersRecycler;
    this.connectionErrorLayout = connectionErrorLayout;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates and binds the layout, attaching it to parent if attachToParent is set.
   * @param parent the viewgroup to attach to
   */
  public static SearchBillersBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false applies parent's layout params without attaching;
    // attachment, if requested, happens on the next line.
    View root = inflater.inflate(R.layout.fragment_search_billers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only three ids are looked up; swipeRefresh is never searched for, so it can never be the view
   * the exception names.
   */
  public static SearchBillersBinding bind(View rootView) {
    // id tracks the current lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.divisor;
      View divisor = ViewBindings.findChildViewById(rootView, id);
      if (divisor == null) {
        break missingId;
      }
      // Wrapped right after the null check; an exception from DivisorBinding.bind propagates
      // before kb_billers_recycler_view is looked up.
      DivisorBinding binding_divisor = DivisorBinding.bind(divisor);

      id = R.id.kb_billers_recycler_view;
      RecyclerView billersRecycler = ViewBindings.findChildViewById(rootView, id);
      if (billersRecycler == null) {
        break missingId;
      }

      id = R.id.kb_connection_error_layout;
      View connectionErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorLayout == null) {
        break missingId;
      }
      ConnectionErrorBinding binding_connectionErrorLayout = ConnectionErrorBinding.bind(connectionErrorLayout);

      // The root is cast here instead of being found by id, so a root that is not a
      // SwipeRefreshLayout throws ClassCastException at this line, after the three lookups have
      // succeeded.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      // The root is passed twice, once as rootView and once as swipeRefresh, so getRoot and the
      // swipeRefresh field return the same object.
      return new SearchBillersBinding((SwipeRefreshLayout) rootView, binding_divisor,
          billersRecycler, binding_connectionErrorLayout, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
