/*
 * Holds typed references to the views of the fragment_appearance layout so callers can reach each
 * one without repeated lookups. inflate builds the view tree and then calls bind. bind looks up
 * each required child by id in a fixed order, wraps the three divider views in DivisorBinding and
 * the default option view in AppearanceOptionBinding, and only then builds the holder. If any
 * lookup returns null, the whole bind stops with a NullPointerException that names the missing id,
 * so a partly filled instance is never created.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBToolbar;

public final class FragmentAppearanceBinding implements ViewBinding {
  /**
   * The layout's top view, cast to CoordinatorLayout in bind. It is private and exposed only
   * through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button darkButton;

  /**
   * Wraps the view found under kb_appearance_dark_divisor. Each of the three DivisorBinding fields
   * belongs to its own divider id.
   */
  @NonNull
  public final DivisorBinding darkDivider;

  @NonNull
  public final ImageView darkThemeSelected;

  /**
   * The view under kb_appearance_default is held as an AppearanceOptionBinding, so callers reach
   * its children through that binding rather than through a plain View.
   */
  @NonNull
  public final AppearanceOptionBinding defaultOption;

  @NonNull
  public final DivisorBinding defaultDivider;

  @NonNull
  public final Button lightButton;

  @NonNull
  public final DivisorBinding lightDivider;

  @NonNull
  public final ImageView lightThemeSelected;

  @NonNull
  public final KBToolbar toolbar;

  /**
   * Private, so only bind creates instances, and only after every lookup has come back non-null.
   */
  private FragmentAppearanceBinding(@NonNull CoordinatorLayout rootView, @NonNull Button darkButton,
      @NonNull DivisorBinding darkDivider, @NonNull ImageView darkThemeSelected,
      @NonNull AppearanceOptionBinding defaultOption, @NonNull DivisorBinding defaultDivider,
      @NonNull Button lightButton, @NonNull DivisorBinding lightDivider,
      @NonNull ImageView lightThemeSelected, @NonNull KBToolbar toolbar) {
    this.rootView = rootView;
    this.darkButton = darkButton;
    this.darkDivider = darkDivider;
    this.darkThemeSelected = darkThemeSelected;
    this.defaultOption = defaultOption;
    this.defaultDivider = defaultDivider;
    this.lightButton = lightButton;
    this.lightDivider = lightDivider;
    this.lightThemeSelected = lightThemeSelected;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppearanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from the parent
    // without adding the view. Attaching is done on the next lines instead.
    View root = inflater.inflate(R.layout.fragment_appearance, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppearanceBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so after a break it holds exactly the id that was not
    // found.
    int id;
    // Each break leaves this labelled block early and falls through to the exception below. Only a
    // run in which every view is found reaches the return.
    missingId: {
      id = R.id.kb_appearance_dark;
      Button darkButton = ViewBindings.findChildViewById(rootView, id);
      if (darkButton == null) {
        break missingId;
      }

      id = R.id.kb_appearance_dark_divisor;
      View darkDividerView = ViewBindings.findChildViewById(rootView, id);
      if (darkDividerView == null) {
        break missingId;
      }
      // The divider view is wrapped only after its null check, and DivisorBinding.bind receives
      // the found divider view, not the screen root.
      DivisorBinding darkDivider = DivisorBinding.bind(darkDividerView);

      id = R.id.kb_appearance_dark_theme_is_selected;
      ImageView darkThemeSelected = ViewBindings.findChildViewById(rootView, id);
      if (darkThemeSelected == null) {
        break missingId;
      }

      id = R.id.kb_appearance_default;
      View defaultOptionView = ViewBindings.findChildViewById(rootView, id);
      if (defaultOptionView == null) {
        break missingId;
      }
      AppearanceOptionBinding defaultOption = AppearanceOptionBinding.bind(defaultOptionView);

      id = R.id.kb_appearance_default_divisor;
      View defaultDividerView = ViewBindings.findChildViewById(rootView, id);
      if (defaultDividerView == null) {
        break missingId;
      }
      DivisorBinding defaultDivider = DivisorBinding.bind(defaultDividerView);

      id = R.id.kb_appearance_light;
      Button lightButton = ViewBindings.findChildViewById(rootView, id);
      if (lightButton == null) {
        break missingId;
      }

      id = R.id.kb_appearance_light_divisor;
      View lightDividerView = ViewBindings.findChildViewById(rootView, id);
      if (lightDividerView == null) {
        break missingId;
      }
      DivisorBinding lightDivider = DivisorBinding.bind(lightDividerView);

      id = R.id.kb_appearance_light_theme_is_selected;
      ImageView lightThemeSelected = ViewBindings.findChildViewById(rootView, id);
      if (lightThemeSelected == null) {
        break missingId;
      }

      id = R.id.toolbar;
      KBToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a CoordinatorLayout; any other type throws
      // ClassCastException here, after all lookups have succeeded.
      return new FragmentAppearanceBinding((CoordinatorLayout) rootView, darkButton, darkDivider,
          darkThemeSelected, defaultOption, defaultDivider, lightButton, lightDivider,
          lightThemeSelected, toolbar);
    }
    // getResourceName turns the numeric id left in id into its full resource name, so the message
    // reads "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
