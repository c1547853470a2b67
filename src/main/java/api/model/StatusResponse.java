/*
 * ResponseBase subclass declaring no additional fields.
 */
package api.model;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

public class StatusResponse extends ResponseBase {
}
