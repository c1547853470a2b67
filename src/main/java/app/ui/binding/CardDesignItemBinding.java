/*
 * Binds an inflated card-design item whose root is a FrameLayout, exposing its container, design
 * image, name text and tick image as typed fields. bind looks up the four children in a fixed
 * order and stops at the first one missing. A found view of the wrong class fails its cast with
 * ClassCastException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import nz.co.sytevio.mobile.R;

public final class CardDesignItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout cardDesignContainer;

  @NonNull
  public final ImageView designImageView;

  @NonNull
  public final TextView designNameTextView;

  @NonNull
  public final ImageView designTickImageView;

  /**
   * Private; instances come only from bind, so every field is set and non-null once construction
   * finishes.
   */
  private CardDesignItemBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout cardDesignContainer, @NonNull ImageView designImageView,
      @NonNull TextView designNameTextView, @NonNull ImageView designTickImageView) {
    this.rootView = rootView;
    this.cardDesignContainer = cardDesignContainer;
    this.designImageView = designImageView;
    this.designNameTextView = designNameTextView;
    this.designTickImageView = designTickImageView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDesignItemBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    // The lookups run in field order, and a break leaves id at the failed lookup, so only the
    // first absent view is ever reported even if several are missing.
    missingId: {
      id = R.id.kb_card_design_container;
      RelativeLayout cardDesignContainer = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cardDesignContainer == null) {
        break missingId;
      }

      id = R.id.kb_design_image_view;
      ImageView designImageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (designImageView == null) {
        break missingId;
      }

      id = R.id.kb_design_name_text_view;
      TextView designNameTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (designNameTextView == null) {
        break missingId;
      }

      id = R.id.kb_design_tick_image_view;
      ImageView designTickImageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (designTickImageView == null) {
        break missingId;
      }

      // Unlike the lookups, the root is cast only after all four children are found, so a
      // non-FrameLayout root fails here with ClassCastException.
      return new CardDesignItemBinding((FrameLayout) rootView, cardDesignContainer, designImageView,
          designNameTextView, designTickImageView);
    }
    // Reached only through a break; for example, if the tick image is absent, id still holds
    // R.id.kb_design_tick_image_view and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
