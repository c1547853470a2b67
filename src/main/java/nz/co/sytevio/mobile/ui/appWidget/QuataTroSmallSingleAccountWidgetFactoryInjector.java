/*
 * One static setter that writes the quick-info repository into the small single-account factory,
 * which has no image-helper field.
 */
package nz.co.sytevio.mobile.ui.appWidget;

import app.banking.repository.QuickInfoView;

public final class QuataTroSmallSingleAccountWidgetFactoryInjector {
  public static void injectRepository(
      QuataTroWidgetService.QuataTroSmallSingleAccountWidgetFactory instance, QuickInfoView repository) {
    instance.repository = repository;
  }
}
