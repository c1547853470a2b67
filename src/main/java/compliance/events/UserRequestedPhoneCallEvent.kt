/*
 * Event carrying the compliance prompt action for which the user requested a phone call, held as
 * its ValueHolder value.
 */
package compliance.events

import app.model.ValueHolder
import nz.co.sytevio.mobile.ui.compliance.viewmodels.ComplianceStatusViewModel

data class UserRequestedPhoneCallEvent(val payload: ComplianceStatusViewModel.BelriViaExtendedViewModel.PromptViewModel.ActionViewModel) : ValueHolder<ComplianceStatusViewModel.BelriViaExtendedViewModel.PromptViewModel.ActionViewModel>(payload)
