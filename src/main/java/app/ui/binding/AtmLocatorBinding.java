/*
 * Holds typed references to the views of the fragment_atm_locator layout, so callers read fields
 * instead of looking views up by id. inflate builds the view tree and hands its root to bind. bind
 * looks up each required child in a fixed order and throws on the first one that is absent; the
 * private constructor runs only when all thirteen lookups succeed. The connection error layout and
 * the title divider are wrapped in their own binding objects rather than stored as plain views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBToolbar;

public final class AtmLocatorBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; bind guarantees its type with the cast it applies
   * just before construction.
   */
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBarLayout;

  /**
   * A nested binding built from the included connection error view and kept in place of that raw
   * view; markerInfoTitleDivider is handled the same way.
   */
  public final ConnectionErrorBinding connectionError;

  public final CircularProgressIndicator progressBar;

  public final MapView mapView;

  public final CardView markerInfoCard;

  public final ConstraintLayout markerInfoContainer;

  public final Button markerInfoDirectionButton;

  public final TextView markerInfoSnippetText;

  public final DivisorBinding markerInfoTitleDivider;

  public final TextView markerInfoTitleText;

  public final TextView openingHoursText;

  public final TabLayout tabs;

  public final KBToolbar toolbar;

  /**
   * Private, so instances come only from bind after every view has been found; bind passes the
   * arguments in field order.
   */
  private AtmLocatorBinding(CoordinatorLayout rootView, AppBarLayout appBarLayout,
      ConnectionErrorBinding connectionError, CircularProgressIndicator progressBar,
      MapView mapView, CardView markerInfoCard, ConstraintLayout markerInfoContainer,
      Button markerInfoDirectionButton, TextView markerInfoSnippetText,
      DivisorBinding markerInfoTitleDivider, TextView markerInfoTitleText,
      TextView openingHoursText, TabLayout tabs, KBToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.connectionError = connectionError;
    this.progressBar = progressBar;
    this.mapView = mapView;
    this.markerInfoCard = markerInfoCard;
    this.markerInfoContainer = markerInfoContainer;
    this.markerInfoDirectionButton = markerInfoDirectionButton;
    this.markerInfoSnippetText = markerInfoSnippetText;
    this.markerInfoTitleDivider = markerInfoTitleDivider;
    this.markerInfoTitleText = markerInfoTitleText;
    this.openingHoursText = openingHoursText;
    this.tabs = tabs;
    this.toolbar = toolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Walks the required ids one at a time inside the labeled block; each failed lookup breaks out
   * while id still holds the id that was not found, so the code after the block can name it. A
   * view with the right id but an incompatible class fails at the assignment with
   * ClassCastException rather than at the null check.
   */
  public static AtmLocatorBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.kb_app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.kb_connection_error_layout;
      View connectionError = ViewBindings.findChildViewById(rootView, id);
      if (connectionError == null) {
        break missingId;
      }
      // The included view is wrapped as soon as it is found, so whatever that nested bind does
      // happens before the progress bar is looked up.
      ConnectionErrorBinding binding_connectionError = ConnectionErrorBinding.bind(connectionError);

      id = R.id.kb_progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.markerInfoCardView;
      CardView markerInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (markerInfoCard == null) {
        break missingId;
      }

      id = R.id.markerInfoContainerLayout;
      ConstraintLayout markerInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (markerInfoContainer == null) {
        break missingId;
      }

      id = R.id.markerInfoDirectionButton;
      Button markerInfoDirectionButton = ViewBindings.findChildViewById(rootView, id);
      if (markerInfoDirectionButton == null) {
        break missingId;
      }

      id = R.id.markerInfoSnippetTextView;
      TextView markerInfoSnippetText = ViewBindings.findChildViewById(rootView, id);
      if (markerInfoSnippetText == null) {
        break missingId;
      }

      id = R.id.markerInfoTitleDividerView;
      View markerInfoTitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (markerInfoTitleDivider == null) {
        break missingId;
      }
      DivisorBinding binding_markerInfoTitleDivider = DivisorBinding.bind(markerInfoTitleDivider);

      id = R.id.markerInfoTitleTextView;
      TextView markerInfoTitleText = ViewBindings.findChildViewById(rootView, id);
      if (markerInfoTitleText == null) {
        break missingId;
      }

      id = R.id.materialInfoOpeningHoursTextView;
      TextView openingHoursText = ViewBindings.findChildViewById(rootView, id);
      if (openingHoursText == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      KBToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The cast needs the layout root to be a
      // CoordinatorLayout; any other root type throws ClassCastException here.
      return new AtmLocatorBinding((CoordinatorLayout) rootView, appBarLayout,
          binding_connectionError, progressBar, mapView, markerInfoCard, markerInfoContainer,
          markerInfoDirectionButton, markerInfoSnippetText, binding_markerInfoTitleDivider,
          markerInfoTitleText, openingHoursText, tabs, toolbar);
    }
    // getResourceName turns the numeric id into its full resource name, for example the form
    // package:id/mapView when the map view is absent, so the exception message identifies which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with attachToRoot false so the inflater returns the new layout root itself, while
   * parent still supplies layout params. The root is added to parent by hand only when asked.
   * parent must be non-null when attachToParent is true, or addView is called on null.
   */
  public static AtmLocatorBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_atm_locator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
