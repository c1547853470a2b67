/*
 * Binds one item from list_item_linked_cards, which is rooted in a LinearLayout. It exposes the
 * account container, the card image and four text views for expiry, name, number and status.
 * inflate builds the tree and delegates to bind. bind requires all six child ids, throws with the
 * name of the first absent one, and casts the root only after every lookup has passed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

public final class LinkedCardItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ConstraintLayout accountContainer;

  public final TextView cardExpiryText;

  public final ImageView cardImage;

  public final TextView cardNameText;

  /**
   * Must be an AppCompatTextView or a subclass; the lookup result is cast to that type when bind
   * assigns it.
   */
  public final AppCompatTextView cardNumberText;

  public final TextView cardStatusText;

  private LinkedCardItemBinding(LinearLayout rootView, ConstraintLayout accountContainer,
      TextView cardExpiryText, ImageView cardImage, TextView cardNameText,
      AppCompatTextView cardNumberText, TextView cardStatusText) {
    this.rootView = rootView;
    this.accountContainer = accountContainer;
    this.cardExpiryText = cardExpiryText;
    this.cardImage = cardImage;
    this.cardNameText = cardNameText;
    this.cardNumberText = cardNumberText;
    this.cardStatusText = cardStatusText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Example: if the container and expiry views are found but kb_card_image_view is absent, the
   * break leaves id equal to R.id.kb_card_image_view and the exception names that view.
   */
  public static LinkedCardItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.kb_account_container;
      ConstraintLayout accountContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountContainer == null) {
        break missingId;
      }

      id = R.id.kb_card_expiry_text_view;
      TextView cardExpiryText = ViewBindings.findChildViewById(rootView, id);
      if (cardExpiryText == null) {
        break missingId;
      }

      id = R.id.kb_card_image_view;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.kb_card_name_text_view;
      TextView cardNameText = ViewBindings.findChildViewById(rootView, id);
      if (cardNameText == null) {
        break missingId;
      }

      id = R.id.kb_card_number_text_view;
      AppCompatTextView cardNumberText = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberText == null) {
        break missingId;
      }

      id = R.id.kb_card_status_text_view;
      TextView cardStatusText = ViewBindings.findChildViewById(rootView, id);
      if (cardStatusText == null) {
        break missingId;
      }

      // Built only after all six lookups succeed; the cast requires a LinearLayout root.
      return new LinkedCardItemBinding((LinearLayout) rootView, accountContainer, cardExpiryText,
          cardImage, cardNameText, cardNumberText, cardStatusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates without attaching so the returned view is the item root, adds it to parent only on
   * request, then binds it. Binding happens after the attach.
   */
  public static LinkedCardItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_linked_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
