/*
 * Builds a PayTaxViewModel for showing or confirming a tax payment, looking up the source account
 * in AccountsView for its name, balance and image. If the source account reference chosen by the
 * feature flag is blank, only the title is set and the model is marked invalid. Otherwise each
 * optional field is filled only when its input is present, and the model is marked valid once the
 * account details are applied. Whether the payment can be submitted is carried separately by
 * paymentEnabled.
 */
package app.galtetor;

import android.content.Context;

import java.util.Date;

import app.support.AppUtils;
import app.support.StringUtils;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.base.BaseAccount;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax.TaxPayment;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax.TaxType;
import nz.co.sytevio.mobile.infrastructure.utils.DateFormat;

import app.banking.repository.AccountsView;
import app.eventbus.FeatureFlags;
import app.payment.PaymentLabelFormatter;
import app.payment.StatementDescriptionBuilder;
import viewmodel.PayTaxViewModel;
import cyvatia.TaxPaymentMapping;
import images.AccountImageHelper;

/**
 * Maps a tax payment to a pay tax viewmodel
 */
public class TaxPaymentMapper implements TaxPaymentMapping {

    private final AccountsView accountRepository;
    private final Context context;
    private final PaymentLabelFormatter paymentFormatter;
    private final AccountImageHelper accountMapper;
    private final FeatureFlags featureFlags;

    public TaxPaymentMapper(AccountsView accountRepository,
                            Context context,
                            PaymentLabelFormatter paymentFormatter,
                            AccountImageHelper accountMapper,
                            FeatureFlags featureFlags) {
        this.accountRepository = accountRepository;
        this.context = context;
        this.accountMapper = accountMapper;
        this.paymentFormatter = paymentFormatter;
        this.featureFlags = featureFlags;
    }

    /**
     * Example: a display code "A1" and name "Sample" give "A1 - Sample"; an empty display code
     * gives just "Sample".
     */
    private String formatTaxName(TaxType taxType) {
        String displayText;

        // the prefix is only shown when the tax type has one
        if(!StringUtils.isEmpty(taxType.displayCode())) {
            displayText = String.format("%s - %s",
                    taxType.displayCode(),
                    taxType.name);

        } else {
            displayText = taxType.name;
        }
        return displayText;
    }

    /**
     * The reference number is copied only when the tax type takes one; otherwise the view model
     * keeps its default.
     */
    private void applyTaxOptions(PayTaxViewModel payTaxViewModel, TaxType selectedTaxType, String referenceNumber) {
        payTaxViewModel.setHasReferenceNumber(selectedTaxType.hasReference);
        if(selectedTaxType.hasReference) {
            payTaxViewModel.setReferenceNumber(referenceNumber);
        }
    }

    @Override
    public PayTaxViewModel buildPaymentView(TaxPayment taxPayment) {

        final PayTaxViewModel payTaxViewModel = new PayTaxViewModel();

        // if we are editing a payment change the title on transaction confirmation
        payTaxViewModel.setTitle(
                taxPayment.hasAuthorityNumber() ?
                        R.string.kb_save_changes_text :
                        R.string.kb_make_payment_text);

        // The reference that decides validity follows the feature flag: the account identifier
        // when account IDs are in use, otherwise the account number.
        String fromString = featureFlags.shouldUseAccountId() ?
                taxPayment.getSourceAccountIdentifier() : taxPayment.getSourceAccount();
        if(AppUtils.isBlank(fromString)) {
            // This early exit leaves every field except the title unset.
            payTaxViewModel.setValid(false);
        } else {
            // The date label is built only when both start date and frequency are present; otherwise
            // it is left unset.
            if(taxPayment.getStartDate() != null && taxPayment.getFrequency() != null) {
                String labelFromNameAndParticulars = paymentFormatter.formatLabel(taxPayment);
                payTaxViewModel.setLabel(labelFromNameAndParticulars);
            }

            // authority number, set only for an existing payment
            payTaxViewModel.setAuthorityNumber(taxPayment.getAuthorityNumber());

            // this is IRD number
            payTaxViewModel.setIrdNumber(taxPayment.getReference());

            // tax type name
            TaxType selectedTaxType = taxPayment.getTaxType();
            if (selectedTaxType != null) {
                payTaxViewModel.setTaxTypeName(formatTaxName(selectedTaxType));

                // end period, shown when the tax type has allowable end dates
                payTaxViewModel.setEndPeriodVisible(taxPayment.isEndDateApplicable());

                // tax options - has custom reference number
                applyTaxOptions(payTaxViewModel, selectedTaxType, taxPayment.getTaxNumber());
            }

            // tax period
            final Date paymentDate = taxPayment.getTaxPeriodReturn();
            if(paymentDate != null) {
                // Formatted with the DateFormat.dd_MMM_yyyy pattern; a null date leaves the tax
                // period unset.
                String taxPeriod = DateFormat.dd_MMM_yyyy.format(paymentDate);
                payTaxViewModel.setTaxPeriod(taxPeriod);
            }

            // statement description
            if(taxPayment.getSourceStatementDetail() != null) {
                StatementDescriptionBuilder statementBuilder = new StatementDescriptionBuilder();
                payTaxViewModel.setStatementDescription(
                        statementBuilder
                                .withPrimaryDetail(taxPayment.getSourceStatementDetail())
                                .build());
            }

            // tax payment amount-currency
            payTaxViewModel.setAmount(taxPayment.getAmount());


            BaseAccount accountFrom;

            // The lookup prefers the identifier whenever it is non-empty, independently of the
            // feature flag used for the validity check above. The repository must hold the source
            // account, since accountFrom is dereferenced below without a null check.
            if(taxPayment.getSourceAccountIdentifier() != null && !taxPayment.getSourceAccountIdentifier().isEmpty()) {
                accountFrom = accountRepository
                        .getAccountById(taxPayment.getSourceAccountIdentifier());
            } else {
                accountFrom = accountRepository
                        .getAccountByNumber(taxPayment.getSourceAccount());
            }

            // Example: availableFunds of 0 or below picks R.color.selector_primary_text, while
            // 10.5 picks the theme's primaryColorSelector attribute resolved through
            // AppUtils.getThemeResourceId.
            int balanceColor = accountFrom.availableFunds > 0 ?
                    AppUtils.getThemeResourceId(context, R.attr.primaryColorSelector) : R.color.selector_primary_text;

            // user-defined name of the from-account
            payTaxViewModel.setAccountName(accountFrom.name);

            // formatted balance of the from-account
            payTaxViewModel.setAccountBalance(accountFrom.formattedAvailableFunds);

            // text colour of the formatted balance of the from-account
            // different colour for positive/non-positive balance
            payTaxViewModel.setBalanceColor(balanceColor);

            // account image
            payTaxViewModel.setAccountImage(accountMapper.getTransferMode(accountFrom));

            // Taken from the payment's own validity, independent of setValid(true), which only
            // records that the view model was fully populated.
            payTaxViewModel.setPaymentEnabled(
                    taxPayment.isValid());

            payTaxViewModel.setValid(true);
        }
        return payTaxViewModel;
    }
}
