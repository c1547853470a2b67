/*
 * App-level type that adds no members to ThemeSettingsStore.
 */
package app.theme

import device.theme.ThemeSettingsStore

interface ThemeSettingsManager : ThemeSettingsStore
