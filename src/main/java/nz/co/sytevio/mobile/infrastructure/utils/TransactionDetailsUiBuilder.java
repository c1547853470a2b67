/*
 * Builds the expanded detail section of a transaction by creating views in code and appending them
 * to a parent ViewGroup. populate is the entry point. Fee transactions get fee rows, an error line
 * or a spinner. Other transactions get date rows, exchange details, narrative notes, card and
 * reference rows, the other account, cheques and statement sections, separated by dividers.
 * addDivider checks whether the last child already carries default_line_id so dividers never
 * stack, and removeDefaultLine strips a trailing one before the action rows. Those rows route
 * share, repeat and fee-link taps to the TransactionListener, while sizes and colours read once in
 * the constructor are shared by every view factory.
 */
package nz.co.sytevio.mobile.infrastructure.utils;

import static android.util.TypedValue.COMPLEX_UNIT_PX;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static android.widget.LinearLayout.HORIZONTAL;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import app.support.AppUtils;

import charts.TransactionAccountHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kotlin.text.StringsKt;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.ChequeDeposit;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.CurrencyConversionInformation;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.OtherAccount;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.SingleTransactionFee;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Transaction;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.TransactionDetail;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.TypedLink;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.StatementDetail;

import app.ui.adapters.TransactionAdapter.TransactionListener;

public class TransactionDetailsUiBuilder {

    /**
     * Layout weight for the fee label column; with a zero width it takes whatever horizontal space
     * the amount text leaves.
     */
    private static final float TABLE_COLUMN_WIDTH = 1.0F;
    /**
     * Layout weight for the cheque amount column, which fills the space left after the fixed
     * number column and the account column.
     */
    private static final float TABLE_LAST_COLUMN_WIDTH = 1.0F;

    private final Context context;
    /**
     * Every size field below is in pixels, resolved once by getDimensionPixelSize so the view
     * factories can use it without further lookups.
     */
    private final int halfMargin;
    private final int margin;
    private final int lineHeight;
    private final int chequeColumnWidth;
    @ColorInt private final int dividerColor;
    @ColorInt private final int labelColor;
    private final int smallTextSize;
    /**
     * Receives the share, repeat and fee-link taps; the builder itself performs no navigation.
     */
    private final TransactionListener presenter;

    /**
     * Private so instances come from create; all resources are resolved here, so the builder
     * reflects the resources of the context it was created with.
     */
    private TransactionDetailsUiBuilder(Context context, TransactionListener presenter) {
        this.context = context;
        this.presenter = presenter;
        Resources resources = context.getResources();
        halfMargin = resources.getDimensionPixelSize(R.dimen.default_margin_half);
        margin = resources.getDimensionPixelSize(R.dimen.default_margin);
        chequeColumnWidth =
                resources.getDimensionPixelSize(
                        R.dimen.transaction_detail_cheque_column_width);
        lineHeight = resources.getDimensionPixelSize(R.dimen.default_line_height);
        dividerColor = AppUtils.getColorCompat(context, R.color.divisor_color);
        labelColor = AppUtils.getColorCompat(context, R.color.label_color);
        smallTextSize = resources.getDimensionPixelSize(R.dimen.font_12);
    }

    public static TransactionDetailsUiBuilder create(
            Context context,
            TransactionListener presenter) {
        return new TransactionDetailsUiBuilder(context, presenter);
    }

    /**
     * Only a divider in the last position is removed; an empty parent gives getChildAt(-1), which
     * returns null, so nothing happens.
     */
    protected TransactionDetailsUiBuilder removeDefaultLine(ViewGroup parent) {
        View lastView = parent.getChildAt(parent.getChildCount() - 1);

        if (lastView != null && lastView.getId() == R.id.default_line_id) {
            parent.removeView(lastView);
        }

        return this;
    }

    /**
     * Each cheque yields a three-column row (number, account number, formatted amount), an
     * optional clearance line and a divider; a null array adds nothing.
     */
    protected TransactionDetailsUiBuilder addCheques(ViewGroup parent, ChequeDeposit[] cheques) {
        if (cheques != null) {
            for (ChequeDeposit cheque : cheques) {
                parent.addView(createThreeColumnRow(
                        String.valueOf(cheque.chequeNumber), cheque.accountNumber,
                        cheque.formattedAmount
                ));
                if (cheque.clearanceDate != null) {
                    String date = DateFormat.d_MMMM.format(cheque.clearanceDate);
                    // The clearance date is shown as day and month only, inserted into the
                    // localised "clears" string.
                    parent.addView(createValueText(context.getString(R.string.kb_clears_1_arg_text, date)));
                }
                addDivider(parent);
            }
        }

        return this;
    }

    /**
     * Skips adding a line when the last child is already a divider, so back-to-back calls produce
     * a single line; for example the calls after the authorised date and after the other account
     * collapse into one line when there is no other account.
     */
    protected TransactionDetailsUiBuilder addDivider(ViewGroup parent) {
        View lastView = parent.getChildAt(parent.getChildCount() - 1);

        if (lastView == null || lastView.getId() != R.id.default_line_id) {
            View line = new View(context);
            line.setId(R.id.default_line_id);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(MATCH_PARENT, lineHeight);
            params.setMargins(0, halfMargin, 0, 0);
            line.setLayoutParams(params);
            line.setBackgroundColor(dividerColor);
            parent.addView(line);
        }
        return this;
    }

    /**
     * Adds a row with the text in the key column and an empty value; blank or null text adds
     * nothing.
     */
    protected TransactionDetailsUiBuilder addLabelRow(ViewGroup parent, String singleLabel) {
        if (!AppUtils.isBlank(singleLabel)) {
            parent.addView(createKeyValueRow(singleLabel, "", null));
        }

        return this;
    }

    /**
     * Both key and value must be non-blank, so absent detail fields such as a null card number are
     * silently skipped rather than shown empty.
     */
    protected TransactionDetailsUiBuilder addRow(ViewGroup parent, String key, String value) {
        if (!AppUtils.isBlank(key) && !AppUtils.isBlank(value)) {
            parent.addView(createKeyValueRow(key, value, null));
        }

        return this;
    }

    /**
     * Only null is filtered here; blank notes are already dropped by collectNotes.
     */
    protected TransactionDetailsUiBuilder addNote(ViewGroup parent, String note) {
        if (note != null) {
            parent.addView(createValueText(note));
        }

        return this;
    }

    /**
     * Rows appear in the order particulars, code, reference, and only the first non-blank one
     * shows the label, so the later values stack under it with an empty key. For example blank
     * particulars, code "ABC" and reference "123" give a labelled "ABC" row then an unlabelled
     * "123" row. A divider comes first only when at least one value is non-blank.
     */
    protected TransactionDetailsUiBuilder addStatementRows(
            ViewGroup parent, String statementLabel, StatementDetail statementDetail,
            String highlighted) {
        String reference = null;
        String code = null;
        String particulars = null;
        boolean sectionToAdd = false;

        if (statementDetail != null) {
            reference = statementDetail.reference;
            code = statementDetail.code;
            particulars = statementDetail.particulars;
            sectionToAdd = !AppUtils.isBlank(reference) || !AppUtils.isBlank(code)
                    || !AppUtils.isBlank(particulars);
        }

        if (sectionToAdd) {
            addDivider(parent);

            // Only the first non-blank line carries the statement label.
            boolean isFirstRow = true;

            if (!AppUtils.isBlank(particulars)) {
                parent.addView(
                        createKeyValueRow(statementLabel, particulars, highlighted));
                isFirstRow = false;
            }

            if (!AppUtils.isBlank(code)) {
                if (isFirstRow) {
                    parent.addView(
                            createKeyValueRow(statementLabel, code, highlighted));
                    isFirstRow = false;
                } else {
                    parent.addView(createKeyValueRow("", code, highlighted));
                }
            }

            if (!AppUtils.isBlank(reference)) {
                if (isFirstRow) {
                    parent.addView(
                            createKeyValueRow(statementLabel, reference, highlighted));
                } else {
                    parent.addView(createKeyValueRow("", reference, highlighted));
                }
            }
        }

        return this;
    }

    /**
     * Shown in place of fee rows when the fee request failed; the red colour overrides the shared
     * label colour set by createText.
     */
    protected TransactionDetailsUiBuilder addFeeError(ViewGroup parent) {
        TextView view =
                createText(context.getString(R.string.kb_connection_error_fee_message), 0);
        view.setTextColor(AppUtils.getColorCompat(context, R.color.red));
        parent.addView(view);
        return this;
    }

    /**
     * Adds a default indeterminate spinner while the fee breakdown has not arrived.
     */
    protected TransactionDetailsUiBuilder addLoading(ViewGroup parent) {
        ProgressBar coreProgressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyle);
        parent.addView(coreProgressBar);
        return this;
    }

    /**
     * Expects a non-null array; populate checks for null before calling. An empty array adds no
     * rows.
     */
    protected TransactionDetailsUiBuilder addFees(ViewGroup parent, SingleTransactionFee[] fees) {
        for (SingleTransactionFee singleFee : fees) {
            parent.addView(
                    createFeeRow(
                            singleFee.description, singleFee.count, singleFee.formattedAmount
                    )
            );
        }

        return this;
    }

    /**
     * Appends the whole detail section for one transaction to parent. Fee transactions show fee
     * rows, or an error or spinner while none are available; other transactions build the full
     * detail list. Both paths end with the share and fee-link rows, so the layout depends on
     * transaction.isFee, the fee data and the call-failure flag at the moment this is called.
     */
    public void populate(
            ViewGroup parent,
            Account account,
            Transaction transaction,
            String highlighted) {

        if (transaction.isFee) {
            SingleTransactionFee[] fees = transaction.getTransactionFee();

            if (fees != null) {
                addFees(parent, fees);
            } else {
                if (transaction.hasFeeCallFailed) {
                    addFeeError(parent);
                } else {
                    addLoading(parent);
                }
            }
        } else {
            int dateText;

            addDivider(parent);

            // A single "date" row is enough only when processed and purchase dates fall on the
            // same local day and the account does not sort by purchase date; otherwise a purchase
            // date row is added and the later row is labelled as the processed date.
            if (!hasDifferentDates(transaction) && !account.sortsTransactionsByPurchaseDate()) {
                dateText = R.string.kb_date_text;
            } else {
                dateText = R.string.kb_processed_date_text;

                String purchaseDay = DateFormat.EEE_d_MMMM_YYYY.format(transaction.getPurchaseDate());
                addRow(parent, context.getString(R.string.kb_purchase_date), purchaseDay);
            }

            // Pending transactions show the pending label instead of a processed date.
            String formatted = transaction.isPending
                    ? context.getString(R.string.kb_pending)
                    : DateFormat.EEE_d_MMMM_YYYY.format(transaction.processedDate);

            addRow(parent, context.getString(dateText), formatted);
            addDivider(parent);

            // An exchange rate takes precedence; the conversion details text is shown only when
            // there is no rate.
            if (transaction.conversionInformation != null) {
                if (transaction.conversionInformation.exchangeRate != null) {
                    addRow(
                            parent, context
                                    .getString(
                                            R.string.kb_exchange_rate_text),
                            transaction.conversionInformation.exchangeRate);
                } else if (!AppUtils.isBlank(transaction.conversionInformation.details)) {
                    addLabelRow(parent, transaction.conversionInformation.details);
                }
            }

            TransactionDetail detail = transaction.detail;

            if (detail != null) {
                // Narrative notes come before the card, reference, status and authorisation rows.
                List<String> notes = collectNotes(transaction);

                for (String note : notes) {
                    addNote(parent, note);
                }

                addRow(parent, context.getString(R.string.kb_card_text), detail.cardNumber);
                addRow(parent, context.getString(R.string.kb_ref_text), detail.reference);
                addRow(parent, context.getString(R.string.kb_status_text), detail.status);
                addRow(parent, context.getString(R.string.kb_auth_by_text),
                        detail.authorisedBy);

                if (detail.authorisedDate != null) {
                    String date = DateFormat.d_MMMM.format(detail.authorisedDate);
                    addRow(parent, context.getString(R.string.kb_auth_date_text), date);
                }

                // This divider and the one at 319 collapse into one line when no other-account
                // rows are added between them.
                addDivider(parent);

                if (detail.otherAccount != null) {
                    addRow(
                            parent, context.getString(R.string.kb_their_account_name_text),
                            detail.otherAccount.name);
                    addRow(
                            parent, context.getString(R.string.kb_their_account_number),
                            detail.otherAccount.number);
                }

                addDivider(parent);
                addCheques(parent, detail.chequeDeposits);
                addStatementRows(
                        parent,
                        context.getString(
                                R.string.kb_your_statement_text),
                        detail.statementDetails, highlighted);
                addStatementRows(
                        parent,
                        context.getString(
                                R.string.kb_their_statement_text),
                        detail.otherAccountStatementDetails,
                        highlighted);
            }

            // Drops any trailing divider so the repeat and action rows follow the content
            // directly.
            removeDefaultLine(parent);
            addRepeatRow(parent, transaction);
        }

        // These run for fee and non-fee transactions alike, after either branch.
        addShareRow(parent, transaction);
        addLinkRow(parent, transaction);
    }

    /**
     * Compares both dates truncated to local midnight, so processed at 23:50 and purchased at
     * 00:10 the next day count as different. A null processed date counts as different, and a null
     * purchase date with a non-null processed date also does, because startOfDay returns null and
     * equals(null) is false.
     */
    private boolean hasDifferentDates(Transaction transaction) {
        if (transaction.processedDate == null) {
            return true;
        } else {
            return !startOfDay(transaction.processedDate).equals(
                    startOfDay(transaction.getPurchaseDate())
            );
        }
    }

    /**
     * Returns the first link whose type equals "Fee" exactly (case-sensitive), or null when there
     * is no detail, no links or no match.
     */
    private TypedLink findFeeLink(Transaction transaction) {
        TypedLink feeLink = null;

        if (transaction.detail != null
                && transaction.detail.links != null
                && transaction.detail.links.length > 0) {
            for (TypedLink link : transaction.detail.links) {
                if (TypedLinkType.FEE.toString().equals(link.type)) {
                    feeLink = link;
                    break;
                }
            }
        }
        return feeLink;
    }

    /**
     * Truncates to midnight in the default time zone and locale used by Calendar.getInstance; null
     * in gives null out.
     */
    private Date startOfDay(Date date) {
        Date dateTime = null;

        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            dateTime = calendar.getTime();
        }
        return dateTime;
    }

    /**
     * Narrative lines are used only when both statementDetails and otherAccountStatementDetails
     * are null or report isEmpty, since those sections are shown instead. Blank lines, a line
     * equal to the conversion details and a line equal to the transaction description are skipped
     * because those texts appear elsewhere; repeated lines within the narrative are kept.
     */
    private List<String> collectNotes(Transaction transaction) {
        List<String> notes = new ArrayList<>();

        if (transaction.detail == null) {
            return notes;
        }

        boolean hasOtherAccountDetails =
                transaction.detail.statementDetails != null && !transaction.detail
                        .statementDetails
                        .isEmpty();
        boolean hasAccountDetails =
                transaction.detail.otherAccountStatementDetails != null && !transaction.detail
                        .otherAccountStatementDetails.isEmpty();

        String[] notesTemp = transaction.detail.narrative;

        if (notesTemp != null && !hasAccountDetails && !hasOtherAccountDetails) {
            String exchangeInformation = transaction.conversionInformation != null
                    ? transaction.conversionInformation.details : null;

            for (String record : notesTemp) {
                if (!AppUtils.isBlank(record) && !record.equals(exchangeInformation)
                        && !record.equals(transaction.description)) {
                    notes.add(record);
                }
            }
        }
        return notes;
    }

    /**
     * A standalone share row is added only when there is neither a repeatable detail nor a fee
     * link, since the repeat and link rows each carry their own share icon.
     */
    private void addShareRow(ViewGroup parent, Transaction transaction) {
        boolean repeatable = transaction.detail != null && transaction.detail.isRepeatable;
        TypedLink feeLink = findFeeLink(transaction);

        if (!repeatable && feeLink == null) {
            addActionRow(parent, null, transaction);
        }
    }

    /**
     * The label reads "repeat payment" when the helper finds no other account name and "repeat
     * transfer" otherwise; tapping it goes to the presenter through repeatTransaction.
     */
    private void addRepeatRow(ViewGroup parent, Transaction transaction) {
        if (transaction.detail != null && transaction.detail.isRepeatable) {
            int buttonText =
                    !TransactionAccountHelper.INSTANCE.hasOtherAccountName(transaction)
                            ? R.string.kb_repeat_payment
                            : R.string.kb_repeat_transfer;

            TextView repeatButton = createActionButton(parent.getContext().getString(buttonText));
            repeatButton.setOnClickListener(v -> repeatTransaction(transaction, v));
            addActionRow(parent, repeatButton, transaction);
        }
    }

    /**
     * The fee link is looked up again here rather than shared with addShareRow; tapping opens it
     * through the presenter.
     */
    private void addLinkRow(ViewGroup parent, Transaction transaction) {
        TypedLink feeLink = findFeeLink(transaction);

        if (feeLink != null) {
            TextView linkButton = createLinkView(feeLink);
            linkButton.setOnClickListener(v -> openLink(feeLink, v));
            addActionRow(parent, linkButton, transaction);
        }
    }

    /**
     * Text colour comes from a selector state list, so it changes with the pressed and focused
     * states enabled below; the size is set to font_14 pixels, replacing the small size from
     * createText.
     */
    private TextView createActionButton(String text) {
        TextView view = createText(text, 0);
        view.setTextColor(ContextCompat.getColorStateList(context, R.color.selector_text_in_list_row));
        view.setPadding(0, margin, 0, 0);
        view.setClickable(true);
        view.setFocusable(true);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(R.dimen.font_14));
        view.setAllCaps(true);
        return view;
    }

    /**
     * With no button the share icon sits alone, pushed to the right; otherwise the share icon is
     * followed by the button, which is added with the params from shareButtonParams. The share
     * listener is attached in both cases.
     */
    private void addActionRow(ViewGroup parent, TextView button, Transaction transaction) {
        ImageView shareButton = createShareButton();
        LinearLayout row = createRightAlignedRow();

        if (button == null) {
            row.setHorizontalGravity(Gravity.RIGHT);
            row.setGravity(Gravity.RIGHT);
            row.addView(shareButton);
        } else {
            RelativeLayout.LayoutParams selfParams = shareButtonParams(shareButton);
            button.setGravity(Gravity.END);
            row.addView(shareButton);
            row.addView(button, selfParams);
        }

        row.setPadding(0, halfMargin, 0, 0);
        parent.addView(row);
        shareButton.setOnClickListener(v -> shareTransaction(transaction, v));
    }

    /**
     * Fee-link taps map to onLinkClicked.
     */
    private void openLink(TypedLink link, View v) {
        presenter.onLinkClicked(link);
    }

    /**
     * Repeat taps map to the presenter's long-click callback.
     */
    private void repeatTransaction(Transaction transaction, View v) {
        presenter.onTransactionLongClicked(transaction);
    }

    /**
     * Share taps map to the presenter's click callback.
     */
    private void shareTransaction(Transaction transaction, View v) {
        presenter.onTransactionClicked(transaction);
    }

    /**
     * The icon is resolved from a theme attribute against the button's own context, and the
     * transparent background removes the default button background.
     */
    private ImageView createShareButton() {
        AppCompatImageButton imageButton = new AppCompatImageButton(context);
        imageButton.setImageResource(
                AppUtils.getThemeResourceId(
                        imageButton.getContext(),
                        R.attr.accountOptionShareTransactionsDrawable
                )
        );
        imageButton.setClickable(true);
        imageButton.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        imageButton.setId(0);
        return imageButton;
    }

    /**
     * Full-width, wrap-height params with rules placing the view to the right of the share view's
     * id and aligned to the bottom.
     */
    private RelativeLayout.LayoutParams shareButtonParams(ImageView shareView) {
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        params.addRule(RelativeLayout.RIGHT_OF, shareView.getId());
        params.addRule(RelativeLayout.ALIGN_BOTTOM);
        return params;
    }

    private LinearLayout createRightAlignedRow() {
        LinearLayout row = createRowLayout();
        row.setGravity(Gravity.RIGHT);
        return row;
    }

    /**
     * Resolves the attribute against the AppTheme style rather than the context's current theme,
     * returning 0 when it is not defined. The recycle in finally returns the TypedArray even if
     * the lookup throws.
     */
    private int resolveAttrResource(int typedValue) {
        TypedArray typedArray = context.obtainStyledAttributes(
                R.style.AppTheme, new int[] { typedValue }
        );
        try {
            return typedArray.getResourceId(0, 0);
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Link text uses the link colour and font_14; the trailing external-link icon is added only
     * when the theme attribute resolves to a resource.
     */
    private TextView createLinkView(TypedLink link) {
        TextView view = new AppCompatTextView(context);
        view.setPadding(0, margin, 0, 0);
        view.setTypeface(Typeface.SANS_SERIF, 0);
        view.setText(link.displayText);
        view.setTextColor(AppUtils.getColorCompat(context, R.color.text_color_link));
        view.setClickable(true);
        view.setFocusable(true);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimensionPixelSize(R.dimen.font_14));
        int resourceId = resolveAttrResource(R.attr.actionOpenExternalLinkDrawable);
        if (resourceId != 0) {
            view.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(context, resourceId), null);
        }
        return view;
    }

    /**
     * For example description "Withdrawal" with count 3 gives the label "Withdrawal (3)", which
     * takes the remaining width, followed by the amount at its natural width.
     */
    private View createFeeRow(String singleFeeDescription, int feeCount, String formattedAmount) {
        LinearLayout row = createRowLayout();
        TextView left = createLabelText(String.format("%1$s (%2$d)", singleFeeDescription, feeCount));
        left.setLayoutParams(weightedParams(TABLE_COLUMN_WIDTH));
        row.addView(left);
        TextView right = createValueText(formattedAmount);
        row.addView(right);
        return row;
    }

    /**
     * The cheque number column has a fixed width so numbers line up across rows, the account
     * number wraps to its text on one line, and the amount takes the rest aligned to the end.
     */
    private View createThreeColumnRow(String text1, String text2, String text3) {
        LinearLayout row = createRowLayout();

        TextView column1 = createLabelText(text1);
        LinearLayout.LayoutParams params1 =
                new LinearLayout.LayoutParams(chequeColumnWidth, WRAP_CONTENT);
        params1.setMargins(0, halfMargin, 0, 0);
        column1.setGravity(Gravity.CENTER_VERTICAL);
        column1.setLayoutParams(params1);
        row.addView(column1);

        TextView column2 = createLabelText(text2);
        column2.setMaxLines(1);
        column2.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(column2);

        TextView column3 = createValueText(text3);
        column3.setLayoutParams(weightedParams(TABLE_LAST_COLUMN_WIDTH));
        column3.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        column2.setMaxLines(1);
        row.addView(column3);

        return row;
    }

    /**
     * The value fills the space after the key and is aligned to the end. When highlighted is
     * given, its first case-insensitive match is bolded; for example value "Rent June" with "june"
     * matches at 5, so characters 5 to 9 become bold. With no match the plain text is shown
     * through the spannable.
     */
    private View createKeyValueRow(String key, String value, String highlighted) {
        LinearLayout row = createRowLayout();
        TextView view = createLabelText(key);
        row.addView(view);

        TextView textView = createValueText("");
        textView.setLayoutParams(weightedParams(1));
        textView.setGravity(Gravity.END);

        if (highlighted != null) {
            Spannable spannable = new SpannableString(value);

            int matchStart = StringsKt.indexOf(value, highlighted, 0, true);

            if (-1 != matchStart) {
                int matchEnd = matchStart + highlighted.length();

                spannable.setSpan(
                        new StyleSpan(Typeface.BOLD),
                        matchStart, matchEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            textView.setText(spannable);
        } else {
            textView.setText(value);
        }

        row.addView(textView);
        return row;
    }

    /**
     * toString yields the raw type text that findFeeLink compares with each link's type.
     */
    private enum TypedLinkType {
        FEE("Fee");

        private String value;

        TypedLinkType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * Base for every row: full width, height wrapping its children, children laid out left to
     * right.
     */
    private LinearLayout createRowLayout() {
        LinearLayout row = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        row.setLayoutParams(params);
        row.setOrientation(HORIZONTAL);
        return row;
    }

    /**
     * Zero width lets the weight share out the row's leftover space; the top margin matches the
     * other rows' half-margin spacing.
     */
    private LinearLayout.LayoutParams weightedParams(float weight) {
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                0,
                WRAP_CONTENT,
                weight
        );
        labelParams.setMargins(0, halfMargin, 0, 0);
        return labelParams;
    }

    /**
     * Typeface.NORMAL is 0, so label and value text get the same style; they differ only in how
     * callers lay them out.
     */
    private TextView createLabelText(String text) {
        return createText(text, Typeface.NORMAL);
    }

    private TextView createValueText(String text) {
        return createText(text, 0);
    }

    /**
     * Every text view starts with the shared label colour, small pixel size and a wrap-content
     * layout with a half-margin top; callers override colour, size or layout params afterwards
     * when needed.
     */
    private TextView createText(String text, int typeface) {
        TextView view = new AppCompatTextView(context);
        view.setLayoutParams(wrapParams());
        view.setTypeface(Typeface.DEFAULT, typeface);
        view.setText(text);
        view.setTextColor(labelColor);
        view.setTextSize(COMPLEX_UNIT_PX, smallTextSize);
        return view;
    }

    /**
     * A new params object is built for each call, so changing one view's margins does not affect
     * another.
     */
    private LinearLayout.LayoutParams wrapParams() {
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        params.setMargins(0, halfMargin, 0, 0);
        return params;
    }

    /**
     * Returns the dimension rounded to whole pixels, matching how the constructor reads its sizes.
     */
    private int getDimen(int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }
}
