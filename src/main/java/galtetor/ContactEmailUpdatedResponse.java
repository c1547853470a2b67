package galtetor;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

/**
 * Reply to ContactDetails/SaveMobileNumber: whether the contact changed and whether the change
 * still has to be verified.
 */
public class ContactEmailUpdatedResponse extends ResponseBase {
    @SerializedName("Changed")
    public boolean emailChanged;

    @SerializedName("RequiresVerification")
    public boolean requiresVerification;
}
