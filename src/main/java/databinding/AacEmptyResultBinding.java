/*
 * Binds the aac_empty_result layout. inflate builds the layout's view tree and hands the root to
 * bind. bind looks up the three child views by id and wraps them, with the root, in one binding
 * object. If any of those views is missing, bind throws a NullPointerException naming it. getRoot
 * returns the FrameLayout root.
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
 * Holds the message shown when the feed has no cards: an icon and a text.
 */
public final class AacEmptyResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout aacLlEmptyResult;

  @NonNull
  public final ImageView aacIvEmptyResult;

  @NonNull
  public final TextView aacTvEmptyResult;

  private AacEmptyResultBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout aacLlEmptyResult, @NonNull ImageView aacIvEmptyResult, @NonNull TextView aacTvEmptyResult) {
    this.rootView = rootView;
    this.aacLlEmptyResult = aacLlEmptyResult;
    this.aacIvEmptyResult = aacIvEmptyResult;
    this.aacTvEmptyResult = aacTvEmptyResult;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AacEmptyResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AacEmptyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, and the binding adds it to the parent itself when
    // asked; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.aac_empty_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AacEmptyResultBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookups; its id names it in the exception.
    int id;
    missingId: {
      id = R.id.aac_ll_empty_result;
      LinearLayout aacLlEmptyResult = ViewBindings.findChildViewById(rootView, id);
      if (aacLlEmptyResult == null) {
        break missingId;
      }

      id = R.id.aac_iv_empty_result;
      ImageView aacIvEmptyResult = ViewBindings.findChildViewById(rootView, id);
      if (aacIvEmptyResult == null) {
        break missingId;
      }

      id = R.id.aac_tv_empty_result;
      TextView aacTvEmptyResult = ViewBindings.findChildViewById(rootView, id);
      if (aacTvEmptyResult == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new AacEmptyResultBinding((FrameLayout) rootView, aacLlEmptyResult, aacIvEmptyResult, aacTvEmptyResult);
    }
    // getResourceName gives the full name, with package, type and entry, so the message reads like
    // "Missing required view with ID: <package>:id/aac_tv_empty_result".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
