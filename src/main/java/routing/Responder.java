package routing;

import routes.Response;

public interface Responder {

    /**
     * Handles the response produced for the given path.
     */
    void respond(final String path, final Response response);
}
