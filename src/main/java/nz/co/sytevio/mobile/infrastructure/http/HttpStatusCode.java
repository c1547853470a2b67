package nz.co.sytevio.mobile.infrastructure.http;

/**
 * HTTP status codes the app reacts to.
 */
public enum HttpStatusCode {
    UNAUTHORIZED(401),
    SERVICE_UNAVAILABLE(503);

    private final int code;

    HttpStatusCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
