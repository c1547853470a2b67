/*
 * Static setters that write the image helper and the quick-info repository into the multi-account
 * list factory's package-private injected fields, one field per setter.
 */
package nz.co.sytevio.mobile.ui.appWidget;

import app.banking.repository.QuickInfoView;

import images.AccountImageHelper;

public final class QuataTroMultiAccountWidgetFactoryInjector {
  public static void injectImageLoader(
      QuataTroWidgetService.QuataTroMultiAccountWidgetFactory instance, AccountImageHelper imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectRepository(
      QuataTroWidgetService.QuataTroMultiAccountWidgetFactory instance, QuickInfoView repository) {
    instance.repository = repository;
  }
}
