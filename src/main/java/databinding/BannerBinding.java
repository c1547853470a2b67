package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

/**
 * Holds the banner style of the toast view: its container and text.
 */
public final class BannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout aacInfoBannerContainer;

  @NonNull
  public final TextView aacInfoBannerText;

  private BannerBinding(@NonNull View rootView, @NonNull LinearLayout aacInfoBannerContainer,
      @NonNull TextView aacInfoBannerText) {
    this.rootView = rootView;
    this.aacInfoBannerContainer = aacInfoBannerContainer;
    this.aacInfoBannerText = aacInfoBannerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout's root is a merge tag, so its views are added straight to parent.
   */
  @NonNull
  public static BannerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.banner, parent);
    return bind(parent);
  }

  @NonNull
  public static BannerBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookups; its id names it in the exception.
    int id;
    missingId: {
      id = R.id.aac_info_banner_container;
      LinearLayout aacInfoBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (aacInfoBannerContainer == null) {
        break missingId;
      }

      id = R.id.aac_info_banner_text;
      TextView aacInfoBannerText = ViewBindings.findChildViewById(rootView, id);
      if (aacInfoBannerText == null) {
        break missingId;
      }

      return new BannerBinding(rootView, aacInfoBannerContainer, aacInfoBannerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
