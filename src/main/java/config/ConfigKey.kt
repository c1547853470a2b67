/*
 * Names the four configuration values: API host, environment id, API key and auth token.
 */
package config

enum class ConfigKey {
    API_HOST,
    ENVIRONMENT_ID,
    API_KEY,
    AUTH_TOKEN,
}
