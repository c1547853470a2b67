package app.support

import java.util.UUID

/**
 * AppInfo for builds without push (the simulated flag): a fresh identifier per process, and the
 * alias and user id kept in memory only.
 */
class SimulatedAppInfo : AppInfo {

    private val identifier = UUID.randomUUID().toString()
    private var alias: String? = null
    private var userId: String? = null

    override fun getAppIdentifier(): String = identifier

    override fun getAlias(): String? = alias

    override fun setAlias(alias: String?) {
        this.alias = alias
    }

    override fun setUserId(userId: String?) {
        this.userId = userId
    }
}
