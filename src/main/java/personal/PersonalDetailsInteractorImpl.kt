package personal

import names.NamesController
import org.greenrobot.eventbus.EventBus
import repository.PersonalDetailsRepository
import theme.ThemeHandler

/** The names controller over the personal-details store, posting on the event bus. */
class PersonalDetailsInteractorImpl(
    private val personalDetailsRepository: PersonalDetailsRepository,
    private val eventBus: EventBus,
    private val themeHandler: ThemeHandler
) : NamesController
