/*
 * Declares the Room database with one user_profiles table from UserProfile, schema version 1, and
 * the DAO that reads and writes it.
 */
package com.selsatec.soulmatespartners.data

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [UserProfile::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun userProfileDao(): UserProfileDao
}
