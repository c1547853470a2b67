/*
 * Empty ClientInfo subclass; its only addition is the ApiName annotation BSR.
 */
package app.base3;

import api.model.ApiName;
import nz.co.sytevio.mobile.infrastructure.data.model.base.ClientInfo;

@ApiName(name = "BSR")
public class BsrResponse extends ClientInfo {

}
