/*
 * Immutable, Serializable holder for a future payment's id, reference, date text and deferred
 * flag.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.futurePayments;

import java.io.Serializable;

public class FuturePaymentData implements Serializable {

    private String id;
    private String reference;
    /**
     * Kept as unparsed text; no format is checked here.
     */
    private String date;
    private boolean deferred;

    /**
     * Delegates with deferred set to false.
     */
    public FuturePaymentData(String id, String reference, String date){
        this(id,reference,date,false);
    }

    public FuturePaymentData(String id, String reference, String date, boolean deferred){
        this.id = id;
        this.reference = reference;
        this.date=date;
        this.deferred=deferred;
    }

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getReference() {
        return reference;
    }

    public boolean isDeferred() {
        return deferred;
    }
}
