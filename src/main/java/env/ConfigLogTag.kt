package env

/**
 * Names the logger of the remote feature-flag configuration, so its lines share one tag.
 */
class ConfigLogTag
