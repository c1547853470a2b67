/*
 * Request body with a single Enabled flag, which Gson writes beside the inherited client info.
 */
package galtetor;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ClientInfo;

/**
 * Body of QuickInfoSetting/UpdateQuickInfoLaunchSettings.
 */
public class UpdateLaunchSettingsRequest extends ClientInfo {
    @SerializedName("Enabled")
    public boolean enabled;
}
