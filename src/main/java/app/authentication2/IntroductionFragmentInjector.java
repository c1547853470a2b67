/*
 * Sets the presenter field of an IntroductionItemFragment to the given IntroductionSource, with no
 * null check.
 */
package app.authentication2;

import app.banking.repository.IntroductionSource;

public final class IntroductionFragmentInjector {
  public static void injectPresenter(IntroductionItemFragment instance,
                                     IntroductionSource presenter) {
    instance.presenter = presenter;
  }
}
