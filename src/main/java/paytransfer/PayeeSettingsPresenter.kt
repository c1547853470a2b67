package paytransfer

import app.contract.SettingsActions
import app.support.TaskScheduler
import org.greenrobot.eventbus.EventBus

/**
 * Presenter of the payee settings, built by the screen module from the bus, the settings outcome
 * callbacks and the task scheduler. No screen in the build asks for it yet, so it declares no
 * members beyond its constructor.
 */
class PayeeSettingsPresenter(eventBus: EventBus, settingsActions: SettingsActions, taskScheduler: TaskScheduler)
