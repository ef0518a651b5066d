/*
 * One saved registration as a Room row, with property names that are the column names used by the
 * table and the queries. createdAt is taken when the object is built and copy() keeps it, so
 * marking a profile synced does not move it in the newest-first order.
 */
package com.selsatec.soulmatespartners.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_profiles")
data class UserProfile(
    // 0 lets SQLite pick the key (the insert binds it through nullif).
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val fullName: String,
    val age: Int,
    val gender: String,
    val education: String,
    val job: String,
    val caste: String,
    val city: String,
    val phone: String,
    // A profile stays pending until the server accepts it.
    val pendingSync: Boolean = true,
    val createdAt: Long = System.currentTimeMillis()
)
