/*
 * Binds the list_item_email row layout, rooted at a RelativeLayout, to a delete icon and two text
 * views. inflate creates the row and passes it to bind. bind checks the three ids in order and
 * throws naming the first absent one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

public final class EmailItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView kbDeleteContactImageView;

  @NonNull
  public final TextView kbEmailTextView;

  @NonNull
  public final TextView kbEmailTypeTextView;

  /**
   * kbEmailTextView and kbEmailTypeTextView share a type, so their order here and in bind must
   * stay aligned.
   */
  private EmailItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView kbDeleteContactImageView, @NonNull TextView kbEmailTextView,
      @NonNull TextView kbEmailTypeTextView) {
    this.rootView = rootView;
    this.kbDeleteContactImageView = kbDeleteContactImageView;
    this.kbEmailTextView = kbEmailTextView;
    this.kbEmailTypeTextView = kbEmailTypeTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // For a list row, parent is usually the list container; passing it with false gives the row
    // proper layout params without adding it, and the inflated row is returned for bind.
    View root = inflater.inflate(R.layout.list_item_email, parent, false);
    // With attachToParent true, parent cannot be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so if, for example, the delete icon exists but
    // kb_email_text_view does not, the exception names kb_email_text_view.
    missingId: {
      id = R.id.kb_delete_contact_image_view;
      ImageView kbDeleteContactImageView = ViewBindings.findChildViewById(rootView, id);
      if (kbDeleteContactImageView == null) {
        break missingId;
      }

      id = R.id.kb_email_text_view;
      TextView kbEmailTextView = ViewBindings.findChildViewById(rootView, id);
      if (kbEmailTextView == null) {
        break missingId;
      }

      id = R.id.kb_email_type_text_view;
      TextView kbEmailTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (kbEmailTypeTextView == null) {
        break missingId;
      }

      return new EmailItemBinding((RelativeLayout) rootView, kbDeleteContactImageView,
          kbEmailTextView, kbEmailTypeTextView);
    }
    // getResourceName expands the failing int id into its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
