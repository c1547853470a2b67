package galtetor;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

/**
 * Quick-balance settings: one item per account that can be shown before login.
 */
public class QuickInfoSettings extends ResponseBase {

    @SerializedName("StatementItems")
    public StatementItem[] statementItems;

    /**
     * One account's quick-balance switch; settingGroup and settingName address it when it is
     * changed, and enabled follows a confirmed change.
     */
    public static class StatementItem {

        @SerializedName("Name")
        public String name;

        @SerializedName("Selected")
        public boolean selected;

        @SerializedName("SettingGroup")
        public String settingGroup;

        @SerializedName("SettingName")
        public String settingName;

        @SerializedName("Enabled")
        public boolean enabled;
    }
}
