package galtetor;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

/**
 * Answer to a contact preference change: whether the preference was updated.
 */
public class ContactPreferencesResponse extends ResponseBase {

    @SerializedName("Updated")
    public boolean updated;
}
