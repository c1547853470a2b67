package organization;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

/**
 * Reply to BusinessBanking/PendingTransactionDetail.
 */
public class OrganizationStatusResponse extends ResponseBase {
}
