/*
 * Immutable holder: all five fields are final and set only by the constructor, which stores its
 * arguments without checks, so nulls pass through. It carries no Gson annotations.
 */
package api.model;

import images.AccountImageHelper.TransferMode;

public class PaymentParams {
    public final String name;
    public final String code;
    public final TransferMode category;
    public final int count;
    public final boolean enabled;

    public PaymentParams(String name, String code, TransferMode category, int count, boolean enabled) {
        this.name = name;
        this.code = code;
        this.category = category;
        this.count = count;
        this.enabled = enabled;
    }
}
