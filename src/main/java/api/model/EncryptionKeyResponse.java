/*
 * Response whose data object carries a public key modulus and exponent, a temporary account number
 * and a transaction id, all as strings. The fields are private and Gson fills them by reflection;
 * with no setters, callers read them through getters.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

public class EncryptionKeyResponse extends ResponseBase {

    @SerializedName("data")
    private EncryptionKeyData data;
    @SerializedName("_links")
    private List<Object> links = null;

    public class EncryptionKeyData {

        @SerializedName("keyExponent")
        private String keyExponent;
        @SerializedName("publicKeyModulus")
        private String publicKeyModulus;
        @SerializedName("temporaryAccountNumber")
        private String temporaryAccountNumber;
        @SerializedName("transactionId")
        private String transactionId;

        /**
         * No decoding happens here; the string is returned as Gson stored it.
         */
        public String getKeyExponent() {
            return keyExponent;
        }

        public String getPublicKeyModulus() {
            return publicKeyModulus;
        }

        public String getTemporaryAccountNumber() {
            return temporaryAccountNumber;
        }

        public String getTransactionId() {
            return transactionId;
        }

    }

    /**
     * Null if the response had no data key, so check before calling the getters.
     */
    public EncryptionKeyData getData() {
        return data;
    }

}
