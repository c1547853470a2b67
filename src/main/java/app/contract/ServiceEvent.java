/*
 * Pairs a Promotions object with a flag in (value, flag) order.
 */
package app.contract;

import galtetor.Promotions;

public class ServiceEvent extends ValueEvent<Promotions> {
    public ServiceEvent(Promotions value, boolean flag) {
        super(value, flag);
    }
}
