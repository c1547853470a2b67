package flyouts

import flyout.GenericFlyout
import sysbiz.SysbizPresenterImpl

/** The generic flyout presenter over its base presenter. */
class GenericFlyoutPresenterImpl(private val sysbizPresenter: SysbizPresenterImpl) : GenericFlyout
