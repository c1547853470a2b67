/*
 * Gives typed access to the views of the aac_empty_result_onboarding layout, a FrameLayout root
 * holding a LinearLayout, an ImageView and a TextView. Both inflate overloads build the tree and
 * pass its root to bind. bind resolves each child by id in a fixed order and throws on the first
 * one it cannot find, so any instance it returns has every field set. CardFeedBinding also calls
 * bind on an included copy of this layout, so the same checks run for that nested view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nz.co.sytevio.mobile.R;

/**
 * Holds the onboarding message shown when a new user's feed has no cards: an icon and a text.
 */
public final class AacEmptyResultOnboardingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout aacLlEmptyResultOnboarding;

  @NonNull
  public final ImageView aacIvEmptyResultOnboarding;

  @NonNull
  public final TextView aacTvEmptyResultOnboarding;

  private AacEmptyResultOnboardingBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout aacLlEmptyResultOnboarding, @NonNull ImageView aacIvEmptyResultOnboarding, @NonNull TextView aacTvEmptyResultOnboarding) {
    this.rootView = rootView;
    this.aacLlEmptyResultOnboarding = aacLlEmptyResultOnboarding;
    this.aacIvEmptyResultOnboarding = aacIvEmptyResultOnboarding;
    this.aacTvEmptyResultOnboarding = aacTvEmptyResultOnboarding;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AacEmptyResultOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AacEmptyResultOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent without attaching lets it take the root's layout parameters
    // from that parent while still returning the layout root itself, which bind expects; the
    // attach, if wanted, is done on the next line.
    View root = inflater.inflate(R.layout.aac_empty_result_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AacEmptyResultOnboardingBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookups; its id names it in the exception.
    int id;
    missingId: {
      id = R.id.aac_ll_empty_result_onboarding;
      LinearLayout aacLlEmptyResultOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (aacLlEmptyResultOnboarding == null) {
        break missingId;
      }

      id = R.id.aac_iv_empty_result_onboarding;
      ImageView aacIvEmptyResultOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (aacIvEmptyResultOnboarding == null) {
        break missingId;
      }

      id = R.id.aac_tv_empty_result_onboarding;
      TextView aacTvEmptyResultOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (aacTvEmptyResultOnboarding == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout, or this cast throws ClassCastException.
      return new AacEmptyResultOnboardingBinding((FrameLayout) rootView, aacLlEmptyResultOnboarding, aacIvEmptyResultOnboarding, aacTvEmptyResultOnboarding);
    }
    // Only a break reaches here, so id is the first view not found; if the image were missing, the
    // text would not be searched and the message would carry the full resource name of
    // aac_iv_empty_result_onboarding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
