package sysbiz

/** The presenter a generic flyout is built on. */
class SysbizPresenterImpl
