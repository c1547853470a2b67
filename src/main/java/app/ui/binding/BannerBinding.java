/*
 * Binds one text view under a FrameLayout root. bind throws a NullPointerException naming the id
 * when that text view is not found below the given root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import nz.co.sytevio.mobile.R;

public final class BannerBinding implements androidx.viewbinding.ViewBinding {
  private final FrameLayout rootView;

  public final TextView bannerText;

  private BannerBinding(FrameLayout rootView, TextView bannerText) {
    this.rootView = rootView;
    this.bannerText = bannerText;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static BannerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.kb_banner_text_view;
      TextView bannerText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bannerText == null) {
        break missingId;
      }

      return new BannerBinding((FrameLayout) rootView, bannerText);
    }
    // id still holds the last id looked up, so the message names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
