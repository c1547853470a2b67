package values;

import app.support.TextValueHolder;

/**
 * Holds one text value in memory; it starts as null until a value is set.
 */
public class DefaultTextValueHolder implements TextValueHolder, app.support.ValueHolder {

    private volatile String value;

    @Override
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}
