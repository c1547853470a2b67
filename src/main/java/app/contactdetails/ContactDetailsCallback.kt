/*
 * Lets a form report, by field name, that a field's value was changed or cleared.
 */
package app.contactdetails

interface ContactDetailsCallback {
    fun onFieldChanged(fieldName: String, value: String)
    fun onFieldCleared(fieldName: String, value: String)
}
