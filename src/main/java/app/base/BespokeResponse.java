/*
 * Gson-mapped reply holding an array of messages, each with a date, an integer sender code and
 * text content; isSentByBank is true only when the sender code is 2.
 */
package app.base;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

@SuppressWarnings({"FieldCanBeLocal", "unused", "WeakerAccess"})
public class BespokeResponse extends ResponseBase {

    // Gson leaves this null when the JSON has no "BespokeResponse" key.
    @SerializedName("BespokeResponse")
    public BespokeMessage[] bespokeMessages;

    public static class BespokeMessage {

        @SerializedName("Date")
        public Date date;

        @SerializedName("Sender")
        public int sender;

        @SerializedName("Content")
        public String content;

        public boolean isSentByBank() {
            return sender == 2;
        }
    }
}
