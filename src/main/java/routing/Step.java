package routing;

import org.commonmark.node.Node;

/**
 * A step applied to the response of a {@link Pipeline}.
 */
public interface Step {

    /**
     * @param response the response to apply the step to
     * @return the resulting response
     */
    Node apply(Node response);
}
