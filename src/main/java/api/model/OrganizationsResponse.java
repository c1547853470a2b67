/*
 * Response carrying the Organizations array; it is null when the key is absent and zero-length for
 * an empty JSON array.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.Organization;
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

public class OrganizationsResponse extends ResponseBase {

    @SerializedName("Organizations")
    public Organization[] organizations;
}
