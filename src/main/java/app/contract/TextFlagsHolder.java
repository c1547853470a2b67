package app.contract;

public class TextFlagsHolder {
    public final boolean first;
    public final String text;
    public final boolean second;

    /**
     * Parameters (text, first, second) map to text, first and second respectively.
     */
    public TextFlagsHolder(String text, boolean first, boolean second) {
        this.text = text;
        this.first = first;
        this.second = second;
    }
}
