/*
 * Holds a name, a flag and payment targets; both constructors take the name, so it is set even
 * when no targets are supplied.
 */
package app.result;

import payment.api.PaymentTargetsResponse;

public class LabelledItemsResult {
    private String name;
    private boolean flag;
    private PaymentTargetsResponse.PaymentTarget[] items;

    public LabelledItemsResult(String name, boolean flag, PaymentTargetsResponse.PaymentTarget[] items) {
        this.name = name;
        this.flag = flag;
        this.items = items;
    }

    /**
     * Keeps name and flag but leaves items null, so getItems returns null.
     */
    public LabelledItemsResult(String name, boolean flag) {
        this.name = name;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public PaymentTargetsResponse.PaymentTarget[] getItems() {
        return items;
    }

    public boolean isFlag() {
        return flag;
    }
}
