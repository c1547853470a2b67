/*
 * Request body for turning fingerprint login off, with a correlation id and sticky flag beside the
 * inherited client info.
 */
package galtetor;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ClientInfo;

/**
 * Body of Security/DisableFingerprintLogin.
 */
public class DisableFingerprintLoginRequest extends ClientInfo {
    @SerializedName("CorrelationID")
    public String correlationId;

    @SerializedName("Sticky")
    public boolean sticky;
}
