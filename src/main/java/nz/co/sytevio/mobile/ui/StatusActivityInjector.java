/*
 * Assigns the given presenter to a StatusActivity's package-visible field.
 */
package nz.co.sytevio.mobile.ui;

public final class StatusActivityInjector {

  public static void injectPresenter(StatusActivity _activity, StatusPresenter presenter) {
    _activity.presenter=presenter;
  }
}
