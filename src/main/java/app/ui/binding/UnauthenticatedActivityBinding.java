/*
 * Binds the activity_unauthenticated layout, whose DrawerLayout root holds a NavigationView and a
 * ConstraintLayout. The single-argument inflate builds a tree with no parent, and the
 * three-argument form can attach it. Both end in bind, which looks up the two children and reuses
 * the root as the drawer field. All fields are final, so the binding only mirrors the tree it was
 * built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import nz.co.sytevio.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UnauthenticatedActivityBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final ConstraintLayout unauthenticatedContent;

  /**
   * drawer comes last in the argument list though its field is declared first; bind passes the
   * same cast root as both rootView and drawer.
   */
  private UnauthenticatedActivityBinding(@NonNull DrawerLayout rootView,
      @NonNull NavigationView navView, @NonNull ConstraintLayout unauthenticatedContent,
      @NonNull DrawerLayout drawer) {
    this.rootView = rootView;
    this.drawer = drawer;
    this.navView = navView;
    this.unauthenticatedContent = unauthenticatedContent;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnauthenticatedActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the inflater builds the root without a parent's
    // layout params, and addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnauthenticatedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_unauthenticated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnauthenticatedActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.unauthenticated_constraint_layout;
      ConstraintLayout unauthenticatedContent = ViewBindings.findChildViewById(rootView, id);
      if (unauthenticatedContent == null) {
        break missingId;
      }

      DrawerLayout drawer = (DrawerLayout) rootView;

      return new UnauthenticatedActivityBinding((DrawerLayout) rootView, navView,
          unauthenticatedContent, drawer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
