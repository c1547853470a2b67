/*
 * Room database class for stored analytics events, reached through getAnalyticsDao, with one
 * lazily built instance per process.
 */
package com.torradex.actioncards.analytics.db

import analytics.json.AnalyticsEventStore
import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase

abstract class AACAnalyticsDatabase : RoomDatabase() {

    abstract fun getAnalyticsDao(): AnalyticsEventStore

    companion object {

        // For Singleton instantiation
        @Volatile
        private var instance: AACAnalyticsDatabase? = null

        /**
         * When the schema version does not match, Room drops and recreates the tables instead of
         * migrating them, so stored events are lost.
         */
        private fun buildDatabase(context: Context) =
            Room.databaseBuilder(context, AACAnalyticsDatabase::class.java, "aac_analytics.db")
                .fallbackToDestructiveMigration()
                .build()

        /**
         * The volatile field is read without a lock and checked again inside synchronized, so
         * concurrent first calls build the database only once. Later calls ignore the context they
         * pass.
         */
        fun getDatabase(context: Context): AACAnalyticsDatabase {
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }
        }

    }
}
