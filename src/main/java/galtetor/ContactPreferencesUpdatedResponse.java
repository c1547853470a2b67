package galtetor;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

/**
 * Reply to ContactDetails/VerifyMobileAuthenticationCode: whether the contact details were updated.
 */
public class ContactPreferencesUpdatedResponse extends ResponseBase {
    @SerializedName("Updated")
    public boolean updated;
}
