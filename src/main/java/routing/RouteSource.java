/*
 * Supplies link reference definitions by path and a list of delimiter processors returned as
 * interceptors.
 */
package routing;

import java.util.List;

import org.commonmark.node.LinkReferenceDefinition;
import org.commonmark.parser.delimiter.DelimiterProcessor;

public interface RouteSource {

    LinkReferenceDefinition lookup(final String path);

    List<DelimiterProcessor> getInterceptors();
}
