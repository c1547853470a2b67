/*
 * Inflates the toast layout into a parent and hands out its action text, container and message
 * text as final fields of one binding. inflate adds the layout's views to the parent and then
 * calls bind on that same parent, so the id lookups search the parent's children. bind throws a
 * NullPointerException naming the first id it cannot find, so a binding never holds a null view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

/**
 * Holds the toast style of the toast view: its container, text and action.
 */
public final class ToastBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView aacInfoToastActionText;

  @NonNull
  public final LinearLayout aacInfoToastContainer;

  @NonNull
  public final TextView aacInfoToastText;

  private ToastBinding(@NonNull View rootView, @NonNull TextView aacInfoToastActionText, @NonNull
      LinearLayout aacInfoToastContainer, @NonNull TextView aacInfoToastText) {
    this.rootView = rootView;
    this.aacInfoToastActionText = aacInfoToastActionText;
    this.aacInfoToastContainer = aacInfoToastContainer;
    this.aacInfoToastText = aacInfoToastText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // After inflate this is the caller's parent, not a view from the toast layout.
    return rootView;
  }

  /**
   * The layout's root is a merge tag, so its views are added straight to parent.
   */
  @NonNull
  public static ToastBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.toast, parent);
    return bind(parent);
  }

  @NonNull
  public static ToastBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookups; its id names it in the exception.
    int id;
    // Each step sets id before its lookup, so after a break id still holds the one that failed;
    // e.g. a parent with the action text but no container breaks at the second step, and the
    // message carries the container's resource name.
    missingId: {
      id = R.id.aac_info_toast_action_text;
      TextView aacInfoToastActionText = ViewBindings.findChildViewById(rootView, id);
      if (aacInfoToastActionText == null) {
        break missingId;
      }

      id = R.id.aac_info_toast_container;
      LinearLayout aacInfoToastContainer = ViewBindings.findChildViewById(rootView, id);
      if (aacInfoToastContainer == null) {
        break missingId;
      }

      id = R.id.aac_info_toast_text;
      TextView aacInfoToastText = ViewBindings.findChildViewById(rootView, id);
      if (aacInfoToastText == null) {
        break missingId;
      }

      // Reached only when all three lookups returned a view.
      return new ToastBinding(rootView, aacInfoToastActionText, aacInfoToastContainer, aacInfoToastText);
    }
    // getResourceName turns the failed numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
