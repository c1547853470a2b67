/*
 * Response type with no fields beyond those it inherits from ResponseBase.
 */
package api.model;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

public class ConfirmationResponse extends ResponseBase {
}
