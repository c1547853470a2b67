package resource

/**
 * The state of something a screen loads: loading, loaded (Success, with its data), failed
 * (Failure), or failed with an error (Error). Each state may carry data to show meanwhile.
 */
sealed class Resource<out T>(val data: T?) {
    class Success<out T>(data: T?) : Resource<T>(data)

    class Loading<out T>(data: T? = null) : Resource<T>(data)

    class Failure<out T>(data: T? = null) : Resource<T>(data)

    class Error<out T>(data: T? = null, val error: Throwable? = null) : Resource<T>(data)
}
