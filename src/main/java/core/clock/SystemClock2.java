/*
 * Reports the current time as milliseconds since the Unix epoch, through one lazily created shared
 * instance.
 */
package core.clock;

public class SystemClock2 implements Clock2 {
    private static SystemClock2 instance;

    public static SystemClock2 getInstance() {
        if (instance == null) {
            instance = new SystemClock2();
        }
        return instance;
    }

    private SystemClock2() {}

    @Override
    public long now() {
        return System.currentTimeMillis();
    }
}
