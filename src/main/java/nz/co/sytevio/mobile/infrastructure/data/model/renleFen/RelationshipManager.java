/*
 * Holds one set of message text fields and paging numbers, which are filled in through the nested
 * Builder, read back through getters and passed between Android components as a Parcelable. The
 * builder writes straight into one private instance that it creates up front, so build hands out
 * that same object rather than assembling a new one. writeToParcel and the Parcel constructor move
 * all fourteen fields in one fixed order, and CREATOR relies on that order to rebuild an equal set
 * of values on the receiving side.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.renleFen;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import nz.co.sytevio.mobile.R;

public class RelationshipManager implements Parcelable {
    private String body;
    private String category;
    private String reference;
    private int sortOrder;
    private int priority;
    private int attachmentCount;
    private int offset;
    private int pageSize;
    private int maxResults;
    private int pageIndex;
    private int pageCount;
    private String subject;
    private String senderName;
    private String recipient;

    /**
     * Private no-argument constructor, so outside code can only get instances through Builder or
     * CREATOR. Any field the builder never sets stays at its default: 0 for ints and null for
     * Strings.
     */
    private RelationshipManager() {}

    /**
     * Reads none of the object's fields and simply returns the localized string resource
     * kb_messages_text from the given Context, so the result is the same for every instance. The
     * Context must not be null, because getString is called on it directly.
     */
    public String resolveMessagesText(Context context){
        return context.getString(R.string.kb_messages_text);
    }

    /**
     * Fluent builder. Each setter assigns one field on the instance made in the private
     * constructor and returns this, so calls can be chained, for example
     * create().setSubject(s).setPageSize(20).build().
     */
    public static class Builder {
        private RelationshipManager relationshipManager;

        private Builder() {
            relationshipManager = new RelationshipManager();
        }

        public static Builder create() {
            return new Builder();
        }

        /**
         * Returns the very instance the setters wrote into, not a copy. Any setter called on the
         * same Builder after build still changes the object already handed out, so use a fresh
         * create() for each separate object.
         */
        public RelationshipManager build() {
            return relationshipManager;
        }

        public Builder setBody(String body) {
            relationshipManager.body = body;
            return this;
        }

        public Builder setCategory(String category) {
            relationshipManager.category = category;
            return this;
        }

        public Builder setPageSize(int val) {
            relationshipManager.pageSize = val;
            return this;
        }

        public Builder setMaxResults(int val) {
            relationshipManager.maxResults = val;
            return this;
        }

        public Builder setSortOrder(int val) {
            relationshipManager.sortOrder = val;
            return this;
        }

        public Builder setPriority(int val) {
            relationshipManager.priority = val;
            return this;
        }

        public Builder setAttachmentCount(int val) {
            relationshipManager.attachmentCount = val;
            return this;
        }

        public Builder setSubject(String val) {
            relationshipManager.subject = val;
            return this;
        }

        public Builder setReference(String val) {
            relationshipManager.reference = val;
            return this;
        }

        public Builder setSenderName(String val) {
            relationshipManager.senderName = val;
            return this;
        }

        public Builder setRecipient(String val) {
            relationshipManager.recipient = val;
            return this;
        }

        public Builder setPageIndex(int val) {
            relationshipManager.pageIndex = val;
            return this;
        }

        public Builder setPageCount(int val) {
            relationshipManager.pageCount = val;
            return this;
        }

        public Builder setOffset(int val) {
            relationshipManager.offset = val;
            return this;
        }
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getOffset() {
        return offset;
    }

    public String getBody() {
        return body;
    }

    public String getCategory() {
        return category;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getMaxResults() {
        return maxResults;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getAttachmentCount() {
        return attachmentCount;
    }

    public String getSubject() {
        return subject;
    }

    public String getReference() {
        return reference;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getRecipient() {
        return recipient;
    }

    /**
     * Returns 0 because none of the fields is a file descriptor that would need special handling
     * by the Parcel system.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.subject);
        dest.writeString(this.category);
        dest.writeInt(this.priority);
        dest.writeInt(this.offset);
        dest.writeInt(this.pageCount);
        dest.writeInt(this.sortOrder);
        dest.writeInt(this.maxResults);
        dest.writeInt(this.pageSize);
        dest.writeString(this.body);
        dest.writeString(this.recipient);
        dest.writeString(this.reference);
        dest.writeInt(this.attachmentCount);
        dest.writeString(this.senderName);
        dest.writeInt(this.pageIndex);
    }

    /**
     * Rebuilds an instance by reading the fields in exactly the order writeToParcel wrote them.
     * CREATOR calls it when the object is unparcelled.
     */
    protected RelationshipManager(Parcel in) {
        this.subject = in.readString();
        this.category = in.readString();
        this.priority = in.readInt();
        this.offset = in.readInt();
        this.pageCount = in.readInt();
        this.sortOrder = in.readInt();
        this.maxResults = in.readInt();
        this.pageSize = in.readInt();
        this.body = in.readString();
        this.recipient = in.readString();
        this.reference = in.readString();
        this.attachmentCount = in.readInt();
        this.senderName = in.readString();
        this.pageIndex = in.readInt();
    }

    /**
     * The Android Parcel system looks up this static field by its name to recreate instances.
     * newArray only allocates an array of the requested size whose slots are all null.
     */
    public static final Parcelable.Creator<RelationshipManager> CREATOR = new Parcelable.Creator<RelationshipManager>() {
        @Override
        public RelationshipManager createFromParcel(Parcel source) {
            return new RelationshipManager(source);
        }

        @Override
        public RelationshipManager[] newArray(int size) {
            return new RelationshipManager[size];
        }
    };
}
