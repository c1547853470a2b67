/*
 * Inflates or binds a list item for ordering a new card, rooted in a FrameLayout, and exposes its
 * inner ConstraintLayout, image and text view. inflate uses
 * R.layout.list_item_order_new_every_day_card and hands the root to bind. bind checks three ids in
 * order and throws for the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

public final class OrderNewCardItemBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ConstraintLayout cardContainer;

  public final ImageView newCardImage;

  /**
   * Typed as AppCompatTextView, narrower than TextView, so the view at
   * kb_order_new_every_day_card_text_view must be that class or a subclass for the assignment in
   * bind to succeed.
   */
  public final AppCompatTextView orderNewEveryDayCardText;

  private OrderNewCardItemBinding(FrameLayout rootView, ConstraintLayout cardContainer,
      ImageView newCardImage, AppCompatTextView orderNewEveryDayCardText) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.newCardImage = newCardImage;
    this.orderNewEveryDayCardText = orderNewEveryDayCardText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static OrderNewCardItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false keeps parent's layout params without adding the view, so
    // attachment is decided once below. A null parent combined with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.list_item_order_new_every_day_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OrderNewCardItemBinding bind(View rootView) {
    int id;
    missingId: {
      // cardContainer is a separate ConstraintLayout below the root, not the root itself. The root
      // is cast to FrameLayout only when the result is built.
      id = R.id.kb_card_container;
      ConstraintLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.kb_new_card_image_view;
      ImageView newCardImage = ViewBindings.findChildViewById(rootView, id);
      if (newCardImage == null) {
        break missingId;
      }

      id = R.id.kb_order_new_every_day_card_text_view;
      AppCompatTextView orderNewEveryDayCardText = ViewBindings.findChildViewById(rootView, id);
      if (orderNewEveryDayCardText == null) {
        break missingId;
      }

      return new OrderNewCardItemBinding((FrameLayout) rootView, cardContainer, newCardImage,
          orderNewEveryDayCardText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
