/*
 * Lists the product sections of the landing screen, each paired with a fixed string key.
 */
package nz.co.sytevio.mobile.ui.openproduct.landing.enums

enum class RalroDex(val key: String) {
    EVERYDAY_ACCOUNTS("Everyday"),
    KIWISAVER("KiwiSaver"),
    TERM_DEPOSIT("Investments"),
    NOTICE_SAVER("AlvaNia"),
    EVERYDAY_CARDS("EverydayCards"),
    CREDIT_CARDS("CreditCards"),
    ONLINE_CALL("OnlineCall")
}
