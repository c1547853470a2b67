// Stand-in for SuperSLIM's linear section layout under the short name the app's compiled code uses.
// No registry serves SuperSLIM.
package com.tonicartos.superslim;

public final class c_2 {
    private c_2() {
    }

    /** Section kind: rows one under another. */
    public static final int b = 1;
}
