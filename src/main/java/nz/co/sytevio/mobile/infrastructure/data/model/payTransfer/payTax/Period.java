/*
 * Serializable pair of int bounds set once at construction, with no check that start is not after
 * end.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax;

import java.io.Serializable;

public class Period implements Serializable {

    private int start;
    private int end;

    public Period(int start, int end){
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
