/*
 * Serializable pairing of a year number with its periods; the same array reference is stored and
 * returned, so changes made through either side are shared.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax;

import java.io.Serializable;

public class Year implements Serializable {
    private int year;
    private Period[] periods;

    public Year(int year, Period[] periods){
        this.year = year;
        this.periods = periods;
    }

    public Period[] getPeriods(){
        return periods;
    }

    public int getYear() {
        return year;
    }
}
