/*
 * Subclasses ViewModelProviderHelper and passes it the fixed constructor argument 22.
 */
package app.ui.inputfilter

import app.support.ViewModelProviderHelper

class InputLengthLimit : ViewModelProviderHelper(22)
