package navigation;

/**
 * A screen that may handle the back press itself.
 */
public interface BackHandler {

    /** Returns true when the press was handled and the default back action must not run. */
    boolean onBackPressed();
}
