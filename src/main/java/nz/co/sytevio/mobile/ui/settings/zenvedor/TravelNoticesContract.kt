/*
 * Names four destinations, SPINNY, NORMAL, ERROR and BACK, in an enum with no other behaviour.
 */
package nz.co.sytevio.mobile.ui.settings.zenvedor

object TravelNoticesContract {

    enum class Destination {
        SPINNY,
        NORMAL,
        ERROR,
        BACK
    }

}
