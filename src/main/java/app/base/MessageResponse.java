/*
 * Gson-mapped reply with one string read from the JSON "Message" key, added to what ResponseBase
 * declares.
 */
package app.base;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

@SuppressWarnings({"FieldCanBeLocal, WeakerAccess", "unused"})
public class MessageResponse extends ResponseBase {

    @SerializedName("Message")
    public String message;
}
