/*
 * Binds the text layout: a ConstraintLayout root holding two TextViews, one for the content and
 * one for its icon. inflate builds the tree and passes its root to bind. bind builds the binding
 * only when both ids are found, and otherwise throws an exception naming the first one absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

/**
 * Holds a text block and its icon glyph.
 */
public final class TextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aacTextContent;

  @NonNull
  public final TextView aacTextContentIcon;

  /**
   * Private, so only bind creates an instance, with both views found.
   */
  private TextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView aacTextContent, @NonNull
      TextView aacTextContentIcon) {
    this.rootView = rootView;
    this.aacTextContent = aacTextContent;
    this.aacTextContentIcon = aacTextContentIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is unattached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind gets the ConstraintLayout root, not the parent.
    View root = inflater.inflate(R.layout.text, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookups; its id names it in the exception.
    int id;
    missingId: {
      // The content is checked before the icon, so when both are absent aac_text_content is named.
      id = R.id.aac_text_content;
      TextView aacTextContent = ViewBindings.findChildViewById(rootView, id);
      if (aacTextContent == null) {
        break missingId;
      }

      id = R.id.aac_text_content_icon;
      TextView aacTextContentIcon = ViewBindings.findChildViewById(rootView, id);
      if (aacTextContentIcon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new TextBinding((ConstraintLayout) rootView, aacTextContent, aacTextContentIcon);
    }
    // For example, a missing icon gives "Missing required view with ID:
    // <package>:id/aac_text_content_icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
