package app.config

/**
 * Process-wide settings of the action-cards SDK. The API host is set through AACSDK.setApiHost;
 * clients read it here on each request.
 */
object AppConfig {

    @Volatile
    private var apiUrl: String = ""

    fun getApiUrl(): String = apiUrl

    fun setApiUrl(url: String) {
        apiUrl = url
    }

    /** Base URL of the REST and WebSocket endpoints: the API host set last. */
    fun getBaseUrl(): String = apiUrl

    @Volatile
    private var environmentId: String = ""

    /** The environment (site) id, the first path segment of the card endpoints. */
    fun getPathSegment(): String = environmentId

    fun setEnvironmentId(id: String) {
        environmentId = id
    }

    @Volatile
    private var apiKey: String = ""

    fun getApiKey(): String = apiKey

    fun setApiKey(key: String) {
        apiKey = key
    }
}
