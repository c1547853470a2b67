/*
 * An IntroductionFragment whose pages come from an injected IntroductionSource.
 */
package app.authentication2;

import android.os.Bundle;

import javax.inject.Inject;

import app.banking.repository.IntroductionSource;

import nz.co.sytevio.mobile.infrastructure.data.model.IntroductionItem;
import nz.co.sytevio.mobile.ui.authentication.fragments.IntroductionFragment;

public class IntroductionItemFragment extends IntroductionFragment {

  @Inject
  IntroductionSource presenter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // This call fills presenter; getPages dereferences that field, so it only works after this
    // step has run.
    getScreenInjector().injectIntroductionItem(this);
  }

  @Override
  protected IntroductionItem[] getPages() {
    // The source's array is returned as is, so a null from it reaches the caller unchanged.
    return presenter.getIntroductionItems();
  }
}
