/*
 * Gives typed access to the card_description layout, a FrameLayout root wrapping one TextView.
 * inflate builds the tree and bind finds the text by aac_card_description_text, throwing a
 * NullPointerException with its resource name if it is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

/**
 * Holds the description text of a card.
 */
public final class CardDescriptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView aacCardDescriptionText;

  private CardDescriptionBinding(@NonNull FrameLayout rootView, @NonNull TextView
      aacCardDescriptionText) {
    this.rootView = rootView;
    this.aacCardDescriptionText = aacCardDescriptionText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the returned view is the layout root
    // that bind casts.
    View root = inflater.inflate(R.layout.card_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDescriptionBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookups; its id names it in the exception.
    int id;
    missingId: {
      id = R.id.aac_card_description_text;
      TextView aacCardDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (aacCardDescriptionText == null) {
        break missingId;
      }

      // The TextView is searched for below the root only, so the root itself cannot stand in for
      // it.
      return new CardDescriptionBinding((FrameLayout) rootView, aacCardDescriptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
