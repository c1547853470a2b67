package routing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import processing.Processor;
import processing.DefaultRouteSource;
import app.authentication.PayTaxPresenter;

import interceptors.ApplicationConfigProvider;
import routes.Response;
import routes.RouteElement;

import providers.SourceProvider;

/**
 * Each process() call builds a fresh Processor from the resolved sources, handler factory and
 * interceptors, then passes its result through every step in order.
 */
public class Pipeline {
    private final List<SourceProvider> sources;
    private final HandlerFactory handlerFactory;
    private final List<Step> steps;
    private final List<ApplicationConfigProvider> interceptors;

    private Response applySteps(Response response) {
        // Each step receives the previous step's output, so step order changes the result.
        for (Step step : steps) {
            response = step.apply(response);
        }

        return response;
    }

    /**
     * Processes the given input and applies every step to the result.
     *
     * @param navigationPath the input to process
     * @return the resulting Response
     */
    public Response process(final String navigationPath) {
        Objects.requireNonNull(navigationPath, "input must not be null");

        return applySteps(newProcessor().process(navigationPath));
    }

    private Pipeline(Builder builder) {
        // Sources are resolved once, at build time, with the builder's filters,
        // Processor.defaultFilters() unless replaced.
        sources = Processor.resolveSources(builder.sources, builder.filters);
        handlerFactory = builder.resolveFactory();
        // The builder's own lists are kept, not copied.
        steps = builder.steps;
        interceptors = builder.interceptors;
        handlerFactory.createHandler(
                new DefaultRouteSource(interceptors, Collections.emptyMap()));
    }

    private Processor newProcessor() {
        return new Processor(sources, handlerFactory, interceptors);
    }

    /**
     * Builder for a Pipeline.
     */
    public static class Builder {

        private final List<SourceProvider> sources = new ArrayList<>();
        private final List<ApplicationConfigProvider> interceptors = new ArrayList<>();
        private final List<Step> steps = new ArrayList<>();
        private HandlerFactory handlerFactory;
        private Set<Class<? extends RouteElement>> filters = Processor.defaultFilters();

        // Falls back to the default handler when no factory is set.
        private HandlerFactory resolveFactory() {
            if (handlerFactory != null) {
                return handlerFactory;
            }

            // The default makes a PayTaxPresenter for each route source.
            return new HandlerFactory() {
                @Override
                public Responder createHandler(RouteSource routeSource) {
                    return new PayTaxPresenter(routeSource);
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
