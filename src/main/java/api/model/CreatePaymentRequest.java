/*
 * PaymentRequest subclass with no added fields, tagged with ApiName "CreatePaymentRequest".
 */
package api.model;

import nz.co.sytevio.mobile.infrastructure.data.model.base.PaymentRequest;

@ApiName(name = "CreatePaymentRequest")
public class CreatePaymentRequest extends PaymentRequest {
}
