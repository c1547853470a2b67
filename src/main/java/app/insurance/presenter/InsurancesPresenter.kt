/*
 * Presenter type that carries only the InsurancesProvider contract and adds no members.
 */
package app.insurance.presenter

import insurance.InsurancesProvider

interface InsurancesPresenter : InsurancesProvider
