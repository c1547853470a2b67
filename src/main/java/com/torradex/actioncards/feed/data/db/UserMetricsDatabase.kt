/*
 * Holds metrics in an in-memory Room database whose contents last only while the process runs;
 * getDatabase builds one shared instance on first use and returns it afterwards.
 */
package com.torradex.actioncards.feed.data.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.db.CacheCleaner

/**
 * Room database for user metrics.
 */
internal abstract class UserMetricsDatabase : RoomDatabase() {
    abstract fun metricsDao(): CacheCleaner

    companion object {
        /**
         * Volatile makes the instance written inside the lock visible to threads that read it
         * without locking.
         */
        @Volatile private var INSTANCE: UserMetricsDatabase? = null

        private fun buildInMemoryDatabase(context: Context): UserMetricsDatabase =
                Room.inMemoryDatabaseBuilder(
                                context,
                                UserMetricsDatabase::class.java,
                        )
                        .fallbackToDestructiveMigration()
                        .build()

        fun getDatabase(context: Context): UserMetricsDatabase =
                INSTANCE
                        ?: synchronized(this) {
                            // Checked again under the lock so threads that both saw null create
                            // only one database.
                            INSTANCE
                                    ?: buildInMemoryDatabase(context).also { database ->
                                        INSTANCE = database
                                    }
                        }
    }
}
