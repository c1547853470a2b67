/*
 * Gson-mapped list of message threads, each with an ID, identifier, subject, status text, date,
 * new flag and last sender.
 */
package app.base;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

@SuppressWarnings({"FieldCanBeLocal", "unused", "WeakerAccess"})
public class ThreadsResponse extends ResponseBase {

    @SerializedName("Threads")
    public RenleFenThread[] threads;


    public static class RenleFenThread {

        @SerializedName("ID")
        public String id;

        @SerializedName("Identifier")
        public String identifier;

        @SerializedName("Subject")
        public String subject;

        @SerializedName("Status")
        public String status;

        @SerializedName("Date")
        public Date date;

        @SerializedName("IsNew")
        public boolean isNew;

        @SerializedName("LastmessageSender")
        public String lastMessageSender;

        /**
         * Unread state comes from the status text, matched case-insensitively against "New", not
         * from isNew. A null status gives false, because the literal is the receiver of
         * equalsIgnoreCase.
         */
        public boolean isUnread() {
            return "New".equalsIgnoreCase(status);
        }

    }
}
