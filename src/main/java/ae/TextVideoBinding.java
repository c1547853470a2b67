/*
 * Inflates the text-video layout, or wraps one that is already inflated, and finds its single link
 * text view by id. bind throws an exception naming that id if the view is absent, so no binding
 * exists without it.
 */
package ae;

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
 * Holds the link text of a video shown as text.
 */
public final class TextVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView aacMediaLinkText;

  private TextVideoBinding(@NonNull FrameLayout rootView, @NonNull TextView aacMediaLinkText) {
    this.rootView = rootView;
    this.aacMediaLinkText = aacMediaLinkText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens below when asked.
    View root = inflater.inflate(R.layout.text_video, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextVideoBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookups; its id names it in the exception.
    int id;
    missingId: {
      id = R.id.aac_media_link_text;
      // Searches the descendants of rootView, not rootView itself, so the root cannot stand in for
      // a view with this id.
      TextView aacMediaLinkText = ViewBindings.findChildViewById(rootView, id);
      if (aacMediaLinkText == null) {
        break missingId;
      }

      // The root must be a FrameLayout; otherwise the cast throws.
      return new TextVideoBinding((FrameLayout) rootView, aacMediaLinkText);
    }
    // Gives the resource name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
