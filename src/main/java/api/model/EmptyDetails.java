/*
 * ResponseBase subclass that adds no fields of its own.
 */
package api.model;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

public class EmptyDetails extends ResponseBase {
}
