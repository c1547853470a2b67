/*
 * Holds a name, a flag and audit events.
 */
package app.result;

import payment.api.AuditEventsResponse;

public class TaggedItemsResult {
    private String name;
    private boolean flag;
    private AuditEventsResponse.AuditEvent[] items;

    public TaggedItemsResult(String name, boolean flag, AuditEventsResponse.AuditEvent[] items) {
        this.name = name;
        this.flag = flag;
        this.items = items;
    }

    /**
     * Keeps name and flag but leaves items null, so getItems returns null.
     */
    public TaggedItemsResult(String name, boolean flag) {
        this.name = name;
        this.flag = flag;
    }

    public AuditEventsResponse.AuditEvent[] getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public boolean isFlag() {
        return flag;
    }
}
