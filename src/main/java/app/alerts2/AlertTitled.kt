/*
 * Common type for the alerts in AccountAlertDetails, each carrying a title.
 */
package app.alerts2

interface AlertTitled {
    val title: String
}
