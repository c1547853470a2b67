/*
 * Extends Result for an array of projection entries and adds a date intervals config, which both
 * constructors set.
 */
package app.result;

import api.model.DateIntervals;
import payment.api.ProjectionsResponse;

public class ConfiguredItemsResult extends Result<ProjectionsResponse.ProjectionEntry[]> {

    /**
     * Final, so it is fixed at construction; the success-only constructor still takes it, even
     * though data stays null there.
     */
    private final DateIntervals config;

    public ConfiguredItemsResult(ProjectionsResponse.ProjectionEntry[] data, DateIntervals config, boolean success) {
        super(data, success);
        this.config = config;
    }

    /**
     * Parameter order differs from the full constructor, with success first and config last.
     */
    public ConfiguredItemsResult(boolean success, DateIntervals config) {
        super(success);
        this.config = config;
    }

    public DateIntervals getConfig() {
        return config;
    }
}
