/*
 * Binds the list_item_value_clickable layout, whose root is itself the only view, a TextView.
 * inflate builds it and calls bind, which needs no id lookup and so never reports a missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

import nz.co.sytevio.mobile.R;

import androidx.viewbinding.ViewBinding;

public final class ValueClickableItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView valueText;

  private ValueClickableItemBinding(@NonNull TextView rootView, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ValueClickableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_value_clickable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValueClickableItemBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is rootView. A root that is
    // not a TextView fails at the next cast with ClassCastException.
    Objects.requireNonNull(rootView, "rootView");
    TextView valueText = (TextView) rootView;

    return new ValueClickableItemBinding((TextView) rootView, valueText);
  }
}
