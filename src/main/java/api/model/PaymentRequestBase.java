/*
 * MessageResponse subclass adding no fields; it has the same shape as BaseRequest.
 */
package api.model;

import app.base.MessageResponse;

public class PaymentRequestBase extends MessageResponse {
}
