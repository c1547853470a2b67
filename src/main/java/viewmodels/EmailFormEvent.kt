package viewmodels

import android.text.SpannableString
import app.base2.InstructionRow

/**
 * One address suggestion row: the suggestion's identifier and type (sent back to look the full
 * address up), its lines, and the first line (header) and remaining lines (footer) with the
 * searched text highlighted.
 */
data class EmailFormEvent(
    val id: String,
    val type: String,
    val addresses: List<String>,
    val header: SpannableString,
    val footer: SpannableString
) : InstructionRow
