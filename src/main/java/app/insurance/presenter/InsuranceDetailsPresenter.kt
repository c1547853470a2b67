/*
 * Presenter type that carries only the InsuranceDetailsProvider contract and adds no members.
 */
package app.insurance.presenter

import insurance.InsuranceDetailsProvider

interface InsuranceDetailsPresenter : InsuranceDetailsProvider
