/*
 * ClientInfo subclass with no fields of its own, tagged Prepare through ApiName.
 */
package app.base3;

import api.model.ApiName;
import nz.co.sytevio.mobile.infrastructure.data.model.base.ClientInfo;

@ApiName(name = "Prepare")
public class PrepareRequest extends ClientInfo {
}
