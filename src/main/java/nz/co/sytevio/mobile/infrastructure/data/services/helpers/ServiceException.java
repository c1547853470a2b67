package nz.co.sytevio.mobile.infrastructure.data.services.helpers;

import hy.r_2;
import hy.s_2;

import java.io.IOException;

/**
 * Unchecked wrapper for service failures. Kind records which static factory built it.
 */
public class ServiceException extends RuntimeException {

    private final Kind kind;
    private final String url;
    private final r_2 response;
    private final s_2 request;

    /**
     * Package-private, so code outside this package creates instances only through the static
     * factories.
     */
    ServiceException(String message, String url, r_2 response, Kind kind, Throwable exception, s_2 request) {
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

    public static ServiceException fromHttpResponse(String url, r_2 response, s_2 request) {
        // The message joins the two response values with one space, and no cause is attached.
        String message = response.b() + " " + response.g();
        return new ServiceException(message, url, response, Kind.HTTP, null, request);
    }

    public static ServiceException fromNetworkError(IOException exception) {
        // url, response and request are null here. The message is null when the IOException
        // carries none, and a null exception throws NullPointerException.
        return new ServiceException(exception.getMessage(), null, null, Kind.NETWORK, exception, null);
    }

    public static ServiceException fromUnexpectedError(Throwable exception) {
        return new ServiceException(exception.getMessage(), null, null, Kind.UNEXPECTED, exception, null);
    }
    
}
