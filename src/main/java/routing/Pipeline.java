package routing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.commonmark.internal.DocumentParser;
import org.commonmark.internal.InlineParserContextImpl;
import org.commonmark.internal.InlineParserImpl;
import org.commonmark.parser.InlineParser;
import org.commonmark.parser.InlineParserContext;
import org.commonmark.parser.InlineParserFactory;
import org.commonmark.parser.PostProcessor;

import org.commonmark.parser.delimiter.DelimiterProcessor;
import org.commonmark.node.Node;
import org.commonmark.node.Block;

import org.commonmark.parser.block.BlockParserFactory;

/**
 * Each process() call builds a fresh Processor from the resolved sources, handler factory and
 * interceptors, then passes its result through every step in order.
 */
public class Pipeline {
    private final List<BlockParserFactory> sources;
    private final InlineParserFactory handlerFactory;
    private final List<PostProcessor> steps;
    private final List<DelimiterProcessor> interceptors;

    private Node applySteps(Node response) {
        // Each step receives the previous step's output, so step order changes the result.
        for (PostProcessor step : steps) {
            response = step.process(response);
        }

        return response;
    }

    /**
     * Processes the given input and applies every step to the result.
     *
     * @param navigationPath the input to process
     * @return the resulting Node
     */
    public Node process(final String navigationPath) {
        Objects.requireNonNull(navigationPath, "input must not be null");

        return applySteps(newProcessor().parse(navigationPath));
    }

    private Pipeline(Builder builder) {
        // Sources are resolved once, at build time, with the builder's filters,
        // DocumentParser.getDefaultBlockParserTypes() unless replaced.
        sources = DocumentParser.calculateBlockParserFactories(builder.sources, builder.filters);
        handlerFactory = builder.resolveFactory();
        // The builder's own lists are kept, not copied.
        steps = builder.steps;
        interceptors = builder.interceptors;
        handlerFactory.create(
                new InlineParserContextImpl(interceptors, Collections.emptyMap()));
    }

    private DocumentParser newProcessor() {
        return new DocumentParser(sources, handlerFactory, interceptors);
    }

    /**
     * Builder for a Pipeline.
     */
    public static class Builder {

        private final List<BlockParserFactory> sources = new ArrayList<>();
        private final List<DelimiterProcessor> interceptors = new ArrayList<>();
        private final List<PostProcessor> steps = new ArrayList<>();
        private InlineParserFactory handlerFactory;
        private Set<Class<? extends Block>> filters = DocumentParser.getDefaultBlockParserTypes();

        // Falls back to the default handler when no factory is set.
        private InlineParserFactory resolveFactory() {
            if (handlerFactory != null) {
                return handlerFactory;
            }

            // The default makes an InlineParserImpl for each inline-parser context.
            return new InlineParserFactory() {
                @Override
                public InlineParser create(InlineParserContext routeSource) {
                    return new InlineParserImpl(routeSource);
                }
            };
        }

        /**
         * Builds an instance of the Pipeline.
         *
         * @return a new instance of the Pipeline
         */
        public Pipeline build() {
            return new Pipeline(this);
        }
    }
}
