/*
 * Gives typed access to the single TextView in the list_item_add_footer layout. inflate builds the
 * row from that layout and passes it to bind. bind on its own can wrap a row inflated elsewhere,
 * as long as its root is a FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nz.co.sytevio.mobile.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AddFooterItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView addFooterTextView;

  private AddFooterItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView addFooterTextView) {
    this.rootView = rootView;
    this.addFooterTextView = addFooterTextView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddFooterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here when attachToParent is false. Passing false keeps the inflater from
    // adding the view itself, so it is added at most once.
    View root = inflater.inflate(R.layout.list_item_add_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddFooterItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.kb_add_footer_text_view;
      TextView addFooterTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addFooterTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new AddFooterItemBinding((FrameLayout) rootView, addFooterTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
