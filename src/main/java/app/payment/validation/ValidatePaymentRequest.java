/*
 * Request named ValidatePaymentRequest through ApiName, carrying only the fields it inherits from
 * PaymentRequest.
 */
package app.payment.validation;

import api.model.ApiName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.PaymentRequest;

@ApiName(name = "ValidatePaymentRequest")
public class ValidatePaymentRequest extends PaymentRequest {
}
