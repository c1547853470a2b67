/*
 * Provides one lazily built Room database per process for the stream container DAO, stored apart
 * from the main SDK database; schema changes without a migration wipe its cached data.
 */
package com.torradex.actioncards.feed.data.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.db.StreamContainerDao

internal abstract class AACStreamContainerDatabase: RoomDatabase() {
    abstract fun getStreamContainerDao(): StreamContainerDao

    companion object AACStreamContainerDatabaseProvider {
        @Volatile
        private var instance: AACStreamContainerDatabase? = null

        fun getInstance(context: Context): AACStreamContainerDatabase {
            // The database is built at most once under the lock, and later calls return the same
            // instance whatever context they pass.
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }
        }

        /**
         * Kept in a file, so the cached feeds outlast the process for a later start.
         */
        private fun buildDatabase(context: Context) =
            Room.databaseBuilder(context, AACStreamContainerDatabase::class.java, "aac_stream_container.db")
                .fallbackToDestructiveMigration()
                .build()
    }
}
