// Stand-in for SuperSLIM's linear section layout (com.tonicartos.superslim.LinearSLM).
// No registry serves SuperSLIM.
package com.tonicartos.superslim;

public final class LinearSLM {
    private LinearSLM() {
    }

    /** Section layout id: rows one under another. */
    public static final int ID = 1;
}
