/*
 * Receives a parsed CommonMark node along with its path.
 */
package routing;

import org.commonmark.node.Node;

public interface Responder {

    void respond(final String path, final Node response);
}
