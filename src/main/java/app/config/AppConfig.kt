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
}
