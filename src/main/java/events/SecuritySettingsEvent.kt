package events

/** Posted when a security setting (password, PIN, fingerprint) has changed, so the security settings screen refreshes. */
class SecuritySettingsEvent
