/*
 * Turns the fragment_future_payments layout into typed fields: an included connection-error
 * layout, an empty-state text, a recycler view and a progress indicator, all under a
 * DrawShadowFrameLayout root. inflate creates the layout and delegates to bind, and bind can also
 * wrap a root created elsewhere. bind checks ids in a fixed order and binds the included layout
 * immediately. Any absent child causes an exception carrying its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.DrawShadowFrameLayout;

public final class FuturePaymentsBinding2 implements ViewBinding {
  @NonNull
  private final DrawShadowFrameLayout rootView;

  @NonNull
  public final ConnectionErrorBinding connectionErrorLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView futurePaymentsRecyclerView;

  @NonNull
  public final CircularProgressIndicator progressBar;

  private FuturePaymentsBinding2(@NonNull DrawShadowFrameLayout rootView,
      @NonNull ConnectionErrorBinding connectionErrorLayout, @NonNull TextView emptyText,
      @NonNull RecyclerView futurePaymentsRecyclerView,
      @NonNull CircularProgressIndicator progressBar) {
    this.rootView = rootView;
    this.connectionErrorLayout = connectionErrorLayout;
    this.emptyText = emptyText;
    this.futurePaymentsRecyclerView = futurePaymentsRecyclerView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public DrawShadowFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuturePaymentsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but the view is not attached by the inflater. The
    // optional attachment is done by hand below.
    View root = inflater.inflate(R.layout.fragment_future_payments, parent, false);
    // attachToParent true with a null parent fails at addView. Callers that pass a null parent
    // must pass false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuturePaymentsBinding2 bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // The included error layout is checked first, so its own bind runs before any other child is
    // looked up. A fault inside it is reported before a missing list or text.
    missingId: {
      id = R.id.connection_error_layout;
      View connectionErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorLayout == null) {
        break missingId;
      }
      // The nested binding, not the raw include view, is what the field keeps.
      ConnectionErrorBinding binding_connectionErrorLayout = ConnectionErrorBinding.bind(connectionErrorLayout);

      id = R.id.kb_empty_text_view;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.kb_future_payments_recycler_view;
      RecyclerView futurePaymentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (futurePaymentsRecyclerView == null) {
        break missingId;
      }

      // This lookup uses kb_progress_bar, so the layout must carry that exact id. A view with a
      // different id is not found and is treated as missing.
      id = R.id.kb_progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a DrawShadowFrameLayout or the cast throws ClassCastException.
      return new FuturePaymentsBinding2((DrawShadowFrameLayout) rootView,
          binding_connectionErrorLayout, emptyText, futurePaymentsRecyclerView, progressBar);
    }
    // The exception names the first missing direct child in the order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
