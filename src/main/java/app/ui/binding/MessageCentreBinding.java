/*
 * Exposes three views from a RelativeLayout root: a FrameLayout found by card_stream, an app bar
 * and a KBToolbar. bind looks them up in that order and throws with the first missing id; the root
 * cast happens only after all three are found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBToolbar;

public final class MessageCentreBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Held as a plain FrameLayout; this binding puts nothing into it.
   */
  public final FrameLayout cardStream;

  public final AppBarLayout appBar;

  public final KBToolbar toolbar;

  private MessageCentreBinding(RelativeLayout rootView, FrameLayout cardStream,
      AppBarLayout appBar, KBToolbar toolbar) {
    this.rootView = rootView;
    this.cardStream = cardStream;
    this.appBar = appBar;
    this.toolbar = toolbar;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static MessageCentreBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.card_stream;
      FrameLayout cardStream = ViewBindings.findChildViewById(rootView, id);
      if (cardStream == null) {
        break missingId;
      }

      id = R.id.kb_message_centre_app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.kb_message_centre_toolbar;
      KBToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when card_stream, the app bar and the toolbar were all found; the root must
      // be a RelativeLayout or the cast throws.
      return new MessageCentreBinding((RelativeLayout) rootView, cardStream, appBar, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
