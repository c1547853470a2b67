package app.navigation

import android.os.Bundle

/**
 * An action that carries no arguments, only its action id.
 */
data class a_2(private val id: Int) : m_2 {

    override fun e(): Bundle = Bundle()

    override fun f(): Int = id
}
