/*
 * Response type that adds no fields to those inherited from ResponseBase.
 */
package api.model;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

public class AcknowledgementResponse extends ResponseBase {
}
