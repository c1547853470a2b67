/*
 * Differs from CreatePaymentRequest only in its ApiName value; neither adds fields to
 * PaymentRequest.
 */
package api.model;

import nz.co.sytevio.mobile.infrastructure.data.model.base.PaymentRequest;

@ApiName(name = "ModifyPaymentRequest")
public class ModifyPaymentRequest extends PaymentRequest {
}
