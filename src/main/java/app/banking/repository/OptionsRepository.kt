package app.banking.repository

/**
 * Options arrive as a plain String array through the callback.
 */
interface OptionsRepository : BaseView {

    /** Returns the list of options. */
    fun getOptions(callback: ResultCallback<Array<String>>)
}
