package flyout

/** A generic flyout panel's presenter. */
interface GenericFlyout
