/*
 * Built only through two static factories, since the constructor is private; empty gives flag
 * false with null accounts and quick info, while success sets the flag and both values.
 */
package app.result;

import nz.co.sytevio.mobile.infrastructure.data.model.unauthenticated.QuickInfoResponse;

public class QuickInfoResult {
    private QuickInfoResponse.Status2 quickInfo;
    private QuickInfoResponse.Account[] accounts;

    public static QuickInfoResult empty() {
        QuickInfoResult res = new QuickInfoResult();
        res.flag = false;
        return res;
    }

    /**
     * Stores both arguments as given without checks, so null arguments still yield isFlag true.
     */
    public static QuickInfoResult success(QuickInfoResponse.Status2 quickInfo, QuickInfoResponse.Account[] accounts) {
        QuickInfoResult res = new QuickInfoResult();
        res.flag = true;
        res.accounts = accounts;
        res.quickInfo = quickInfo;
        return res;
    }

    private boolean flag;

    private QuickInfoResult() {
    }

    public QuickInfoResponse.Account[] getAccounts() {
        return accounts;
    }

    public boolean isFlag() {
        return flag;
    }
}
