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
 * Each process() call builds a fresh Processor from the resolved block parser factories, inline
 * parser factory and delimiter processors, then passes its result through every post-processor in order.
 */
public class Pipeline {
    private final List<BlockParserFactory> blockParserFactories;
    private final InlineParserFactory inlineParserFactory;
    private final List<PostProcessor> postProcessors;
    private final List<DelimiterProcessor> delimiterProcessors;

    private Node applySteps(Node response) {
        // Each step receives the previous step's output, so step order changes the result.
        for (PostProcessor postProcessor : postProcessors) {
            response = postProcessor.process(response);
        }

        return response;
    }

    /**
     * Processes the given input and applies every step to the result.
     *
     * @param input the input to process
     * @return the resulting Node
     */
    public Node process(final String input) {
        Objects.requireNonNull(input, "input must not be null");

        return applySteps(newProcessor().parse(input));
    }

    private Pipeline(Builder builder) {
        // Block parser factories are resolved once, at build time, with the builder's enabledBlockTypes,
        // DocumentParser.getDefaultBlockParserTypes() unless replaced.
        blockParserFactories = DocumentParser.calculateBlockParserFactories(builder.blockParserFactories, builder.enabledBlockTypes);
        inlineParserFactory = builder.resolveFactory();
        // The builder's own lists are kept, not copied.
        postProcessors = builder.postProcessors;
        delimiterProcessors = builder.delimiterProcessors;
        inlineParserFactory.create(
                new InlineParserContextImpl(delimiterProcessors, Collections.emptyMap()));
    }

    private DocumentParser newProcessor() {
        return new DocumentParser(blockParserFactories, inlineParserFactory, delimiterProcessors);
    }

    /**
     * Builder for a Pipeline.
     */
    public static class Builder {

        private final List<BlockParserFactory> blockParserFactories = new ArrayList<>();
        private final List<DelimiterProcessor> delimiterProcessors = new ArrayList<>();
        private final List<PostProcessor> postProcessors = new ArrayList<>();
        private InlineParserFactory inlineParserFactory;
        private Set<Class<? extends Block>> enabledBlockTypes = DocumentParser.getDefaultBlockParserTypes();

        // Falls back to the default handler when no factory is set.
        private InlineParserFactory resolveFactory() {
            if (inlineParserFactory != null) {
                return inlineParserFactory;
            }

            // The default makes an InlineParserImpl for each inline-parser context.
            return new InlineParserFactory() {
                @Override
                public InlineParser create(InlineParserContext inlineParserContext) {
                    return new InlineParserImpl(inlineParserContext);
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
