/*
 * ResponseBase subclass with no fields of its own.
 */
package api.model;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

public class ResponseEnvelope extends ResponseBase {
}
