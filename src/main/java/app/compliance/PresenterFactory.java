/*
 * Dagger factory that builds a new ComplianceStatusMapper on every get() call, while the factory
 * itself is one shared instance created lazily by the nested holder class.
 */
package app.compliance;

import dagger.internal.Factory;

public final class PresenterFactory implements Factory<ComplianceStatusMapper> {
    private static final class PresenterFactoryHolder {
        private static final PresenterFactory instance = new PresenterFactory();
    }

    public static ComplianceStatusMapper createPresenter() {
        return new ComplianceStatusMapper();
    }

    public static PresenterFactory getInstance() {
        return PresenterFactoryHolder.instance;
    }

  @Override
  public ComplianceStatusMapper get() {
    return createPresenter();
  }
}
