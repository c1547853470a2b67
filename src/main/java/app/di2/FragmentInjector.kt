/*
 * Declares one inject method for each fragment in the insurance, open-product, card-replacement,
 * term deposit and maturity-instruction flows. Each method takes its fragment and returns nothing,
 * so any effect has to land on that fragment or on state outside the call. ScreenInjector extends
 * this interface, so anything implementing ScreenInjector must also implement these methods, and a
 * ScreenInjector can be passed wherever a FragmentInjector is expected.
 */
package app.di2

import app.ui.openproduct2.ProductDetailFragment
import nz.co.sytevio.mobile.ui.accounts.fragments.UpdateMaturityInstructionsFragment
import nz.co.sytevio.mobile.ui.cards.ReplaceCreditCardFragment
import nz.co.sytevio.mobile.ui.insurance.fragments.InsuranceDetailsFragment
import nz.co.sytevio.mobile.ui.insurance.fragments.InsuranceTabsFragment
import nz.co.sytevio.mobile.ui.insurance.fragments.InsurancesFragment
import nz.co.sytevio.mobile.ui.openproduct.cc.UrlLoadOverridingFragment
import nz.co.sytevio.mobile.ui.openproduct.common.fragments.AddExternalAccountFragment
import nz.co.sytevio.mobile.ui.openproduct.common.fragments.AddExternalNominatedAccountFragment
import nz.co.sytevio.mobile.ui.openproduct.common.fragments.FundingAmountFragment
import nz.co.sytevio.mobile.ui.openproduct.common.fragments.NominatedAccountFragment
import nz.co.sytevio.mobile.ui.openproduct.common.fragments.OpenAccountAdditionalTermsFragment
import nz.co.sytevio.mobile.ui.openproduct.everyday.OpenEveryDayFragment
import nz.co.sytevio.mobile.ui.openproduct.alvania.fragments.InterestPaymentFragment
import nz.co.sytevio.mobile.ui.openproduct.alvania.fragments.OpenAlvaNiaFragment
import nz.co.sytevio.mobile.ui.openproduct.onlinecall.view.OpenOnlineCallFragment
import nz.co.sytevio.mobile.ui.openproduct.calravo.fragments.SelreMexFragment
import nz.co.sytevio.mobile.ui.openproduct.calravo.fragments.CalraVoFragment
import nz.co.sytevio.mobile.ui.openproduct.replaceeverydaycard.fragments.ReplaceEverydayCardFragment
import nz.co.sytevio.mobile.ui.openproduct.td.fragments.AddMaturityInstructionsFragment
import nz.co.sytevio.mobile.ui.openproduct.td.fragments.InvestmentFragment
import nz.co.sytevio.mobile.ui.openproduct.td.fragments.OpenTDFragment

/**
 * Each method is found by its parameter type, and its name is inject followed by the class name
 * without the Fragment suffix. The exceptions are injectDependency, and injectOpenTd, whose name
 * spells TD as Td.
 */
interface FragmentInjector {
  fun injectReplaceCreditCard(fragment: ReplaceCreditCardFragment)
  /**
   * SelreMexFragment and CalraVoFragment come from the same openproduct.calravo.fragments package
   * but each has its own method.
   */
  fun injectSelreMex(fragment: SelreMexFragment)
  fun injectOpenAlvaNia(fragment: OpenAlvaNiaFragment)
  fun injectOpenOnlineCall(fragment: OpenOnlineCallFragment)
  fun injectInsuranceDetails(fragment: InsuranceDetailsFragment)
  fun injectOpenAccountAdditionalTerms(fragment: OpenAccountAdditionalTermsFragment)
  fun injectCalraVo(fragment: CalraVoFragment)
  fun injectReplaceEverydayCard(fragment: ReplaceEverydayCardFragment)
  /**
   * NominatedAccountFragment comes from openproduct.common.fragments.
   * NominatedAccountSelectorFragment and AddExternalNominatedAccountFragment are other classes,
   * with other methods.
   */
  fun injectNominatedAccount(fragment: NominatedAccountFragment)
  fun injectInterestPayment(fragment: InterestPaymentFragment)
  fun injectFundingAmount(fragment: FundingAmountFragment)
  fun injectAddExternalAccount(fragment: AddExternalAccountFragment)
  fun injectInvestment(fragment: InvestmentFragment)
  /**
   * Takes UpdateMaturityInstructionsFragment from the accounts package.
   * AddMaturityInstructionsFragment comes from openproduct.td and goes through
   * injectAddMaturityInstructions.
   */
  fun injectUpdateMaturityInstructions(fragment: UpdateMaturityInstructionsFragment)
  fun injectInsurances(fragment: InsurancesFragment)
  fun injectAddExternalNominatedAccount(fragment: AddExternalNominatedAccountFragment)
  fun injectInsuranceTabs(fragment: InsuranceTabsFragment)
  /**
   * This is the only name here not built from its parameter type. Its fragment comes from
   * app.ui.openproduct2, while every other fragment in this interface comes from a
   * nz.co.sytevio.mobile.ui package.
   */
  fun injectDependency(fragment: ProductDetailFragment)
  fun injectAddMaturityInstructions(fragment: AddMaturityInstructionsFragment)
  fun injectOpenEveryDay(fragment: OpenEveryDayFragment)
  fun injectUrlLoadOverriding(fragment: UrlLoadOverridingFragment)
  fun injectOpenTd(fragment: OpenTDFragment)
}
