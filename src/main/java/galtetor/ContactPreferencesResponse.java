package galtetor;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

/**
 * Answer to a verification request for a contact: whether the verification was sent.
 */
public class ContactPreferencesResponse extends ResponseBase {

    @SerializedName("Sent")
    public boolean sent;
}
