/*
 * ClientInfo subclass adding no fields, tagged with ApiName "NI".
 */
package api.model;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ClientInfo;

@ApiName(name = "NI")
public class NotificationInfo extends ClientInfo {
}
