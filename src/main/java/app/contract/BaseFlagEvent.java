/*
 * Base class holding one final flag. Its package-private constructor can be called only from this
 * package.
 */
package app.contract;

public class BaseFlagEvent {
    public final boolean flag;

    BaseFlagEvent(boolean flag) {
        this.flag = flag;
    }
}
