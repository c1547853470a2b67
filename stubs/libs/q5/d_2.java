// Stand-in for the chart library MPAndroidChart (com.github.mikephil.charting), which no registry serves:
// a point (c, d) = (x, y) in pixels, under the short name the app's compiled code uses, with a small
// pool of reusable instances.
package q5;

import java.util.ArrayDeque;

public class d_2 {
    private static final ArrayDeque<d_2> POOL = new ArrayDeque<>();

    public float c;
    public float d;

    public d_2(float x, float y) {
        c = x;
        d = y;
    }

    /** A point from the pool (or a new one) set to (x, y). */
    public static synchronized d_2 c(float x, float y) {
        d_2 point = POOL.poll();
        if (point == null) {
            return new d_2(x, y);
        }
        point.c = x;
        point.d = y;
        return point;
    }

    /** Gives a point from c(x, y) back to the pool. */
    public static synchronized void f(d_2 point) {
        if (point != null && POOL.size() < 16) {
            POOL.push(point);
        }
    }
}
