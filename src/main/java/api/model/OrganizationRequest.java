/*
 * Request wrapping one Organization object under the Organization key, tagged with ApiName
 * "OrganizationRequest".
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.Organization;

@ApiName(name = "OrganizationRequest")
public class OrganizationRequest {
    @SerializedName("Organization")
    public Organization organization;
}
