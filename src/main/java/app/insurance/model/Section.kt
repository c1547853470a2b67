/*
 * Holds an ordered item list with an optional title and note.
 */
package app.insurance.model

data class Section(
    val note: String?,
    val title: String?,
    val items: List<Item>
)
