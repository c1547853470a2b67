/*
 * Holds suggested question strings for a one-line dropdown, starting with an empty list.
 */
package ui

import android.content.Context
import android.widget.ArrayAdapter

class SuggestedQuestionsAdapter(context: Context) : ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, ArrayList())
