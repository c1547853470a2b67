/*
 * Gson model of an account opening reply: the new account's identifier, whether it opened, and an
 * error message, added to the ResponseBase fields.
 */
package openproduct.model;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

/**
 * Answer to an account opening request.
 */
public class OpenAccountResponse extends ResponseBase {

    @SerializedName("AccountIdentifier")
    public String accountIdentifier;

    @SerializedName("AccountOpened")
    public boolean accountOpened;

    @SerializedName("ErrorMessage")
    public String errorMessage;
}
