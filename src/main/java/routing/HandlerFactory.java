/*
 * Creates the Responder used for a given route source.
 */
package routing;

public interface HandlerFactory {

    Responder createHandler(RouteSource routeSource);
}
