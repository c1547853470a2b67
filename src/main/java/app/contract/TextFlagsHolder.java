package app.contract;

public class TextFlagsHolder {
    public final boolean first;
    public final String text;
    public final boolean second;

    /**
     * Parameters (value, flag1, flag2) map to text, first and second respectively.
     */
    public TextFlagsHolder(String value, boolean flag1, boolean flag2) {
        this.text = value;
        this.first = flag1;
        this.second = flag2;
    }
}
