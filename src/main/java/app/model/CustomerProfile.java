/*
 * Profile value object holding dates, status flags, numeric ordering fields, tags, texts and an
 * Organization. The constructor is private, so instances are made only through the nested Builder.
 * The Builder writes straight into one instance, which build hands back. Every build call on the
 * same Builder therefore returns the same object, and later setter calls on that Builder still
 * change it.
 */
package app.model;

import java.util.Date;

import nz.co.sytevio.mobile.infrastructure.data.model.Organization;

public class CustomerProfile {

    /**
     * This field, expiryDate, tags and updatedDate have no getter; in this code they are read only
     * by the Builder copy constructor.
     */
    private Date createdDate;
    private Date expiryDate;
    private boolean active;
    private boolean verified;
    private boolean locked;
    /**
     * The array reference is shared with whoever passed it to setTags, and with any copy made
     * through Builder(CustomerProfile).
     */
    private String[] tags;
    private String title;
    private String subtitle;
    private Date updatedDate;
    /**
     * This and the other int fields read as 0 unless a setter assigns them.
     */
    private int count;
    private int level;
    private int rank;
    private int priority;
    private int position;
    private boolean hidden;
    private String summary;
    /**
     * Held by reference; the copy constructor passes the same Organization object to the new
     * profile.
     */
    private Organization organization;
    private String reference;
    private boolean premium;
    private boolean approved;
    private boolean pending;
    private boolean archived;
    private boolean deleted;
    private boolean temporary;

    /**
     * Private so that only Builder creates instances; as a nested class it may call this
     * constructor and assign the private fields directly.
     */
    private CustomerProfile() {}

    public boolean isActive() {
        return active;
    }

    public String getSummary() {
        return summary;
    }

    public boolean isApproved() {
        return approved;
    }

    public boolean isPending() {
        return pending;
    }

    public boolean isArchived() {
        return archived;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isTemporary() {
        return temporary;
    }

    public String getReference() {
        return reference;
    }

    public Organization getOrganization() {
        return organization;
    }

    public int getLevel() {
        return level;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getRank() {
        return rank;
    }

    public int getCount() {
        return count;
    }

    public int getPosition() {
        return position;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isPremium() {
        return premium;
    }

    public boolean isVerified() {
        return verified;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Builder around one CustomerProfile created together with the builder. Each setter assigns
     * exactly one field and returns this for chaining, and no setter validates or copies its
     * argument.
     */
    public static class Builder {

        /**
         * Created once per builder and never replaced, so the builder and every profile it
         * returned share this one object.
         */
        private CustomerProfile profile = new CustomerProfile();

        public Builder() {
        }

        // active, reference and premium are not copied from the source profile
        public Builder(CustomerProfile profile) {
            // Chains the setters onto the fresh profile. Fields not named here keep their
            // defaults, false for booleans and null for references. For example, a copy of a
            // profile with active true reads isActive false until setActive(true) is called on
            // this builder.
            this.setCreatedDate(profile.createdDate)
                    .setExpiryDate(profile.expiryDate)
                    .setVerified(profile.verified)
                    .setLocked(profile.locked)
                    .setTags(profile.tags)
                    .setTitle(profile.title)
                    .setSubtitle(profile.subtitle)
                    .setUpdatedDate(profile.updatedDate)
                    .setCount(profile.count)
                    .setOrganization(profile.organization)
                    .setLevel(profile.level)
                    .setRank(profile.rank)
                    .setPriority(profile.priority)
                    .setPosition(profile.position)
                    .setHidden(profile.hidden)
                    .setSummary(profile.summary)
                    .setApproved(profile.approved)
                    .setPending(profile.pending)
                    .setArchived(profile.archived)
                    .setDeleted(profile.deleted)
                    .setTemporary(profile.temporary);
        }

        /**
         * Returns the live instance, not a new one. For example, calling build, then setRank(5),
         * then getRank on the earlier result gives 5.
         */
        public CustomerProfile build() {
            return profile;
        }

        public Builder setSummary(String summary) {
            profile.summary = summary;
            return this;
        }

        public Builder setCreatedDate(Date createdDate) {
            profile.createdDate = createdDate;
            return this;
        }

        public Builder setExpiryDate(Date expiryDate) {
            profile.expiryDate = expiryDate;
            return this;
        }

        public Builder setApproved(boolean approved) {
            profile.approved = approved;
            return this;
        }

        public Builder setPending(boolean pending) {
            profile.pending = pending;
            return this;
        }

        public Builder setArchived(boolean archived) {
            profile.archived = archived;
            return this;
        }

        public Builder setDeleted(boolean deleted) {
            profile.deleted = deleted;
            return this;
        }

        public Builder setActive(boolean active) {
            profile.active = active;
            return this;
        }

        public Builder setPriority(int priority) {
            profile.priority = priority;
            return this;
        }

        public Builder setTemporary(boolean temporary) {
            profile.temporary = temporary;
            return this;
        }

        public Builder setVerified(boolean verified) {
            profile.verified = verified;
            return this;
        }

        public Builder setHidden(boolean hidden) {
            profile.hidden = hidden;
            return this;
        }

        public Builder setPremium(boolean premium) {
            profile.premium = premium;
            return this;
        }

        public Builder setReference(String reference) {
            profile.reference = reference;
            return this;
        }

        public Builder setLocked(boolean locked) {
            profile.locked = locked;
            return this;
        }

        /**
         * Stores the caller's array as is, so later writes to it show up in the profile.
         */
        public Builder setTags(String[] tags) {
            profile.tags = tags;
            return this;
        }

        public Builder setOrganization(Organization organization) {
            profile.organization = organization;
            return this;
        }

        public Builder setLevel(int level) {
            profile.level = level;
            return this;
        }

        public Builder setTitle(String title) {
            profile.title = title;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            profile.subtitle = subtitle;
            return this;
        }

        /**
         * Assigns only updatedDate, despite the generic parameter name.
         */
        public Builder setUpdatedDate(Date date) {
            profile.updatedDate = date;
            return this;
        }

        public Builder setRank(int rank) {
            profile.rank = rank;
            return this;
        }

        public Builder setCount(int count) {
            profile.count = count;
            return this;
        }

        public Builder setPosition(int position) {
            profile.position = position;
            return this;
        }
    }
}
