/*
 * Provides extension helpers that post a successful display-settings state holding a single data
 * item: the first action, the second action, or the given theme settings.
 */
package ui.displaysettings

import app.model.SingleLiveEvent
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider
import nz.co.sytevio.mobile.ui.settings.display.data.DisplaySettingsViewStateData
import resource.Resource
import ui.settings.display.DisplaySettingsViewState

internal fun SingleLiveEvent<Resource<DisplaySettingsViewState>>.postDefaultState() {
    postValue(Resource.Success(DisplaySettingsViewState(listOf(DisplaySettingsViewStateData.FirstActionData))))
}
internal fun SingleLiveEvent<Resource<DisplaySettingsViewState>>.postAlternateState() {
    postValue(Resource.Success(DisplaySettingsViewState(listOf(DisplaySettingsViewStateData.SecondActionData))))
}
/**
 * Wraps the given theme setting in ThemeSettingsStateData. As in the other two helpers, the list
 * holds exactly one element.
 */
internal fun SingleLiveEvent<Resource<DisplaySettingsViewState>>.postThemeSettings(themeSetting : DeviceSettingsProvider.ThemeSettings) {
    postValue(Resource.Success(DisplaySettingsViewState(listOf(DisplaySettingsViewStateData.ThemeSettingsStateData(themeSetting)))))
}
