/*
 * Request body for turning fingerprint login on; Gson writes publicKeyB64 as PublicKey, next to a
 * correlation id, a sticky flag and the inherited client info.
 */
package galtetor;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ClientInfo;

/**
 * Body of Security/EnableFingerprintLogin: the device's public key, Base64-encoded.
 */
public class EnableFingerprintLoginRequest extends ClientInfo {
    @SerializedName("PublicKey")
    public String publicKeyB64;

    @SerializedName("CorrelationID")
    public String correlationId;

    @SerializedName("Sticky")
    public boolean sticky;
}
