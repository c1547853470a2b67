/*
 * Gives callers typed fields for a CardView root and its five required children, so no code needs
 * to look these views up by id again. The static bind method is the only way to get an instance.
 * It looks up each child under the given root in a fixed order and stops at the first one that is
 * absent, throwing an error that names its id. When every child is present it passes the views to
 * the private constructor. The layout must already be inflated, because bind only wraps an
 * existing view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

public final class AccountCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView accountSubtitleTextView;

  @NonNull
  public final TextView accountTitleTextView;

  @NonNull
  public final ImageView cardImageView;

  @NonNull
  public final LinearLayout cardInnerContainer;

  @NonNull
  public final CircularProgressIndicator progressBar;

  /**
   * Only bind calls this, and only after every lookup returned a view, so each final field holds a
   * non-null view from then on.
   */
  private AccountCardBinding(@NonNull CardView rootView,
      @NonNull TextView accountSubtitleTextView, @NonNull TextView accountTitleTextView,
      @NonNull ImageView cardImageView, @NonNull LinearLayout cardInnerContainer,
      @NonNull CircularProgressIndicator progressBar) {
    this.rootView = rootView;
    this.accountSubtitleTextView = accountSubtitleTextView;
    this.accountTitleTextView = accountTitleTextView;
    this.cardImageView = cardImageView;
    this.cardInnerContainer = cardInnerContainer;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountCardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // The first missing child in this order is the one reported. If the subtitle is present but
    // both the title and the image are absent, the error names the title id, because the image
    // lookup is never reached.
    missingId: {
      id = R.id.kb_account_subtitle_text_view;
      TextView accountSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (accountSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.kb_account_title_text_view;
      TextView accountTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (accountTitleTextView == null) {
        break missingId;
      }

      id = R.id.kb_card_image_view;
      ImageView cardImageView = ViewBindings.findChildViewById(rootView, id);
      if (cardImageView == null) {
        break missingId;
      }

      id = R.id.kb_card_inner_container;
      LinearLayout cardInnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardInnerContainer == null) {
        break missingId;
      }

      id = R.id.kb_card_progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a CardView, even if all five
      // children were found.
      return new AccountCardBinding((CardView) rootView, accountSubtitleTextView,
          accountTitleTextView, cardImageView, cardInnerContainer, progressBar);
    }
    // This line is reached only through a break, so id still holds the id that was not found.
    // getResourceName expands it to a package:type/entry name, for example one ending in
    // id/kb_card_progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
