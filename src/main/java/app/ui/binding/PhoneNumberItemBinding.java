/*
 * Binds a phone-number list item. inflate builds R.layout.list_item_phone_number, and bind finds a
 * delete image, a RelativeLayout row and four text views under the FrameLayout root. All six must
 * exist for bind to return; the first missing one is named in a NullPointerException. getRoot
 * returns the FrameLayout that bind received, not the inner row.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

public final class PhoneNumberItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView deleteContactImage;

  /**
   * A child RelativeLayout, separate from the FrameLayout root, found by
   * kb_phone_list_row_relative_layout.
   */
  @NonNull
  public final RelativeLayout phoneListRow;

  @NonNull
  public final TextView phoneNumberText;

  @NonNull
  public final TextView phoneNumberTypeText;

  @NonNull
  public final TextView phoneNumberVerifiedText;

  @NonNull
  public final TextView verifyMobileText;

  /**
   * The parameters match the order in which bind looks up the ids. Adding a view means extending
   * this signature, the assignments and the call in bind together.
   */
  private PhoneNumberItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView deleteContactImage, @NonNull RelativeLayout phoneListRow,
      @NonNull TextView phoneNumberText, @NonNull TextView phoneNumberTypeText,
      @NonNull TextView phoneNumberVerifiedText, @NonNull TextView verifyMobileText) {
    this.rootView = rootView;
    this.deleteContactImage = deleteContactImage;
    this.phoneListRow = phoneListRow;
    this.phoneNumberText = phoneNumberText;
    this.phoneNumberTypeText = phoneNumberTypeText;
    this.phoneNumberVerifiedText = phoneNumberVerifiedText;
    this.verifyMobileText = verifyMobileText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneNumberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_phone_number, parent, false);
    // Attaching only when asked means a caller that passes false, such as a list adapter, can add
    // the row itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneNumberItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.kb_delete_contact_image_view;
      ImageView deleteContactImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteContactImage == null) {
        break missingId;
      }

      // Example: if the row's id is renamed in the layout, the delete image is still found, this
      // lookup returns null, and the message names kb_phone_list_row_relative_layout.
      id = R.id.kb_phone_list_row_relative_layout;
      RelativeLayout phoneListRow = ViewBindings.findChildViewById(rootView, id);
      if (phoneListRow == null) {
        break missingId;
      }

      id = R.id.kb_phone_number_text_view;
      TextView phoneNumberText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberText == null) {
        break missingId;
      }

      id = R.id.kb_phone_number_type_text_view;
      TextView phoneNumberTypeText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberTypeText == null) {
        break missingId;
      }

      id = R.id.kb_phone_number_verified_text_view;
      TextView phoneNumberVerifiedText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberVerifiedText == null) {
        break missingId;
      }

      id = R.id.kb_verify_mobile_text_view;
      TextView verifyMobileText = ViewBindings.findChildViewById(rootView, id);
      if (verifyMobileText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout, even after every
      // child was found.
      return new PhoneNumberItemBinding((FrameLayout) rootView, deleteContactImage, phoneListRow,
          phoneNumberText, phoneNumberTypeText, phoneNumberVerifiedText, verifyMobileText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
