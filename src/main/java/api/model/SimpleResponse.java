/*
 * Response type adding nothing to the fields inherited from ResponseBase.
 */
package api.model;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

public class SimpleResponse extends ResponseBase {
}
