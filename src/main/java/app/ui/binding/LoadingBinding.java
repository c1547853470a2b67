/*
 * Gives typed access to a loading screen with a RelativeLayout root: a version text view, a logo
 * image view and a circular progress indicator. inflate builds the tree and calls bind. bind looks
 * up the three children in order and throws a NullPointerException naming the first id it cannot
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View Binding class for {@code fragment_loading.xml} layout file
 */
public final class LoadingBinding implements ViewBinding {
  /**
   * bind supplies this value by casting the root view, so a root that is not a RelativeLayout
   * fails there with ClassCastException.
   */
  @NonNull private final RelativeLayout rootView;

  @NonNull public final TextView appVersionText;

  @NonNull public final ImageView loadingLogo;

  @NonNull public final CircularProgressIndicator progressBar;

  private LoadingBinding(@NonNull RelativeLayout rootView, @NonNull TextView appVersionText,
      @NonNull ImageView loadingLogo, @NonNull CircularProgressIndicator progressBar) {
    this.rootView = rootView;
    this.appVersionText = appVersionText;
    this.loadingLogo = loadingLogo;
    this.progressBar = progressBar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent supply layout params. attachToParent then
    // decides whether the root is added, and when it is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // id is overwritten before each lookup, so after a break it names the view that came back
    // null.
    missingId: {
      id = R.id.kb_app_version_text_view;
      TextView appVersionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (appVersionText == null) {
        break missingId;
      }

      id = R.id.kb_loading_logo;
      ImageView loadingLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (loadingLogo == null) {
        break missingId;
      }

      id = R.id.kb_progress_bar;
      // The cast needs the view under kb_progress_bar to be a CircularProgressIndicator. Another
      // type throws ClassCastException instead of the missing-view exception.
      CircularProgressIndicator progressBar = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast only after all three children are found.
      return new LoadingBinding((RelativeLayout) rootView, appVersionText, loadingLogo, progressBar);
    }
    // For example, if only the logo is missing, id is still kb_loading_logo, and the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
