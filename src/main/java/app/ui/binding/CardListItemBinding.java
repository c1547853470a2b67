/*
 * Binds a FrameLayout-rooted list item layout holding a container, an image and four text views.
 * inflate builds the tree from R.layout.list_item_card and passes its root to bind. bind resolves
 * the six children by id in a fixed order, throws on the first one absent, and otherwise hands
 * them to the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

/**
 * A view binding class for the layout file R.layout.list_item_card
 */
public final class CardListItemBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ConstraintLayout cardContainer;

  public final TextView expiryDateText;

  public final ImageView cardImage;

  public final TextView cardNameText;

  /**
   * Typed AppCompatTextView rather than TextView, so the view at kb_card_number_text_view must be
   * that class or a subclass; findChildViewById's generic result is cast at the assignment in
   * bind, so a mismatch there throws ClassCastException.
   */
  public final AppCompatTextView cardNumberText;

  public final TextView cardStatusText;

  private CardListItemBinding(FrameLayout rootView,
      ConstraintLayout cardContainer, TextView expiryDateText,
      ImageView cardImage, TextView cardNameText,
      AppCompatTextView cardNumberText, TextView cardStatusText) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.expiryDateText = expiryDateText;
    this.cardImage = cardImage;
    this.cardNameText = cardNameText;
    this.cardNumberText = cardNumberText;
    this.cardStatusText = cardStatusText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates and binds the layout, attaching it to parent if attachToParent is set.
   * @param parent the viewgroup to attach to
   */
  public static CardListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater take layout params from parent
    // without attaching the view; attachment, when asked for, happens on the next line.
    View root = inflater.inflate(R.layout.list_item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment, so the returned binding wraps the same root that now
    // sits inside parent.
    return bind(root);
  }

  /**
   * Expects the FrameLayout root of list_item_card. For a view from another layout, the lookup of
   * kb_card_container runs first, so if that id is absent it is the one the exception names, even
   * when other ids are also absent.
   */
  public static CardListItemBinding bind(View rootView) {
    // id tracks the current lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.kb_card_container;
      ConstraintLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.kb_card_expiry_date_text_view;
      TextView expiryDateText = ViewBindings.findChildViewById(rootView, id);
      if (expiryDateText == null) {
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

      // The FrameLayout cast is the last step, so a root of another class passes all six lookups
      // and then fails with ClassCastException.
      return new CardListItemBinding((FrameLayout) rootView, cardContainer, expiryDateText,
          cardImage, cardNameText, cardNumberText, cardStatusText);
    }
    // Only a break reaches here, and id holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
