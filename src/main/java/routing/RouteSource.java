package routing;

import java.util.List;

import routes.QuickActionItem;
import interceptors.ApplicationConfigProvider;

/**
 * Finds the quick action for a path; also supplies interceptors.
 */
public interface RouteSource {

    QuickActionItem lookup(final String path);

    List<ApplicationConfigProvider> getInterceptors();
}
