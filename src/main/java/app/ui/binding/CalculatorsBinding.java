/*
 * Binds the calculators screen layout, holding its app bar, toolbar, list, empty-state text,
 * progress indicator and a nested connection-error binding as typed fields. inflate builds the
 * layout and passes its root to bind. bind looks up each view in a fixed order, stops at the first
 * one not found and throws with that view's resource name. Every field is final and set once in
 * the private constructor, so a binding always points at the view tree it was built from.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBToolbar;

public final class CalculatorsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final KBToolbar toolbar;

  /**
   * Not found by id: bind fills this with the root view itself, so container and getRoot() return
   * the same object.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ConnectionErrorBinding connectionErrorContainer;

  @NonNull
  public final RecyclerView calculatorsRecyclerView;

  @NonNull
  public final TextView noCalculatorTextView;

  @NonNull
  public final CircularProgressIndicator progressBar;

  /**
   * The parameter order differs from the field order, with the recycler view last. The call in
   * bind passes its arguments in this constructor order, not the field order.
   */
  private CalculatorsBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull KBToolbar toolbar, @NonNull RelativeLayout container,
      @NonNull ConnectionErrorBinding connectionErrorContainer,
      @NonNull TextView noCalculatorTextView, @NonNull CircularProgressIndicator progressBar,
      @NonNull RecyclerView calculatorsRecyclerView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.toolbar = toolbar;
    this.container = container;
    this.connectionErrorContainer = connectionErrorContainer;
    this.calculatorsRecyclerView = calculatorsRecyclerView;
    this.noCalculatorTextView = noCalculatorTextView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalculatorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached and then added by hand, so attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_calculators, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalculatorsBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.calculators_app_bar;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.calculators_toolbar;
      KBToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is reused as the container without a lookup. This cast, like the one in the
      // constructor call, throws ClassCastException if the layout root is not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.kb_connection_error_container;
      View connectionErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorContainer == null) {
        break missingId;
      }
      // The nested binding is built as soon as its container is found, so anything it throws
      // surfaces before the later views are checked.
      ConnectionErrorBinding binding_connectionErrorContainer = ConnectionErrorBinding.bind(connectionErrorContainer);

      id = R.id.kb_no_calculator_text_view;
      TextView noCalculatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (noCalculatorTextView == null) {
        break missingId;
      }

      id = R.id.kb_progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The recycler view is checked last, so if it and the progress indicator are both absent,
      // the error names the progress indicator.
      id = R.id.kb_recycler_view_calculators;
      RecyclerView calculatorsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (calculatorsRecyclerView == null) {
        break missingId;
      }

      return new CalculatorsBinding((RelativeLayout) rootView, appBarLayout, toolbar, container,
          binding_connectionErrorContainer, noCalculatorTextView, progressBar,
          calculatorsRecyclerView);
    }
    // By here id holds the last id tried. For example, if the app bar is found but the toolbar
    // lookup returns null, the block exits with id set to calculators_toolbar, and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
