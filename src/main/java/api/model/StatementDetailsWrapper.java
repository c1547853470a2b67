/*
 * Wraps one StatementDetail under the StatementDetails key, matching JSON that nests the detail
 * one level down.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.StatementDetail;

public class StatementDetailsWrapper {
    @SerializedName("StatementDetails")
    public StatementDetail statementDetails;
}
