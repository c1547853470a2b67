/*
 * Contract for showing or hiding one Account and saving its settings, two amounts, two texts and a
 * date.
 */
package app.banking.repository;

import java.util.Date;

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account;

public interface AccountDetailsView extends BaseView {
    void showAccount(Account account);

    void saveAccountSettings(Account account, double firstAmount, double secondAmount, String firstText, String secondText, Date date);

    void hideAccount(Account account);
}
