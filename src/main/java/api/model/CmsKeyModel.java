/*
 * Adds one string under the CMSKey JSON key to the inherited ClientInfo fields, tagged with
 * ApiName "CMS".
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ClientInfo;

@ApiName(name = "CMS")
public class CmsKeyModel extends ClientInfo {

    @SerializedName("CMSKey")
    public String cmsKey;
}
