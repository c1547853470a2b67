/*
 * Binds a FrameLayout-rooted layout holding a RecyclerView and a progress indicator. bind looks up
 * both by id, reports the first absent one by resource name in a NullPointerException, and
 * otherwise hands both views with the cast root to the private constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;

public final class OptionsListBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final RecyclerView optionsRecycler;

  public final CircularProgressIndicator progressBar;

  private OptionsListBinding(FrameLayout rootView, RecyclerView optionsRecycler,
      CircularProgressIndicator progressBar) {
    this.rootView = rootView;
    this.optionsRecycler = optionsRecycler;
    this.progressBar = progressBar;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * If both ids are absent, only kb_options_recycler_view is named, because the walk stops at the
   * first failure.
   */
  public static OptionsListBinding bind(View rootView) {
    // id tracks the current lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.kb_options_recycler_view;
      RecyclerView optionsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (optionsRecycler == null) {
        break missingId;
      }

      id = R.id.kb_progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The FrameLayout cast runs last; a root of another class throws ClassCastException even
      // though both lookups succeeded.
      return new OptionsListBinding((FrameLayout) rootView, optionsRecycler, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
