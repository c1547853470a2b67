package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

/**
 * A view binding class for the layout file R.layout.activity_galtetor_help
 */
public final class GaltetorHelpBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final FrameLayout container;

  public final ToolbarBinding toolbarLayout;

  private GaltetorHelpBinding(LinearLayout rootView, FrameLayout container,
      ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.container = container;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates and binds the layout without a parent view.
   */
  public static GaltetorHelpBinding inflate(LayoutInflater inflater) {
    // With a null parent, the inflater has no ViewGroup to build layout params from. The root's
    // layout_* attributes from XML are therefore not applied.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds the layout, attaching it to parent if attachToParent is set.
   * @param parent the viewgroup to attach to
   */
  public static GaltetorHelpBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_galtetor_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Two required children: container is looked up directly, and toolbar_layout is an include
   * wrapped in ToolbarBinding.
   */
  public static GaltetorHelpBinding bind(View rootView) {
    // id tracks the current lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The nested bind checks the toolbar include's own views and can throw, naming an id from
      // that layout.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      // rootView must be a LinearLayout, or this cast throws after both lookups succeed.
      return new GaltetorHelpBinding((LinearLayout) rootView, container, binding_toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
