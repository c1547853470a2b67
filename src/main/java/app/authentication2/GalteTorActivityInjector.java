/*
 * Stores the given TextValueHolder in the GalteTorActivity's mCorrelationIDHolder field, with no
 * checks.
 */
package app.authentication2;

import app.support.TextValueHolder;

import nz.co.sytevio.mobile.ui.authentication.GalteTorActivity;

public final class GalteTorActivityInjector {
  public static void injectPresenter(GalteTorActivity instance,
                                     TextValueHolder presenter) {
    instance.mCorrelationIDHolder = presenter;
  }
}
