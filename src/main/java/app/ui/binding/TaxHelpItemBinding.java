/*
 * Binds a list item whose whole layout is a single TextView. The root itself is the only view
 * held, so bind searches no IDs and has no missing-view error.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nz.co.sytevio.mobile.R;

import androidx.viewbinding.ViewBinding;

public final class TaxHelpItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private TaxHelpItemBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxHelpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.list_item_get_tax_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxHelpItemBinding bind(@NonNull View rootView) {
    // This explicit check is the only guard against a null root, since bind has no ID lookup that
    // would fail first. The message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is a cast, not a lookup, so textView and the root are the same object. A root of any
    // other type fails with ClassCastException.
    TextView textView = (TextView) rootView;

    return new TaxHelpItemBinding((TextView) rootView, textView);
  }
}
