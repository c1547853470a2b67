package routing;

import routes.Response;

/**
 * A step applied to the response of a {@link Pipeline}.
 */
public interface Step {

    /**
     * @param response the response to apply the step to
     * @return the resulting response
     */
    Response apply(Response response);
}
