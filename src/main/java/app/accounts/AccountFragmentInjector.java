/*
 * Static setters that put one dependency each into a field of an AccountFragment, seven in all,
 * named a to g. They do no checking, so a null argument leaves the field null and a second call
 * simply overwrites the first; the code shown needs no particular call order.
 */
package app.accounts;

import app.banking.repository.AccountsView;
import app.banking.repository.PayeeManagerView;
import app.account.presenter.LoanRateBannerPresenter;
import app.clipboard.ClipboardWriter;
import app.eventbus.FeatureFlags;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.accounts.AccountFragment;

import resources.mapping.AccountBalancePreferencePolicy;

/**
 * Injector initialising AccountFragment.
 */
public final class AccountFragmentInjector {

    /**
     * Because AccountFragment is in another package, every field written here has to be public.
     */
    public static void a(AccountFragment fragment,
                         AccountBalancePreferencePolicy aAccountBalancePreferencePolicy) {
        fragment.accountBalancePreferencePolicy = aAccountBalancePreferencePolicy;
    }

    /**
     * The AccountsView lands in the field called accountBespokeRepository.
     */
    public static void b(AccountFragment fragment,
                         AccountsView aAccountRepository) {
        fragment.accountBespokeRepository = aAccountRepository;
    }

    public static void c(AccountFragment fragment,
                         FeatureFlags aApplicationConfigProvider) {
        fragment.applicationConfigProvider = aApplicationConfigProvider;
    }

    /**
     * The PayeeManagerView is stored as paymentRepository.
     */
    public static void d(AccountFragment fragment,
                         PayeeManagerView aPaymentRepository) {
        fragment.paymentRepository = aPaymentRepository;
    }

    public static void e(AccountFragment fragment,
                         LoanRateBannerPresenter aPresenter) {
        fragment.presenter = aPresenter;
    }

    /**
     * The ClipboardWriter is stored as shareHandler.
     */
    public static void f(AccountFragment fragment,
                         ClipboardWriter aShareHandler) {
        fragment.shareHandler = aShareHandler;
    }

    public static void g(AccountFragment fragment,
                         AnalyticsTracker aTracker) {
        fragment.tracker = aTracker;
    }
}
