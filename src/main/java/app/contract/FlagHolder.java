/*
 * Flag-only base class, parallel to BaseFlagEvent. Its constructor is package-private.
 */
package app.contract;

public class FlagHolder {
    public final boolean flag;

    FlagHolder(boolean flag) {
        this.flag = flag;
    }
}
