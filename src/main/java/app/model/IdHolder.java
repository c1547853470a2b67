/*
 * Wrapper around one long id, fixed at construction and never changed.
 */
package app.model;

public class IdHolder {
    private final long id;

    public IdHolder(final long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
