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

    @Volatile
    private var apiKey: String = ""

    /** The environment (site) every call is made for; empty until set. */
    fun getEnvironmentId(): String = environmentId

    fun setEnvironmentId(id: String) {
        environmentId = id
    }

    /** The WebSocket URL's path segment between the base URL and "socket": the environment id. */
    fun getPathSegment(): String = environmentId

    /** Key the WebSocket connection presents as its "api-key" query parameter. */
    fun getApiKey(): String = apiKey

    fun setApiKey(key: String) {
        apiKey = key
    }
}
