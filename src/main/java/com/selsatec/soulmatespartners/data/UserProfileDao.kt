/*
 * Holds Room queries over user_profiles: the two Flow queries emit again whenever the table
 * changes, while insert, update and getPending each run once.
 */
package com.selsatec.soulmatespartners.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface UserProfileDao {
    /**
     * With REPLACE, a profile whose id already exists overwrites that row, and the result is the
     * row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(profile: UserProfile): Long

    /**
     * Matches rows by id and returns how many rows changed, which is 0 when no row has that id.
     */
    @Update
    suspend fun update(profile: UserProfile): Int

    @Query("SELECT * FROM user_profiles ORDER BY createdAt DESC")
    fun getAll(): Flow<List<UserProfile>>

    /**
     * Emits null while the table is empty.
     */
    @Query("SELECT * FROM user_profiles ORDER BY createdAt DESC LIMIT 1")
    fun getLatest(): Flow<UserProfile?>

    @Query("SELECT * FROM user_profiles WHERE pendingSync = 1")
    suspend fun getPending(): List<UserProfile>
}
