package dao

import app.db.CacheCleaner

/**
 * Room access to the user_metrics table of UserMetricsDatabase.
 */
internal abstract class UserMetricsDao : CacheCleaner()
