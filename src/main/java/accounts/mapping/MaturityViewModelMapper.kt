/*
 * Converts term-deposit maturity instruction models into a flat list of display rows for a list
 * screen, and writes edited rows back onto the instructions model. The build functions assemble
 * fixed sections in order: deposit details for the maturity screen only, then principal, then
 * interest. addDefaultTargets then inserts error-flagged placeholder target or term rows wherever
 * an action row lacks the row that should follow it. applyToViewModel is the reverse step: it
 * matches rows by type and assigns them onto the principal and interest sub-models in place. The
 * frequency helpers also change the error metadata of the frequency models passed in.
 */
package accounts.mapping

import app.base2.InstructionRow
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.InstructionsViewModel
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.MaturityDetailsRow
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.MaturityViewModel
import nz.co.sytevio.mobile.ui.others.viewmodeldata.InfoViewModelData

@Suppress("TooManyFunctions")
object MaturityViewModelMapper {

    /**
     * Rows of any other type, such as headers, Nvp, Url and info rows, match no branch and are
     * ignored. When a type occurs more than once, the last occurrence wins. The Type field decides
     * whether a target or action row goes to interest; any other type, including PRINCIPAL, goes
     * to principal.
     */
    fun applyToViewModel(flatViewModelsData: List<InstructionRow>, viewModel: InstructionsViewModel):
            InstructionsViewModel {
        /**
         * Maps the flat rows of type [InstructionRow] back onto the [InstructionsViewModel]
         */
        val iterator = flatViewModelsData.iterator()

        // These locals refer to the sub-models held by viewModel, so the assignments below change
        // viewModel itself, and the same instance is returned.
        var principal = viewModel.principal
        var interest = viewModel.interest

        while (iterator.hasNext()) {
            when (val next = iterator.next()) {
                is InstructionsViewModel.InterestFrequencyViewModel -> {
                    principal.interestFrequency = next
                }
                is InstructionsViewModel.TermViewModel -> {
                    principal.reinvestmentTerm = next
                }
                is InstructionsViewModel.TargetViewModel -> {
                    if (next.type == InstructionsViewModel.Type.INTEREST) {
                        interest.target = next
                    } else {
                        principal.target = next
                    }
                }
                is InstructionsViewModel.ActionViewModel -> {
                    if (next.type == InstructionsViewModel.Type.INTEREST) {
                        interest.actionViewModel = next
                    } else {
                        principal.actionViewModel = next
                    }
                }
            }
        }

        return viewModel
    }

    fun buildInstructionRows(instructionsViewModel: InstructionsViewModel): ArrayList<InstructionRow> {
        // Principal rows come before interest rows. This order matters because addDefaultTargets
        // only inspects the row directly after each action.
        return ArrayList(
                listOf(
                        principalRows(instructionsViewModel),
                        interestRows(instructionsViewModel)
            ).flatten()
        ).addDefaultTargets()
    }

    fun buildMaturityRows(viewModel: MaturityViewModel): ArrayList<InstructionRow> {
        // Same as buildInstructionRows, but the deposit detail section is placed first.
        return listOf(
            depositDetailRows(viewModel),
            principalRows(viewModel.instructions),
            interestRows(viewModel.instructions)
        ).flatten().addDefaultTargets()
    }

    /**
     * Walks the list once and copies every row. After each action row it may append one
     * placeholder, depending on the row that follows. Example: a principal action whose key is
     * REINVEST, followed by the Url row because no term matched, gets a default term appended. A
     * non-reinvest interest action with no following target row gets a default interest target.
     */
    private fun List<InstructionRow>.addDefaultTargets(): ArrayList<InstructionRow> {
        val finalList = arrayListOf<InstructionRow>()
        this.forEachIndexed { index, viewModel ->
            finalList.add(viewModel)

            if (viewModel is InstructionsViewModel.ActionViewModel) {
                // The last row has no next item, so null is used and both type checks below are
                // false.
                val nextItem = if (this.size > index + 1) this[index + 1] else null
                // Any following target row counts here, whatever its Type.
                val principalTarget = nextItem is InstructionsViewModel.TargetViewModel
                val term = nextItem is InstructionsViewModel.TermViewModel
                val reinvest = viewModel.key == InstructionsViewModel.Action.REINVEST.value
                val hasPrincipal = viewModel.type == InstructionsViewModel.Type.PRINCIPAL
                val hasPrincipalTarget = hasPrincipal && !reinvest
                val hasPrincipalTerm = hasPrincipal && reinvest
                val noAction = viewModel.key == InstructionsViewModel.Action.REINVEST.value
                // Interest actions get a default target only when they do not reinvest, which
                // matches interestRows leaving out the target in that case.
                val hasInterest = viewModel.type == InstructionsViewModel.Type.INTEREST && !noAction

                // Only the first matching branch runs, so at most one placeholder is added after
                // each action.
                if (hasInterest && !principalTarget) {
                    finalList.add(createDefaultTarget(InstructionsViewModel.Type.INTEREST))
                } else if (hasPrincipalTarget && !principalTarget) {
                    finalList.add(createDefaultTarget(InstructionsViewModel.Type.PRINCIPAL))
                } else if (hasPrincipalTerm && !term) {
                    finalList.add(createDefaultTerm())
                }
            }
        }
        return finalList
    }

    private fun depositDetailRows(viewModel: MaturityViewModel): List<InstructionRow> {
        // Reads principal, term and rate from depositDetails and shows each as a name/value row
        // under one header.
        val depositDetails = with(viewModel.depositDetails) {
            listOf(
                MaturityDetailsRow.Header(R.string.kb_maturity_term_deposit_details_section_header),
                MaturityDetailsRow.Nvp(R.string.kb_maturity_principal_amount, principal),
                MaturityDetailsRow.Nvp(R.string.kb_maturity_term, term),
                MaturityDetailsRow.Nvp(R.string.kb_maturity_rate, rate)
            )
        }
        return depositDetails
    }

    private fun interestRows(instructions: InstructionsViewModel): ArrayList<InstructionRow> {
        val interest = instructions.interest
        val interestRows = arrayListOf<InstructionRow>()
        with(interestRows) {
            add(MaturityDetailsRow.Header(R.string.kb_maturity_interest_instructions_section_header))
            add(interest.actionViewModel)
            val interestTarget = instructions.interest.target
            // A reinvest action never shows a target row, even when one is stored. A missing
            // target is left out here and supplied later by addDefaultTargets.
            if (interest.actionViewModel.key != InstructionsViewModel.Action.REINVEST.value && interestTarget != null)
                add(interestTarget)
        }
        return interestRows
    }

    /**
     * The section is always five or more rows: header, action, the target or term/frequency rows,
     * the interest-rate link, and a fixed info note.
     */
    private fun principalRows(instructions: InstructionsViewModel) = arrayListOf<InstructionRow>().apply {
        add(MaturityDetailsRow.Header(R.string.kb_maturity_principal_instructions_section_header))
        add(findPrincipalAction(instructions.principal))
        addAll(principalTargetRows(instructions.principal))
        add(MaturityDetailsRow.Url(R.string.kb_maturity_current_interest_rates, instructions.principal.interestRateLink))
        add(InfoViewModelData(R.string.kb_when_reinvesting_principal_at_maturity_you_will_be_subject_to_rates))
    }

    /**
     * Finds the action matching the principal action key
     */
    private fun findPrincipalAction(principal: InstructionsViewModel.PrincipalViewModel): InstructionRow {
        // Returns the matching instance from availableActions rather than actionViewModel itself,
        // so the row is the one from the selectable list. If no key matches, the raw key is shown
        // as a read-only name/value row instead.
        return principal.availableActions.find { action -> action.key == principal.actionViewModel.key }
                ?: MaturityDetailsRow.Nvp(R.string.kb_maturity_instructions, principal.actionViewModel.key)
    }

    /**
     * Principal rows depend on the action:
     * - term and frequency rows when reinvesting
     * - otherwise the principal target row
     */
    private fun principalTargetRows(principal: InstructionsViewModel.PrincipalViewModel): List<InstructionRow> {
        return if (principal.actionViewModel.key == InstructionsViewModel.Action.REINVEST.value) {
            termAndFrequencyRows(principal)
        } else {
            // A stored target is reused. Otherwise an error-flagged placeholder is shown, so the
            // action is always followed by a target row here.
            val defaultViewModel = principal.target ?: createDefaultTarget(InstructionsViewModel.Type.PRINCIPAL)
            listOf(defaultViewModel)
        }
    }

    /**
     * Returns an empty list when the reinvestment term is not among availableTerms. In that case
     * addDefaultTargets later supplies a default term row.
     */
    private fun termAndFrequencyRows(it: InstructionsViewModel.PrincipalViewModel) = arrayListOf<InstructionRow>().apply {
        val selectedTerm = findSelectedTerm(it)
        selectedTerm?.let { term ->
            add(term)
            // A stored frequency takes precedence. Only when none is stored is one derived from
            // the term, which can also change the error metadata of the available frequencies.
            val frequency = it.interestFrequency ?: resolveFrequency(it.availableFrequencies, it.reinvestmentTerm)
            add(frequency)
        }
    }

    /**
     * For filtering frequencies by term
     * @param allAvailableFrequencies: list of all available frequencies
     * @param selectedTerm: the currently selected term, or null
     */
    internal fun filterFrequenciesByTerm(allAvailableFrequencies: List<InstructionsViewModel.InterestFrequencyViewModel>,
                                         selectedTerm: InstructionsViewModel.TermViewModel?): List<InstructionsViewModel.InterestFrequencyViewModel> {
        // Keeps the order of allAvailableFrequencies, not the order of the term's keys. A null
        // term yields an empty list.
        return if(selectedTerm != null) {
            val filteredList = mutableListOf<InstructionsViewModel.InterestFrequencyViewModel>()
            for (frequencyViewModel in allAvailableFrequencies) {
                if(selectedTerm.availableInterestFrequencyKeys.contains(frequencyViewModel.key)) {
                    filteredList.add(frequencyViewModel)
                }
            }
            filteredList
        } else emptyList()
    }

    /**
     * For adding default frequency models if needed, it can either:
     * - return a default frequency model if the term does not support exactly one frequency
     * - return the single frequency if a given term only supports one frequency
     */
    internal fun resolveFrequency(
        allAvailableFrequencies: List<InstructionsViewModel.InterestFrequencyViewModel>,
        selectedTerm: InstructionsViewModel.TermViewModel?
    ): InstructionsViewModel.InterestFrequencyViewModel {
        val filteredList = filterFrequenciesByTerm(allAvailableFrequencies, selectedTerm)
        // Example: if the term allows exactly one available frequency, that model is returned and
        // marked not enabled. With zero or two or more matches, a fresh default is returned and
        // each matching model has its error metadata reset.
        val frequencyModel = if (filteredList.size == 1) filteredList.first() else createDefaultFrequency()
        updateFrequencySelection(filteredList, frequencyModel)
        return frequencyModel
    }

    private fun updateFrequencySelection(
        allAvailableFrequencies: List<InstructionsViewModel.InterestFrequencyViewModel>,
        frequencyModel: InstructionsViewModel.InterestFrequencyViewModel
    ) {
        // The second condition is always the negation of the first, so this is effectively an
        // if/else. The default model is not in the list, so the reset loop never touches it.
        if (allAvailableFrequencies.hasSingleFrequency()) {
            frequencyModel.errorMetaData.isEnabled = false
        } else if (!allAvailableFrequencies.hasSingleFrequency()) {
            allAvailableFrequencies.forEach { frequency ->
                frequency.errorMetaData.reset()
            }
        }
    }

    private fun findSelectedTerm(it: InstructionsViewModel.PrincipalViewModel): InstructionsViewModel.TermViewModel? {
        // Matches by equality (==), not identity, and returns the first equal entry from
        // availableTerms, or null when none is equal.
        val selectedTerm: InstructionsViewModel.TermViewModel?
        selectedTerm = it.availableTerms.find { term ->
            if (term == it.reinvestmentTerm)
                return@find true
            else
                return@find false
        }
        return selectedTerm

    }

    private fun List<InstructionsViewModel.InterestFrequencyViewModel>.hasSingleFrequency(): Boolean {
        return this.size == 1
    }


    /**
     * Creates a default frequency model for filling the gaps when optional frequency data is missing
     */
    internal fun createDefaultFrequency() = InstructionsViewModel.InterestFrequencyViewModel(
                key = "",
                label = "",
                errorMetaData = InstructionsViewModel.ErrorMetaData(true))

    /**
     * Create a default target model
     * @param type: The type of target to create, either interest or principal
     */
    internal fun createDefaultTarget(type: InstructionsViewModel.Type) = InstructionsViewModel.TargetViewModel(
            accountIdentifier = null, accountNumber = "", name = null,
            type = type,
            errorMetaData = InstructionsViewModel.ErrorMetaData(true))

    /**
     * Creates a default term model to backfill
     */
    internal fun createDefaultTerm() = InstructionsViewModel.TermViewModel(
            availableInterestFrequencyKeys = emptyList(), label = "",
            errorMetaData = InstructionsViewModel.ErrorMetaData(true))
}
