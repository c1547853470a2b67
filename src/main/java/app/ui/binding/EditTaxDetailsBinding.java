/*
 * Wraps an inflated tree rooted at a RelativeLayout with typed references to a recycler, a
 * progress indicator, an inner container and a ConnectionErrorBinding around the error view. The
 * class has only bind, so the caller inflates the layout and passes its root in. bind checks four
 * ids in a fixed order and throws on the first absent one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;

public final class EditTaxDetailsBinding implements ViewBinding {
  /**
   * Same type as kbMainContainer; bind casts the passed root to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView kbEditTaxDetailsRecycler;

  @NonNull
  public final ConnectionErrorBinding kbErrorContainer;

  /**
   * A second RelativeLayout inside the root, distinct from rootView even though both share a type.
   */
  @NonNull
  public final RelativeLayout kbMainContainer;

  @NonNull
  public final CircularProgressIndicator kbProgressBar;

  /**
   * rootView and kbMainContainer are both RelativeLayout, so swapping them in bind would compile
   * yet bind the wrong views.
   */
  private EditTaxDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView kbEditTaxDetailsRecycler,
      @NonNull ConnectionErrorBinding kbErrorContainer, @NonNull RelativeLayout kbMainContainer,
      @NonNull CircularProgressIndicator kbProgressBar) {
    this.rootView = rootView;
    this.kbEditTaxDetailsRecycler = kbEditTaxDetailsRecycler;
    this.kbErrorContainer = kbErrorContainer;
    this.kbMainContainer = kbMainContainer;
    this.kbProgressBar = kbProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTaxDetailsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block collects the views; a null lookup breaks out with id still set to that
    // view's id, and the code after the block reports it.
    missingId: {
      id = R.id.kb_edit_tax_details_recycler;
      RecyclerView kbEditTaxDetailsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (kbEditTaxDetailsRecycler == null) {
        break missingId;
      }

      id = R.id.kb_error_container;
      View kbErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (kbErrorContainer == null) {
        break missingId;
      }
      // Built immediately, so any exception from the nested bind comes before kb_main_container is
      // checked.
      ConnectionErrorBinding binding_kbErrorContainer = ConnectionErrorBinding.bind(kbErrorContainer);

      id = R.id.kb_main_container;
      RelativeLayout kbMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (kbMainContainer == null) {
        break missingId;
      }

      id = R.id.kb_progress_bar;
      CircularProgressIndicator kbProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (kbProgressBar == null) {
        break missingId;
      }

      return new EditTaxDetailsBinding((RelativeLayout) rootView, kbEditTaxDetailsRecycler,
          binding_kbErrorContainer, kbMainContainer, kbProgressBar);
    }
    // Throws NullPointerException carrying the full resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
