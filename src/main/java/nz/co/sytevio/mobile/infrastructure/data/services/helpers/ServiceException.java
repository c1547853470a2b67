/*
 * Wraps failures from Retrofit calls in one unchecked exception tagged with a Kind and built
 * through three factories. Only the HTTP factory keeps the url, response and Retrofit object; the
 * other two keep the original throwable as the cause.
 */
package nz.co.sytevio.mobile.infrastructure.data.services.helpers;

import retrofit2.Response;
import retrofit2.Retrofit;

import java.io.IOException;

public class ServiceException extends RuntimeException {

    private final Kind kind;
    private final String url;
    private final Response response;
    private final Retrofit request;

    /**
     * Package-private, so code outside this package creates instances only through the factories.
     */
    ServiceException(String message, String url, Response response, Kind kind, Throwable exception, Retrofit request) {
        super(message, exception);
        this.url = url;
        this.response = response;
        this.kind = kind;
        this.request = request;
    }

    /** Identifies the event kind which triggered a {@link ServiceException}. */
    public enum Kind {
        /** An {@link IOException} occurred. */
        NETWORK,
        /** Built from an HTTP response. */
        HTTP,
        /** Any other error. */
        UNEXPECTED
    }

    public static ServiceException fromHttpResponse(String url, Response response, Retrofit request) {
        // The message is the status code then the reason; for example, 404 with "Not Found" gives
        // "404 Not Found". No cause is attached.
        String message = response.code() + " " + response.message();
        return new ServiceException(message, url, response, Kind.HTTP, null, request);
    }

    public static ServiceException fromNetworkError(IOException exception) {
        // The message is the IOException's own message, which may be null, and the exception
        // itself is kept as the cause.
        return new ServiceException(exception.getMessage(), null, null, Kind.NETWORK, exception, null);
    }

    public static ServiceException fromUnexpectedError(Throwable exception) {
        return new ServiceException(exception.getMessage(), null, null, Kind.UNEXPECTED, exception, null);
    }
    
}
