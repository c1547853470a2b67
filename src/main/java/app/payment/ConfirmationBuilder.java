/*
 * Turns values collected through chained setters into a Confirmation that holds a title, a
 * subtitle, a message, an ordered list of SimpleItem rows and a terms-required flag. build()
 * replaces the confirmation field with a fresh object and adds an over-limit row when that flag is
 * set. It then picks buildPayment, buildGroupedPayment or buildInternationalPaymentRequest from
 * getPaymentType(). Those methods append rows through the small add helpers, which look up label
 * strings in the Android Resources. Shown dates depend on authorisationPending, expired and
 * showFirstLastPayment, which are shared by formatDueDate, formatEndDate, getDisplayDate and the
 * first/last payment rows.
 */
package app.payment;

import android.content.res.Resources;

import app.support.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.StatementDetail;
import nz.co.sytevio.mobile.infrastructure.utils.DateFormat;

import api.model.Address;
import api.model.FormattedTransferCost;
import api.model.PayeeDetails;
import app.model2.SimpleItem;
import app.payments.contract.DateSource;

/**
 Class for building the ConfirmationBuilder.Confirmation model.
 */
public class ConfirmationBuilder
{
    private final Resources resources;
    /**
     * Read only by buildPayment, which uses its start date in the message instead of paymentDate
     * while authorisation is pending.
     */
    private final DateSource clock;
    private String fromAccountNumber;
    private String fromAccountName;
    private String toNumber;
    private String toName;
    /**
     * The reference date for the first/last logic. A firstLastPaymentDate earlier than this adds a
     * first-payment row and replaces the due date. A later one adds a last-payment row and
     * replaces the end date.
     */
    private Date paymentDate;
    /**
     * Chooses which build method runs, through getPaymentType; a blank value falls back to
     * "Payment".
     */
    private String rawPaymentType;
    private String amount;
    private Date endDate;
    private Date firstLastPaymentDate;
    private String firstLastPaymentText;
    /**
     * When true, both firstLastPaymentDate and paymentDate must be set, because the row and date
     * helpers call before/after on them without null checks.
     */
    private boolean showFirstLastPayment;
    private String frequency;
    private String authorityNumber;
    private boolean authorisationPending;
    private boolean overLimit;
    private boolean useStartDate;
    /**
     * Chooses the international layout only ("Transfer", "BankDraft", "TelegraphicTransfer",
     * "DirectCredit"). It is separate from rawPaymentType, which chooses the builder.
     */
    private String paymentType;
    private String waitingOn;
    private String createdBy;
    private String note;
    private String yourPhoneNumber;
    private String theirPhoneNumber;
    private boolean offline;
    private boolean isPayer;
    private StatementDetail yourStatementDetail;
    private StatementDetail theirStatementDetail;
    private boolean expired;
    /**
     * showYourStatementDetail is read only by the grouped-payment layout. The plural
     * showYourStatementDetails and showTheirStatementDetails are read only by the bank-draft and
     * international-transfer layouts.
     */
    private boolean showYourStatementDetail;
    private boolean showYourStatementDetails;
    private boolean showTheirStatementDetails;

    /**
     * Must be non-null before building an international payment request, since its fields are read
     * directly; a blank field only drops its row or falls back to another value.
     */
    private FormattedTransferCost exchange;

    private Address postalAddress;
    private PayeeDetails bankDetails;
    /**
     * Replaced on each build() call; every add and set helper writes into whichever instance is
     * current, so those helpers only make sense while build() is running.
     */
    private Confirmation confirmation;

    /**
     * Inner class with a private constructor and private setters, so only the enclosing builder
     * can create and fill it; callers get read-only getters.
     */
    public class Confirmation
    {
        private String message;
        private List<SimpleItem> items;
        private String subtitle;
        private String title;
        private boolean termsRequired;


        private Confirmation()
        {
            // Rows stay in the order the build methods add them, so the order of add calls is the
            // display order.
            items = new ArrayList<>();
        }


        private void addItem(SimpleItem item)
        {
            items.add(item);
        }


        private void setMessage(String message)
        {
            this.message = message;
        }

        private void setTermsRequired(boolean termsRequired)
        {
            this.termsRequired = termsRequired;
        }

        private void setSubtitle(String subtitle)
        {
            this.subtitle = subtitle;
        }


        private void setTitle(String title)
        {
            this.title = title;
        }

        public String getMessage()
        {
            return message;
        }

        public SimpleItem[] getItems()
        {
            // Copies the rows into a new array sized to the list, so a caller changing the array
            // leaves the stored list as it is.
            return items.toArray(new SimpleItem[items.size()]);
        }

        public String getSubtitle()
        {
            return subtitle;
        }

        public String getTitle()
        {
            return title;
        }

        public boolean isTermsRequired()
        {
            return termsRequired;
        }
    }


    public ConfirmationBuilder(Resources resources, DateSource clock)
    {
        this.resources = resources;
        this.clock = clock;
    }

    // type is the numeric item type that decides how the item is displayed
    private void addItem(int labelRes, String text, String subText, int type)
    {
        // Resolves the label resource to text before wrapping it; every labelled row passes
        // through here except the over-limit row and multiline statement rows.
        String label = resources.getString(labelRes);
        confirmation.addItem(new SimpleItem(label, text, subText, type));
    }


    private void buildPayment()
    {
        // The title is the payee name. The subtitle joins amount and frequency with one space, so
        // "50.00" and "Weekly" give "50.00 Weekly".
        confirmation.setTitle(toName);
        confirmation.setSubtitle(amount + " " + frequency);

        if (AppUtils.isNotBlank(createdBy))
        {
            addSimpleItem(R.string.kb_created_by_text, createdBy);
        }

        if (AppUtils.isNotBlank(waitingOn))
        {
            addSimpleItem(R.string.kb_waiting_on_text, waitingOn);
        }

        addFromToItem(R.string.kb_to_text, toName, toNumber);
        addFromToItem(R.string.kb_from_text, fromAccountName, fromAccountNumber);

        // Only the label changes; both rows show formatDueDate, which gives status text instead of
        // a date while authorisation is pending.
        if (useStartDate)
        {
            addSimpleItem(R.string.kb_start_date, formatDueDate());
        }
        else
        {
            addSimpleItem(R.string.kb_next_payment_text, formatDueDate());
        }

        // The first-payment row sits before the amount and the last-payment row after it. At most
        // one appears, since a date cannot be both before and after paymentDate, and neither
        // appears when the two dates are equal.
        addFirstPaymentItem();

        addSimpleItem(R.string.kb_amount_text, amount);

        addLastPaymentItem();


        addSimpleItem(R.string.kb_frequency_text, frequency);

        if (AppUtils.isNotBlank(authorityNumber))
        {
            addSimpleItem(R.string.kb_authority_number_text, authorityNumber);
        }

        if (endDate != null)
        {
            addSimpleItem(R.string.kb_end_date_text, formatEndDate());
        }

        // Their details are listed before yours; each is skipped when null or when particulars,
        // code and reference are all blank.
        addFullStatementDetail(R.string.kb_their_statement_details_text, theirStatementDetail);
        addFullStatementDetail(R.string.kb_your_statement_details_text, yourStatementDetail);

        // This local shadows the field for the message only; the rows above used the field value.
        // With a pending authorisation the clock's start date is used instead.
        Date paymentDate = authorisationPending ? clock.getStartDate() : this.paymentDate;

        String message;
        // A non-null frequency other than "One-off" counts as recurring, and null counts as
        // one-off. For example "Monthly" with an endDate uses the last-payment variant with
        // "monthly" and both dates.
        if (!"One-off".equals(frequency) && frequency != null)
        {
            if (endDate != null)
            {
                message = resources.getString(R.string.kb_authorisation_confirmation_message_recurring_last_payment,
                        amount,
                        fromAccountName,
                        toName,
                        frequency.toLowerCase(),
                        DateFormat.EEE_d_MMM_YY.format(paymentDate),
                        DateFormat.EEE_d_MMM_YY.format(endDate));
            }
            else
            {
                message = resources.getString(R.string.kb_authorisation_confirmation_message_recurring,
                        amount,
                        fromAccountName,
                        toName,
                        frequency.toLowerCase(),
                        DateFormat.EEE_d_MMM_YY.format(paymentDate));
            }
        }
        else
        {
            message = resources.getString(R.string.kb_authorisation_confirmation_message_one_off,
                    amount,
                    fromAccountName,
                    toName,
                    DateFormat.EEE_d_MMM_YY.format(paymentDate));
        }

        confirmation.setMessage(message);
    }

    private void addFirstPaymentItem()
    {
        // Shares the before/after test with getDisplayDate, so the first-payment row and the
        // replaced due date always agree.
        if (showFirstLastPayment && firstLastPaymentDate.before(paymentDate))
        {
            addSimpleItem(R.string.kb_first_payment_text, firstLastPaymentText);
        }
    }

    private void addLastPaymentItem()
    {
        // Shares the after test with formatEndDate, so the last-payment row and the replaced end
        // date always agree.
        if (showFirstLastPayment && firstLastPaymentDate.after(paymentDate))
        {
            addSimpleItem(R.string.kb_last_payment_text, firstLastPaymentText);
        }
    }

    private void buildInternationalPaymentRequest()
    {
        String title;
        String subtitle;
        String message;

        if (!overLimit)
        {
            // Unless over limit, a text-less quote notice row comes first, labelled by the offline
            // flag; an over-limit request already starts with build()'s over-limit row.
            addItemOfType(offline ? R.string.kb_quote_offline_message : R.string.kb_quote_online_message, null, 8);
        }

        // The dispatched amount when present, else the local amount.
        String foreignAmount = AppUtils.isBlank(exchange.formattedDispatched) ? amount : exchange.formattedDispatched;

        // "Transfer" gets its own layout, and its subtitle is the plain amount. Any other
        // paymentType gets the exchange rows first, then a layout picked by type.
        if ("Transfer".equals(paymentType))
        {
            title = resources.getString(R.string.kb_foreign_currency_transfer_title);
            subtitle = amount;

            // The message amount prefers the total cost and falls back to the dispatched amount;
            // the international payment message below uses the same rule.
            message = resources.getString(R.string.kb_authorisation_confirmation_international_transfer_message,
                    title.toLowerCase(),
                    AppUtils.isNotBlank(exchange.formattedTotalCost) ? exchange.formattedTotalCost:exchange.formattedDispatched,
                    fromAccountName,
                    toName);

            buildForeignTransfer(foreignAmount);
        }
        else
        {
            // The amount-sent row is always added; total cost, rate, local value and fees appear
            // only when non-blank.
            if (AppUtils.isNotBlank(exchange.formattedTotalCost))
            {
                addItemOfType(R.string.kb_exchange_total_cost_text, exchange.formattedTotalCost, 7);
            }

            addItemOfType(R.string.kb_exchange_amount_send_text, foreignAmount, 7);

            if (AppUtils.isNotBlank(exchange.formattedExchangeRate))
            {
                addItemOfType(R.string.kb_exchange_rate_text, exchange.formattedExchangeRate, 7);
            }

            if (AppUtils.isNotBlank(exchange.formattedLocalValue))
            {
                addItemOfType(R.string.kb_exchange_dollar_value_text, exchange.formattedLocalValue, 7);
            }

            if (AppUtils.isNotBlank(exchange.formattedFeesIncurred))
            {
                addItemOfType(R.string.kb_exchange_fee_text, exchange.formattedFeesIncurred, 7);
            }

            if ("BankDraft".equals(paymentType))
            {
                title = resources.getString(R.string.kb_international_bank_draft_title);
                buildBankDraft();
            }
            else if ("TelegraphicTransfer".equals(paymentType))
            {
                title = resources.getString(R.string.kb_international_money_transfer_title);
                buildInternationalTransfer(true);
            }
            else if ("DirectCredit".equals(paymentType))
            {
                title = resources.getString(R.string.kb_international_direct_credit_title);
                buildInternationalTransfer(false);
            }
            else
            {
                // An unrecognised type gets an empty title and no layout rows, so no terms row is
                // added and termsRequired stays false; the exchange rows above are still present.
                title = "";
            }

            // The subtitle wraps the local amount in the fee subtitle string.
            subtitle = resources.getString(R.string.kb_fee_subtitle_text, amount);
            message = resources.getString(R.string.kb_authorisation_confirmation_international_payment_message,
                    AppUtils.requireNonNullValue(title).toLowerCase(),
                    AppUtils.isNotBlank(exchange.formattedTotalCost) ? exchange.formattedTotalCost:exchange.formattedDispatched);
        }

        // Set after the branches, because title, subtitle and message are only known once the type
        // has been matched.
        confirmation.setMessage(message);
        confirmation.setTitle(title);
        confirmation.setSubtitle(subtitle);
    }

    private void buildForeignTransfer(String foreignAmount)
    {
        // Lists from before to, unlike buildPayment, which lists to first; bank and beneficiary
        // rows are not included here.
        addItemOfType(R.string.kb_exchange_foreign_amount_text, foreignAmount, 7);

        if (AppUtils.isNotBlank(exchange.formattedExchangeRate))
        {
            addItemOfType(R.string.kb_exchange_rate_text, exchange.formattedExchangeRate, 7);
        }

        if (AppUtils.isNotBlank(exchange.formattedLocalValue))
        {
            addItemOfType(R.string.kb_exchange_dollar_value_text, exchange.formattedLocalValue, 7);
        }

        addFromToItem(R.string.kb_from_text, fromAccountName, fromAccountNumber);
        addFromToItem(R.string.kb_to_text, toName, toNumber);

        // Shows status text or the display date exactly as formatDueDate decides.
        addSimpleItem(R.string.kb_date_text, formatDueDate());

        if (AppUtils.isNotBlank(note))
        {
            addSimpleItem(R.string.kb_note_signatories_text, note);
        }

        // Ends with the terms row, which also sets termsRequired.
        addTermsAndConditions();
    }

    private void buildInternationalTransfer(boolean addDisclaimer)
    {
        addFromToItem(R.string.kb_from_text, fromAccountName, fromAccountNumber);

        addFromToItem(R.string.kb_to_text, toName, toNumber);

        // Bank rows appear only when bankDetails is set. The bank name row is then always added,
        // while the code row needs a non-blank code.
        if (bankDetails != null)
        {
            if (AppUtils.isNotBlank(bankDetails.bankCode))
            {
                addSimpleItem(R.string.kb_bank_code_text, bankDetails.bankCode);
            }

            addSimpleItem(R.string.kb_bank_name_text, bankDetails.name);

            if (bankDetails.address != null)
            {
                // Each address line is followed by a newline and the country comes last, so lines
                // "A" and "B" with country "C" give "A\nB\nC".
                StringBuilder builder = new StringBuilder();
                for (String line : bankDetails.address.addressLines)
                {
                    builder.append(line).append("\n");
                }
                builder.append(bankDetails.address.country);

                addSimpleItem(R.string.kb_bank_address_text, builder.toString());
            }
        }

        // Your details leave out the reference (addStatementDetail), while their details include
        // it (addFullStatementDetail).
        if (showYourStatementDetails)
        {
            addStatementDetail(R.string.kb_your_statement_details_text, yourStatementDetail);
        }

        if (showTheirStatementDetails)
        {
            addFullStatementDetail(R.string.kb_their_statement_details_text, theirStatementDetail);
        }

        // This beneficiary row is always added; without a postal address it holds only toName.
        StringBuilder sb = new StringBuilder();
        sb.append(toName);
        if (postalAddress != null)
        {
            sb.append("\n");

            for (String line : postalAddress.addressLines)
            {
                sb.append(line).append("\n");
            }

            sb.append(postalAddress.country);
        }

        addSimpleItem(R.string.kb_beneficiary_postal_address, sb.toString());

        // Both phone numbers share one row, with a newline only when both exist; when both are
        // blank no row is added.
        sb = new StringBuilder();

        if (AppUtils.isNotBlank(yourPhoneNumber))
        {
            sb.append(resources.getString(R.string.kb_your_phone_number_text, yourPhoneNumber));
        }

        if (AppUtils.isNotBlank(theirPhoneNumber))
        {
            if (sb.length() > 0)
            {
                sb.append("\n");
            }
            sb.append(resources.getString(R.string.kb_their_phone_number_text, theirPhoneNumber));
        }

        if (sb.length() > 0)
        {
            addSimpleItem(R.string.kb_additional_details_text, sb.toString());
        }

        if (AppUtils.isNotBlank(note))
        {
            addSimpleItem(R.string.kb_note_from_initiator_text, note);
        }

        // addDisclaimer is true only for "TelegraphicTransfer" (see the caller). The
        // processing-times row and the terms row follow in both cases.
        if (addDisclaimer)
        {
            addItemOfType(R.string.kb_disclaimer_text, null, 6);
        }
        addItemOfType(R.string.kb_processing_times_text, null, 4);

        addTermsAndConditions();
    }

    /**
     * Each layout that calls this adds the terms row last, so it is always the final row and
     * always turns on termsRequired.
     */
    private void addTermsAndConditions()
    {
        addItemOfType(R.string.kb_terms_conditions_1_text, null, 5);

        confirmation.setTermsRequired(true);
    }

    private void buildBankDraft()
    {
        addFromToItem(R.string.kb_pay_from_account_text, fromAccountName, fromAccountNumber);

        if (showYourStatementDetails)
        {
            addStatementDetail(R.string.kb_your_statement_details_text, yourStatementDetail);
        }

        // Their details use the bank-draft label here rather than the their-statement label.
        if (showTheirStatementDetails && theirStatementDetail != null)
        {
            addFullStatementDetail(R.string.kb_bank_draft_statement_details_text, theirStatementDetail);
        }

        StringBuilder sb = new StringBuilder();
        sb.append(toName);
        if (postalAddress != null)
        {
            sb.append("\n");

            for (String line : postalAddress.addressLines)
            {
                sb.append(line).append("\n");
            }

            sb.append(postalAddress.country);
        }

        addSimpleItem(R.string.kb_beneficiary_postal_address, sb.toString());

        // Only your phone number goes in the additional-details row for a bank draft;
        // theirPhoneNumber is not shown.
        if (AppUtils.isNotBlank(yourPhoneNumber))
        {
            addSimpleItem(R.string.kb_additional_details_text, resources.getString(R.string.kb_your_phone_number_text, yourPhoneNumber));
        }

        if (AppUtils.isNotBlank(note))
        {
            addSimpleItem(R.string.kb_note_from_initiator_text, note);
        }

        addItemOfType(R.string.kb_processing_times_text, null, 4);

        addTermsAndConditions();
    }

    private void buildGroupedPayment()
    {
        // In a grouped payment toNumber holds the number of payments, so it must be a decimal
        // integer string; otherwise parseInt throws NumberFormatException and build() fails.
        int numPayments = Integer.parseInt(toNumber);

        String countString;

        // getQuantityString picks the plural form by numPayments and formats it with the amount
        // and the count, so 1 and 3 payments can use different wording.
        if (isPayer)
        {
            countString = resources.getQuantityString(R.plurals.kb_future_payment_from_payer_plural, numPayments, amount, numPayments);
        }
        else
        {
            countString = resources.getQuantityString(R.plurals.kb_future_payment_to_payee_plural, numPayments, amount, numPayments);
        }

        confirmation.setTitle(toName);
        confirmation.setSubtitle(countString);

        if (AppUtils.isNotBlank(createdBy))
        {
            addSimpleItem(R.string.kb_created_by_text, createdBy);
        }

        if (AppUtils.isNotBlank(waitingOn))
        {
            addSimpleItem(R.string.kb_waiting_on_text, waitingOn);
        }

        // The labels swap by role. For a payer the account row is labelled "to" and the
        // payment-count row "from"; for a payee it is the reverse.
        addFromToItem(isPayer ? R.string.kb_to_text : R.string.kb_from_text, fromAccountName, fromAccountNumber);

        addItem(isPayer ? R.string.kb_from_text : R.string.kb_to_text,
                isPayer ? resources.getQuantityString(R.plurals.kb_future_payment_payer, numPayments, numPayments)
                        : resources.getQuantityString(R.plurals.kb_future_payment_payee, numPayments, numPayments),
                null, 2);

        addSimpleItem(R.string.kb_due_date_text, formatDueDate());

        addFirstPaymentItem();

        addSimpleItem(R.string.kb_amount_text, amount);

        addLastPaymentItem();

        if (endDate != null)
        {
            addSimpleItem(R.string.kb_end_date_text, formatEndDate());
        }

        addFullStatementDetail(R.string.kb_their_statement_details_text, theirStatementDetail);

        // When your details are hidden, a sentence naming the role (payer or payee, lower-cased)
        // is shown in their place.
        if (showYourStatementDetail)
        {
            addFullStatementDetail(R.string.kb_your_statement_details_text, yourStatementDetail);
        }
        else
        {
            String payer = isPayer ? resources.getString(R.string.kb_payer_text) : resources.getString(R.string.kb_payee_text);
            addSimpleItem(R.string.kb_your_statement_details_text, resources.getString(R.string.kb_future_payment_your_statement_message, payer.toLowerCase()));
        }

        addItemOfType(R.string.kb_auditing_information_text, null, 3);

        String message;

        // Both variants format the paymentDate field, unlike buildPayment, which uses the clock
        // while authorisation is pending.
        if (isPayer)
        {
            message = resources.getString(R.string.kb_authorisation_confirmation_grouped_credit_message,
                    toName,
                    amount,
                    fromAccountName,
                    DateFormat.EEE_d_MMM_YY.format(paymentDate));
        }
        else
        {
            message = resources.getString(R.string.kb_authorisation_confirmation_grouped_debit_message,
                    toName,
                    amount,
                    fromAccountName,
                    DateFormat.EEE_d_MMM_YY.format(paymentDate));
        }
        confirmation.setMessage(message);
    }


    /**
     Builds a Confirmation object based on the values provided to this builder
     @return A constructed ConfirmationBuilder.Confirmation object
     */
    public Confirmation build()
    {
        // A new instance on each call keeps rows from an earlier build() out of this one.
        confirmation = new Confirmation();

        if (overLimit)
        {
            // The over-limit row is always first; its message text is the label, it has no value,
            // and it uses type 9.
            confirmation.addItem(new SimpleItem(resources.getString(R.string.kb_pending_transaction_over_limit_message), null, 9));
        }

        // A type matching no case adds nothing more, so the result holds at most the over-limit
        // row, with null title, subtitle and message.
        switch (getPaymentType())
        {
            case "Payment":
                buildPayment();
                break;
            case "GroupedPayment":
                buildGroupedPayment();
                break;
            case "InternationalPaymentRequest":
                buildInternationalPaymentRequest();
                break;
        }

        return confirmation;
    }

    private void addSimpleItem(int labelRes, String text)
    {
        // Type 1 with no subtext is the default row for a label and value.
        addItem(labelRes, text, null, 1);
    }

    private void addItemOfType(int labelRes, String text, int type)
    {
        addItem(labelRes, text, null, type);
    }

    private void addFromToItem(int labelRes, String accountName, String accountNumber)
    {
        // The account name is the main text and the account number goes in the subtext.
        addItem(labelRes, accountName, accountNumber, 1);
    }

    private void addStatementDetail(int labelRes, StatementDetail statementDetail)
    {
        if (statementDetail != null)
        {
            addMultilineItem(labelRes, statementDetail.particulars, statementDetail.code, null);
        }
    }

    private void addFullStatementDetail(int labelRes, StatementDetail statementDetail)
    {
        if (statementDetail != null)
        {
            addMultilineItem(labelRes, statementDetail.particulars, statementDetail.code, statementDetail.reference);
        }
    }

    private void addMultilineItem(int labelRes, String line1, String line2, String line3)
    {
        // Non-blank lines are joined with newlines and blank ones skipped, so particulars "P", a
        // blank code and reference "R" give "P\nR".
        StringBuilder sb = new StringBuilder();

        if (AppUtils.isNotBlank(line1))
        {
            sb.append(line1);
        }

        if (AppUtils.isNotBlank(line2))
        {
            if (sb.length() > 0)
            {
                sb.append("\n");
            }
            sb.append(line2);
        }

        if (AppUtils.isNotBlank(line3))
        {
            if (sb.length() > 0)
            {
                sb.append("\n");
            }
            sb.append(line3);
        }

        // When all three lines are blank no row is added, so an empty statement detail never shows
        // an empty label.
        if (sb.length() > 0)
        {
            String label = resources.getString(labelRes);
            confirmation.addItem(new SimpleItem(label, sb.toString()));
        }
    }

    private String formatDate(Date date)
    {
        return DateFormat.d_MMMM.format(date);
    }

    private String formatDueDate()
    {
        // Pending and expired shows the expired text, pending alone shows pay-when-authorised, and
        // otherwise the display date is formatted.
        return authorisationPending ? expired ? resources.getString(R.string.kb_expired_text) :
                resources.getString(R.string.kb_pay_when_authorised_text) : formatDate(getDisplayDate());
    }

    private String formatEndDate()
    {
        // With paymentDate 10 March and firstLastPaymentDate 24 March, the end date shows 24 March
        // instead of endDate.
        return formatDate(showFirstLastPayment && firstLastPaymentDate.after(paymentDate) ? firstLastPaymentDate : endDate);
    }

    private Date getDisplayDate()
    {
        // With paymentDate 10 March and firstLastPaymentDate 3 March, the due date shows 3 March.
        return showFirstLastPayment && firstLastPaymentDate.before(paymentDate) ? firstLastPaymentDate : paymentDate;
    }


    public ConfirmationBuilder setShowFirstLastPayment(boolean showFirstLastPayment)
    {
        this.showFirstLastPayment = showFirstLastPayment;
        return this;
    }

    public ConfirmationBuilder setBankDetails(PayeeDetails bankDetails)
    {
        this.bankDetails = bankDetails;
        return this;
    }

    public ConfirmationBuilder setEndDate(Date endDate)
    {
        this.endDate = endDate;
        return this;
    }


    public ConfirmationBuilder setAmount(String amount)
    {
        this.amount = amount;
        return this;
    }


    public ConfirmationBuilder setFirstLastPaymentText(String firstLastPaymentText)
    {
        this.firstLastPaymentText = firstLastPaymentText;
        return this;
    }

    public ConfirmationBuilder setFrequency(String frequency)
    {
        this.frequency = frequency;
        return this;
    }


    public ConfirmationBuilder setExpired(boolean expired)
    {
        this.expired = expired;
        return this;
    }


    public ConfirmationBuilder setPayer(boolean payer)
    {
        isPayer = payer;
        return this;
    }


    public ConfirmationBuilder setAuthorisationPending(boolean authorisationPending)
    {
        this.authorisationPending = authorisationPending;
        return this;
    }


    public ConfirmationBuilder setOverLimit(boolean overLimit)
    {
        this.overLimit = overLimit;
        return this;
    }


    public ConfirmationBuilder setUseStartDate(boolean useStartDate)
    {
        this.useStartDate = useStartDate;
        return this;
    }


    public ConfirmationBuilder setOffline(boolean offline)
    {
        this.offline = offline;
        return this;
    }


    public ConfirmationBuilder setCreatedBy(String createdBy)
    {
        this.createdBy = createdBy;
        return this;
    }


    /**
     * Sets the international layout key, not the builder choice; see setRawPaymentType.
     */
    public ConfirmationBuilder setPaymentType(String paymentType)
    {
        this.paymentType = paymentType;
        return this;
    }


    public ConfirmationBuilder setShowYourStatementDetail(boolean showYourStatementDetail)
    {
        this.showYourStatementDetail = showYourStatementDetail;
        return this;
    }


    public ConfirmationBuilder setWaitingOn(String waitingOn)
    {
        this.waitingOn = waitingOn;
        return this;
    }


    public ConfirmationBuilder setExchange(FormattedTransferCost exchange)
    {
        this.exchange = exchange;
        return this;
    }


    public ConfirmationBuilder setShowYourStatementDetails(boolean showYourDetails)
    {
        showYourStatementDetails = showYourDetails;
        return this;
    }


    public ConfirmationBuilder setShowTheirStatementDetails(boolean showTheirDetails)
    {
        showTheirStatementDetails = showTheirDetails;
        return this;
    }


    public ConfirmationBuilder setFromAccountNumber(String fromAccountNumber)
    {
        this.fromAccountNumber = fromAccountNumber;
        return this;
    }


    public ConfirmationBuilder setFromAccountName(String fromAccountName)
    {
        this.fromAccountName = fromAccountName;
        return this;
    }


    public ConfirmationBuilder setYourStatementDetail(StatementDetail yourStatementDetail)
    {
        this.yourStatementDetail = yourStatementDetail;
        return this;
    }


    /**
     * Used for the rows and, except while a standard payment awaits authorisation, for the message
     * date.
     */
    public ConfirmationBuilder setPaymentDate(Date paymentDate)
    {
        this.paymentDate = paymentDate;
        return this;
    }

    public ConfirmationBuilder setToNumber(String toNumber)
    {
        this.toNumber = toNumber;
        return this;
    }

    public ConfirmationBuilder setToName(String toName)
    {
        this.toName = toName;
        return this;
    }

    public ConfirmationBuilder setTheirStatementDetail(StatementDetail theirStatementDetail)
    {
        this.theirStatementDetail = theirStatementDetail;
        return this;
    }

    public ConfirmationBuilder setTheirPhoneNumber(String theirPhoneNumber)
    {
        this.theirPhoneNumber = theirPhoneNumber;
        return this;
    }

    /**
     * Stores the value that getPaymentType checks to pick between "Payment", "GroupedPayment" and
     * "InternationalPaymentRequest".
     */
    public ConfirmationBuilder setRawPaymentType(String paymentType)
    {
        this.rawPaymentType = paymentType;
        return this;
    }

    public ConfirmationBuilder setYourPhoneNumber(String yourPhoneNumber)
    {
        this.yourPhoneNumber = yourPhoneNumber;
        return this;
    }

    public String getPaymentType()
    {
        // A null or blank raw type means "Payment", so a builder left without one still produces
        // the standard payment layout.
        return AppUtils.isNotBlank(rawPaymentType) ? rawPaymentType : "Payment";
    }

    /**
     * Despite its name, this sets the beneficiary's postal address, which is shown under toName in
     * the bank-draft and transfer layouts.
     */
    public ConfirmationBuilder setBankDetailsAddress(Address postalAddress)
    {
        this.postalAddress = postalAddress;
        return this;
    }

    public ConfirmationBuilder setNote(String note)
    {
        this.note = note;
        return this;
    }

    public ConfirmationBuilder setAuthorityNumber(String authorityNumber)
    {
        this.authorityNumber = authorityNumber;
        return this;
    }


    public ConfirmationBuilder setFirstLastPaymentDate(Date firstLastPaymentDate)
    {
        this.firstLastPaymentDate = firstLastPaymentDate;
        return this;
    }
}
