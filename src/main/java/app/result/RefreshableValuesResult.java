/*
 * Carries a flag, a refreshed marker and string values.
 */
package app.result;

public class RefreshableValuesResult {
    private boolean flag;
    private boolean refreshed;
    private String[] values;

    /**
     * Leaves values null and refreshed false.
     */
    public RefreshableValuesResult(boolean flag) {
        this.flag = flag;
    }

    public RefreshableValuesResult(boolean flag, boolean refreshed, String[] values) {
        this.flag = flag;
        this.refreshed = refreshed;
        this.values = values;
    }

    public String[] getValues() {
        return values;
    }

    public boolean isFlag() {
        return flag;
    }
}
