/*
 * Pairs a repayment summary with a flag in ValueEvent's (value, flag) order.
 */
package app.contract;

import api.model.RepaymentSummary;

public class EntityEvent extends ValueEvent<RepaymentSummary> {
    public EntityEvent(RepaymentSummary value, boolean flag) {
        super(value, flag);
    }
}
