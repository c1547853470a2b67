/*
 * Gson model of a card replacement reply, with identifiers and a message added to ResponseBase.
 * When the ReplacementOrdered key is absent, replacementOrdered keeps Java's default of false.
 */
package openproduct.model;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

/**
 * Answer to a card replacement order.
 */
public class ReplaceCardResponse extends ResponseBase {

    @SerializedName("ReplacementOrdered")
    public boolean replacementOrdered;

    @SerializedName("Message")
    public String message;

    @SerializedName("CardIdentifier")
    public String cardIdentifier;

    @SerializedName("CardManagementId")
    public String cardManagementId;

    public boolean isReplacementOrdered() {
        return replacementOrdered;
    }
}
