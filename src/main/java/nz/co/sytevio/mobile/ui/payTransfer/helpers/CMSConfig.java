/*
 * Serializable holder of content settings (identifier, title, subtitle, category, tags, section,
 * and header and footer flags), filled in through the nested CMSConfigBuilder. The fields have no
 * setters, so only the builder writes them. Each with* call sets one field and returns the builder
 * for chaining, and build hands back the object. Anything left unset stays null or false.
 */
package nz.co.sytevio.mobile.ui.payTransfer.helpers;

import java.io.Serializable;

public class CMSConfig implements Serializable {

    private String identifier;
    private String title;
    private String subtitle;
    private String category;
    private String[] tags;
    private String section;

    private boolean showHeader;
    private boolean showFooter;

    public String getIdentifier() {
        return identifier;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCategory() {
        return category;
    }

    public String[] getTags() {
        return tags;
    }

    public String getSection() {
        return section;
    }

    public boolean isShowFooter() {
        return showFooter;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    /**
     * Creates one CMSConfig up front, and build returns that same instance every time, so with*
     * calls made after build still change an object already handed out.
     */
    public static class CMSConfigBuilder {

        private CMSConfig config;

        public CMSConfigBuilder() {
            config = new CMSConfig();
        }

        public CMSConfig build() {
            return config;
        }

        public CMSConfigBuilder withTitle(String title) {
            config.title = title;
            return this;
        }

        public CMSConfigBuilder withIdentifier(String identifier) {
            config.identifier = identifier;
            return this;
        }

        public CMSConfigBuilder withSubtitle(String subtitle) {
            config.subtitle = subtitle;
            return this;
        }

        /**
         * Keeps the varargs array itself, and getTags returns it unchanged; calling withTags()
         * with no arguments stores an empty array rather than null.
         */
        public CMSConfigBuilder withTags(String... tags) {
            config.tags = tags;
            return this;
        }

        public CMSConfigBuilder withCategory(String category) {
            config.category = category;
            return this;
        }

        public CMSConfigBuilder withSection(String section) {
            config.section = section;
            return this;
        }

        public CMSConfigBuilder withShowHeader(boolean showHeader) {
            config.showHeader = showHeader;
            return this;
        }

        public CMSConfigBuilder withShowFooter(boolean showFooter) {
            config.showFooter = showFooter;
            return this;
        }
    }
}
