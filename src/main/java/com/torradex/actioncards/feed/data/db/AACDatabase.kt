/*
 * Provides one lazily built Room database per process for the font family and theme DAOs.
 * Upgrading from version 7 drops the stream_container table; any other unmapped version change
 * wipes and rebuilds the data.
 */
package com.torradex.actioncards.feed.data.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.db.FontFamilyDao
import app.db.ThemeDao
import logging.Logger

internal abstract class AACDatabase : RoomDatabase() {
    abstract fun getFontFamilyDao(): FontFamilyDao
    abstract fun getThemeDao(): ThemeDao

    companion object AACDatabaseProvider {
        @Volatile
        private var instance: AACDatabase? = null

        fun getInstance(context: Context): AACDatabase =
            instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }

        private fun buildDatabase(context: Context) =
            Room.databaseBuilder(context, AACDatabase::class.java, "aac_sdk.db")
                .fallbackToDestructiveMigration()
                .addMigrations(MIGRATION_7_8)
                .build()

        val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                try {
                    // A failed drop is only logged, so the upgrade carries on.
                    database.execSQL("DROP TABLE stream_container")
                } catch (e: Exception) {
                    Logger.logException(e)
                }
            }
        }
    }
}
