/*
 * Converts a deposit's maturity instructions between view-model shapes and data-model shapes, in
 * both directions. The data-to-view path resolves the stored action keys, reinvestment term label
 * and interest-frequency key against the lists of available options. It builds the selected
 * entries with their labels and an INTEREST or PRINCIPAL type tag. The view-to-data path flattens
 * the selections back to keys and labels. It clears the fields that don't fit the chosen action:
 * REINVEST drops the target, and any other principal action drops frequency and term.
 */
package accounts.mapping

import java.util.Locale
import accounts.maturity.UpdateMaturityDetailsViewModel
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.NewMaturityDetailsResponse
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.MaturityDataModel
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.UpdateMaturityDetailsResponse
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.InstructionsViewModel
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.MaturityViewModel
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.NewMaturityDetailsViewModel
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.StringOrIntTitleViewModel

/**
 * Holds no fields, so its functions can be called in any order and from any caller without setup.
 */
object MaturityMapper {

    /**
     * Deposit details and identifier are copied unchanged; all action-dependent clearing happens
     * in toInstructionsData, which this delegates to.
     */
    fun toMaturityDataModel(viewModel: MaturityViewModel): MaturityDataModel {
        return MaturityDataModel(
            depositDetails = toDepositDetailsData(viewModel.depositDetails),
            identifier = viewModel.identifier,
            instructions = toInstructionsData(viewModel.instructions)
        )
    }

    /**
     * A round trip through this and toMaturityDataModel can lose data. A reinvestment term or
     * frequency key that is missing from its available list becomes null here, so it is also null
     * on the way back.
     */
    fun toMaturityViewModel(dataModel: MaturityDataModel): MaturityViewModel {
        return MaturityViewModel(
            depositDetails = toDepositDetailsViewModel(dataModel.depositDetails),
            identifier = dataModel.identifier,
            instructions = toInstructionsViewModel(dataModel.instructions)
        )
    }

    /**
     * Only the instructions are mapped from the NewMaturityDetailsResponse. The resulting view model
     * carries no deposit details or identifier.
     */
    fun toNewMaturityDetailsViewModel(dataModel: NewMaturityDetailsResponse): NewMaturityDetailsViewModel {
        return NewMaturityDetailsViewModel(
            instructions = toInstructionsViewModel(dataModel.instructions)
        )
    }

    /**
     * The availableTargetAccounts list is passed on as the same reference, not copied, so changes
     * to it are visible on both sides.
     */
    fun toInstructionsData(viewModel: InstructionsViewModel): MaturityDataModel.Instructions {
        return MaturityDataModel.Instructions(
            interest = toInterestData(viewModel.interest),
            principal = toPrincipalData(viewModel.principal),
            availableTargetAccounts = viewModel.availableTargetAccounts
        )
    }

    private fun toDepositDetailsData(viewModel: MaturityViewModel.DepositDetailsViewModel): MaturityDataModel.DepositDetails {
        return MaturityDataModel.DepositDetails(
            rate = viewModel.rate,
            term = viewModel.term,
            principal = viewModel.principal
        )
    }

    private fun toDepositDetailsViewModel(dataModel: MaturityDataModel.DepositDetails): MaturityViewModel.DepositDetailsViewModel {
        return MaturityViewModel.DepositDetailsViewModel(
            rate = dataModel.rate,
            term = dataModel.term,
            principal = dataModel.principal
        )
    }

    private fun toInstructionsViewModel(dataModel: MaturityDataModel.Instructions): InstructionsViewModel {
        return InstructionsViewModel(
            interest = toInterestViewModel(dataModel.interest),
            principal = toPrincipalViewModel(dataModel.principal),
            availableTargetAccounts = dataModel.availableTargetAccounts
        )
    }

    /**
     * The same INTEREST tag is stamped on the selected action, the target and every available
     * action, so all three stay grouped with interest.
     */
    private fun toInterestViewModel(dataModel: MaturityDataModel.Instructions.Interest): InstructionsViewModel.InterestViewModel {
        return InstructionsViewModel.InterestViewModel(
            actionViewModel = toInterestActionViewModel(dataModel),
            target = toInterestTargetViewModel(dataModel.target),
            availableActions = toActionViewModels(
                dataModel.availableActions,
                InstructionsViewModel.Type.INTEREST
            )
        )
    }

    /**
     * A null target stays null. This matches toPrincipalTargetViewModel except for the type tag.
     */
    private fun toInterestTargetViewModel(dataModel: MaturityDataModel.Instructions.Target?): InstructionsViewModel.TargetViewModel? {
        return dataModel?.let {
            InstructionsViewModel.TargetViewModel(
                accountIdentifier = dataModel.accountIdentifier,
                accountNumber = dataModel.accountNumber,
                name = dataModel.name,
                type = InstructionsViewModel.Type.INTEREST
            )
        }
    }

    /**
     * The label lookup ignores case; Locale.ROOT keeps the lowercasing independent of the device
     * locale. For example, action "Reinvest" matches an available key "REINVEST". With no match
     * the key is still kept but the label becomes an empty string.
     */
    private fun toInterestActionViewModel(interest: MaturityDataModel.Instructions.Interest): InstructionsViewModel.ActionViewModel {
        return InstructionsViewModel.ActionViewModel(
            key = interest.action,
            label = StringOrIntTitleViewModel(title = interest.availableActions
                .firstOrNull { it.key.lowercase(Locale.ROOT) == interest.action.lowercase(Locale.ROOT) }?.label
                ?: ""),
            type = InstructionsViewModel.Type.INTEREST
        )
    }

    /**
     * Each selected value (frequency, action, term) is resolved against its own available list, so
     * a selection missing from the list becomes null or gets an empty label.
     */
    private fun toPrincipalViewModel(dataModel: MaturityDataModel.Instructions.Principal): InstructionsViewModel.PrincipalViewModel {
        return InstructionsViewModel.PrincipalViewModel(
            interestFrequency = toPrincipalFrequencyViewModel(dataModel),
            actionViewModel = toPrincipalActionViewModel(dataModel),
            target = toPrincipalTargetViewModel(dataModel.target),
            reinvestmentTerm = toPrincipalTermViewModel(dataModel),
            availableTerms = toTermViewModels(dataModel.availableTerms),
            availableActions = toActionViewModels(
                dataModel.availableActions,
                InstructionsViewModel.Type.PRINCIPAL
            ),
            availableFrequencies = toInterestFrequencyViewModels(dataModel.availableInterestFrequencies),
            interestRateLink = dataModel.interestRateLink
        )
    }

    /**
     * The match is on the exact, case-sensitive label, not on a key. With reinvestmentTerm "12
     * months" and no available term labelled exactly so, the result is null.
     */
    private fun toPrincipalTermViewModel(dataModel: MaturityDataModel.Instructions.Principal): InstructionsViewModel.TermViewModel? {
        return dataModel.availableTerms
            .firstOrNull { it.label == dataModel.reinvestmentTerm }?.let {
                InstructionsViewModel.TermViewModel(
                    availableInterestFrequencyKeys = it.availableInterestFrequencyKeys,
                    label = it.label
                )
            }
    }

    /**
     * The constructor arguments are positional, so key must stay first and label second.
     */
    private fun toInterestFrequencyViewModels(actionsList: List<MaturityDataModel.Instructions.AvailableInterestFrequencyItem>): List<InstructionsViewModel.InterestFrequencyViewModel> {
        return actionsList.map { action ->
            InstructionsViewModel.InterestFrequencyViewModel(action.key, action.label)
        }
    }

    /**
     * The positional order (frequency keys, then label) must match the TermViewModel constructor.
     * The list order is kept.
     */
    private fun toTermViewModels(availableTermsItem: List<MaturityDataModel.Instructions.AvailableTermsItem>): List<InstructionsViewModel.TermViewModel> {
        return availableTermsItem.map { term ->
            InstructionsViewModel.TermViewModel(
                term.availableInterestFrequencyKeys,
                term.label
            )
        }
    }

    /**
     * Every item gets the same caller-supplied type. An empty list gives an empty list.
     */
    private fun toActionViewModels(
        actionsList: List<MaturityDataModel.Instructions.AvailableActionsItem>,
        type: InstructionsViewModel.Type
    ): List<InstructionsViewModel.ActionViewModel> {
        return actionsList.map { action ->
            InstructionsViewModel.ActionViewModel(
                key = action.key,
                label = StringOrIntTitleViewModel(title = action.label),
                type = type
            )
        }
    }

    /**
     * Uses the same case-insensitive lookup and empty-label fallback as toInterestActionViewModel,
     * but tagged PRINCIPAL.
     */
    private fun toPrincipalActionViewModel(principal: MaturityDataModel.Instructions.Principal): InstructionsViewModel.ActionViewModel {
        return InstructionsViewModel.ActionViewModel(
            key = principal.action,
            label = StringOrIntTitleViewModel(title = principal.availableActions
                .firstOrNull { it.key.lowercase(Locale.ROOT).equals(principal.action.lowercase(Locale.ROOT)) }?.label
                ?: ""),
            type = InstructionsViewModel.Type.PRINCIPAL
        )
    }

    private fun toPrincipalTargetViewModel(dataModel: MaturityDataModel.Instructions.Target?): InstructionsViewModel.TargetViewModel? {
        return dataModel?.let {
            InstructionsViewModel.TargetViewModel(
                accountIdentifier = dataModel.accountIdentifier,
                accountNumber = dataModel.accountNumber,
                name = dataModel.name,
                type = InstructionsViewModel.Type.PRINCIPAL
            )
        }
    }

    /**
     * Exact key match on interestFrequencyKey; a null or unmatched key gives null.
     */
    private fun toPrincipalFrequencyViewModel(dataModel: MaturityDataModel.Instructions.Principal): InstructionsViewModel.InterestFrequencyViewModel? {
        return dataModel.availableInterestFrequencies
            .firstOrNull { it.key == dataModel.interestFrequencyKey }?.let {
                InstructionsViewModel.InterestFrequencyViewModel(it.key, it.label)
            }
    }

    /**
     * The target is cleared only when the key equals the REINVEST value exactly. Unlike the
     * case-insensitive label lookups, a key differing only in letter case keeps its target.
     */
    private fun toInterestData(viewModel: InstructionsViewModel.InterestViewModel): MaturityDataModel.Instructions.Interest {
        return MaturityDataModel.Instructions.Interest(
            action = viewModel.actionViewModel.key,
            target = if (viewModel.actionViewModel.key == InstructionsViewModel.Action.REINVEST.value)
            {
                null
            }
            else {
                toTargetData(viewModel.target)
            }
            ,
            availableActions = toActionItems(viewModel.availableActions)
        )
    }

    // Reinvesting keeps frequency and term but has no target account; any other action only has a target.
    private fun toPrincipalData(viewModel: InstructionsViewModel.PrincipalViewModel): MaturityDataModel.Instructions.Principal {
        // The REINVEST check here is exact and case-sensitive, and it is repeated for frequency,
        // target and term, so all three switch together.
        return MaturityDataModel.Instructions.Principal(
            interestFrequencyKey = if (viewModel.actionViewModel.key == InstructionsViewModel.Action.REINVEST.value)
            {
                // Uses the selected frequency's key, which may itself be null if nothing was
                // selected.
                viewModel.interestFrequency?.key
            }
            else {
                null
            }
            ,
            action = viewModel.actionViewModel.key,
            target = if (viewModel.actionViewModel.key == InstructionsViewModel.Action.REINVEST.value)
            {
                null
            }
            else {
                // A null target in the view model stays null even for non-reinvest actions.
                toTargetData(viewModel.target)
            }
            ,
            reinvestmentTerm = if (viewModel.actionViewModel.key == InstructionsViewModel.Action.REINVEST.value) {
                // Passes the term only if it is still offered in availableTerms, otherwise null.
                findSelectedTermValue(viewModel)
            } else {
                null
            },
            availableTerms = toTermItems(viewModel.availableTerms),
            availableActions = toActionItems(viewModel.availableActions),
            availableInterestFrequencies = toInterestFrequencyItems(viewModel.availableFrequencies),
            interestRateLink = viewModel.interestRateLink
        )
    }

    /**
     * Compares labels exactly. With reinvestmentTerm labelled "6 months" and availableTerms labels
     * ["3 months", "6 months"], this returns "6 months". With a null reinvestmentTerm, or a label
     * not in the list, it returns null.
     */
    private fun findSelectedTermValue(principal: InstructionsViewModel.PrincipalViewModel): String? {
        return principal
            .availableTerms.firstOrNull { it.label == principal.reinvestmentTerm?.label }?.label
    }

    /**
     * The positional arguments mirror toTermViewModels, so the two stay inverse only while the
     * constructor order is unchanged.
     */
    private fun toTermItems(availableTermsItem: List<InstructionsViewModel.TermViewModel>): List<MaturityDataModel.Instructions.AvailableTermsItem> {
        return availableTermsItem.map { term ->
            MaturityDataModel.Instructions.AvailableTermsItem(
                term.availableInterestFrequencyKeys,
                term.label
            )
        }
    }

    /**
     * Copies only the account identifier, number and name; the view-side type tag is dropped.
     */
    private fun toTargetData(viewModel: InstructionsViewModel.TargetViewModel?): MaturityDataModel.Instructions.Target? {
        return viewModel?.let {
            MaturityDataModel.Instructions.Target(
                accountIdentifier = viewModel.accountIdentifier,
                accountNumber = viewModel.accountNumber,
                name = viewModel.name
            )
        }
    }

    private fun toActionItems(actionsList: List<InstructionsViewModel.ActionViewModel>): List<MaturityDataModel.Instructions.AvailableActionsItem> {
        // A null title becomes an empty string, so data-side labels are never null.
        return actionsList.map { action -> MaturityDataModel.Instructions.AvailableActionsItem(action.key, action.label.title ?: "")}
    }

    /**
     * The order of key and label is positional, as in toInterestFrequencyViewModels.
     */
    private fun toInterestFrequencyItems(actionsList: List<InstructionsViewModel.InterestFrequencyViewModel>): List<MaturityDataModel.Instructions.AvailableInterestFrequencyItem> {
        return actionsList.map { action -> MaturityDataModel.Instructions.AvailableInterestFrequencyItem(action.key, action.label)}
    }

    /**
     * Only the authenticated and success flags are carried over; nothing else in the response
     * reaches the view model.
     */
    fun toOverviewModel(dataModel: UpdateMaturityDetailsResponse): UpdateMaturityDetailsViewModel {
        return UpdateMaturityDetailsViewModel(
            authenticated = dataModel.authenticated,
            success = dataModel.success
        )
    }
}
