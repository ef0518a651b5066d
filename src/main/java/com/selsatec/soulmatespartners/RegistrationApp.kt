/*
 * Holds app-wide objects as lazy properties, so nothing is built until something first reads
 * repository, and that read also builds the database.
 */
package com.selsatec.soulmatespartners

import android.app.Application
import androidx.room.Room
import com.selsatec.soulmatespartners.data.AppDatabase
import com.selsatec.soulmatespartners.network.RetrofitClient
import com.selsatec.soulmatespartners.repository.UserRepository

/** Builds the one database, API service and repository that every screen uses. */
class RegistrationApp : Application() {
    val database: AppDatabase by lazy {
        Room.databaseBuilder(this, AppDatabase::class.java, "user_profiles.db").build()
    }

    /**
     * RetrofitClient.create() reads the server address at this moment, so the registration.server
     * property must be set before repository is first read.
     */
    val repository: UserRepository by lazy {
        UserRepository(database.userProfileDao(), RetrofitClient.create())
    }
}
