/*
 * Pairs a flag with a string array; the flag-only constructor leaves getValues returning null.
 */
package app.result;

public class StringsResult {
    private boolean flag;
    private String[] values;

    public StringsResult(boolean flag, String[] values) {
        this.flag = flag;
        this.values = values;
    }

    public StringsResult(boolean flag) {
        this.flag = flag;
    }

    public String[] getValues() {
        return values;
    }

    public boolean isFlag() {
        return flag;
    }
}
