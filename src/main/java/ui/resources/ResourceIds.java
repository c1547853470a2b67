/*
 * Holds integer resource ids in two fixed arrays, plus named int constants usable as positions
 * into them or as mode values.
 */
package ui.resources;

/** Resource id arrays and the indices into them. */
public final class ResourceIds {

    public static final int MODE_FIRST = 0;
    public static final int MODE_SECOND = 1;
    public static final int INDEX_ZERO = 0;
    public static final int INDEX_ONE = 1;
    public static final int INDEX_TWO = 2;
    public static final int INDEX_THREE = 3;
    public static final int INDEX_FOUR = 4;
    public static final int INDEX_FIVE = 5;

    /**
     * Holds two ids, so only positions 0 and 1 are valid here.
     */
    public static final int[] SMALL_STYLE_IDS = {
            2130969668,
            2130969669
    };

    /**
     * Holds six ids, which INDEX_ZERO through INDEX_FIVE cover exactly.
     */
    public static final int[] LARGE_STYLE_IDS = {
            2130969670,
            2130969671,
            2130969672,
            2130969673,
            2130969674,
            2130969675
    };
}
