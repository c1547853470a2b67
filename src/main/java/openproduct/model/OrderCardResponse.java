/*
 * Gson model of a card order reply, with identifiers and a message added to ResponseBase. When the
 * CardOrdered key is absent, cardOrdered keeps Java's default of false.
 */
package openproduct.model;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

/**
 * Answer to a new card order.
 */
public class OrderCardResponse extends ResponseBase {

    @SerializedName("CardOrdered")
    public boolean cardOrdered;

    @SerializedName("Message")
    public String message;

    @SerializedName("CardIdentifier")
    public String cardIdentifier;

    @SerializedName("CardManagementId")
    public String cardManagementId;

    public boolean isCardOrdered() {
        return cardOrdered;
    }
}
