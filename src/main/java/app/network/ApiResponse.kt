package app.network

/**
 * The outcome of a call to the card server.
 */
sealed class ApiResponse {
    /** A 2xx answer, with the value read from its body. */
    class SuccessResponse<T>(val value: T) : ApiResponse()

    /** A 4xx/5xx answer; [details] describe the call when they are known. */
    class ErrorResponse(val details: ApiCallDetails? = null) : ApiResponse()

    /** The call itself failed or timed out before an answer came. */
    class ConflictResponse : ApiResponse()

    /** No usable answer from the network (a status below 200). */
    object NetworkErrorResponse : ApiResponse()

    /** The server redirected (3xx) instead of answering. */
    object ServerErrorResponse : ApiResponse()

    /** No answer yet. */
    object LoadingResponse : ApiResponse()
}
