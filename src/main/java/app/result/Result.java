/*
 * Generic base that pairs a data value with a success boolean and is extended by many result types
 * here.
 */
package app.result;

public class Result<T> {
    private T data;
    private boolean success;

    public Result(T data, boolean success) {
        this.data = data;
        this.success = success;
    }

    /**
     * Leaves data null, so getData returns null.
     */
    public Result(boolean success) {
        this.success = success;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }
}
