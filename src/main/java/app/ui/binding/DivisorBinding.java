/*
 * Wraps a single view as a divisor binding with no id lookup: bind rejects a null root and
 * otherwise stores that view as both root and divisor.
 */
package app.ui.binding;

import android.view.View;

public final class DivisorBinding implements androidx.viewbinding.ViewBinding {
  private final View rootView;

  public final View divisor;

  private DivisorBinding(View rootView, View divisor) {
    this.rootView = rootView;
    this.divisor = divisor;
  }

  public View getRoot() {
    return rootView;
  }

  public static DivisorBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is the divisor itself.
    return new DivisorBinding(rootView, rootView);
  }
}
