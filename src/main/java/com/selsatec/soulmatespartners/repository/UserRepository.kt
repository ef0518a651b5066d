/*
 * Keeps user profiles in a local DAO and sends them to a remote registration API. The two flows
 * are taken from the DAO once, when the repository is built, while the save, update and pending
 * calls pass straight through to it. registerUser turns a profile into a request and tries four
 * API calls in turn, returning a success flag with a message. debugSync sends fixed sample data to
 * the same four calls and builds a text report of each one, stopping at the first 2xx response.
 */
package com.selsatec.soulmatespartners.repository

import com.selsatec.soulmatespartners.data.UserProfile
import com.selsatec.soulmatespartners.data.UserProfileDao
import com.selsatec.soulmatespartners.network.ApiService
import com.selsatec.soulmatespartners.network.RegistrationRequest
import com.selsatec.soulmatespartners.network.RegistrationResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import retrofit2.Response

class UserRepository(
    private val userProfileDao: UserProfileDao,
    private val apiService: ApiService
) {
    // Local Room Database Operations
    val allProfiles: Flow<List<UserProfile>> = userProfileDao.getAll()
    val latestProfile: Flow<UserProfile?> = userProfileDao.getLatest()

    suspend fun saveProfileLocally(profile: UserProfile): Long {
        return userProfileDao.insert(profile)
    }

    suspend fun updateProfile(profile: UserProfile) {
        userProfileDao.update(profile)
    }

    suspend fun getPendingProfiles(): List<UserProfile> {
        return userProfileDao.getPending()
    }

    // Remote API Operation
    suspend fun registerUser(profile: UserProfile): Pair<Boolean, String> {
        // Only these eight profile values are sent, and both the JSON and the form calls get them
        // from this one request.
        val request = RegistrationRequest(
            fullName = profile.fullName,
            age = profile.age,
            gender = profile.gender,
            education = profile.education,
            job = profile.job,
            caste = profile.caste,
            city = profile.city,
            phone = profile.phone
        )

        // Try multiple strategy attempts in sequence
        val attempts = listOf<suspend () -> Response<RegistrationResponse>>(
            { apiService.registerUserJson(request) },
            { apiService.registerUserForm(request.fullName, request.age, request.gender, request.education, request.job, request.caste, request.city, request.phone) },
            { apiService.registerUserPhpJson(request) },
            { apiService.registerUserPhpForm(request.fullName, request.age, request.gender, request.education, request.job, request.caste, request.city, request.phone) }
        )

        // Attempts run in order and the first accepted one returns, so later endpoints are never
        // called after a success. A thrown exception other than cancellation, a non-2xx code or a
        // 2xx without an accepted body all move on to the next attempt.
        for (attempt in attempts) {
            try {
                val response = attempt()
                if (response.isSuccessful) {
                    val body = response.body()

                    // Accept only an explicit success flag in the parsed body
                    if (body?.success == true) {
                        // Falls back to "Success" when the body carries no message.
                        return Pair(true, body?.message ?: "Success")
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the generic catch below cannot swallow it and move
                // on to the next endpoint after the coroutine was cancelled.
                throw e
            } catch (e: Exception) {
                continue
            }
        }
        // This is reached only when all four attempts fail. For example, a 404, then an
        // IOException, then a 200 with success=false, then a 500 all end here, and the caller
        // cannot tell which endpoint failed or why.
        return Pair(false, "Server sync failed")
    }

    /**
     * Detailed debug helper to test all combinations and return full error body
     */
    suspend fun debugSync(name: String, phone: String): String {
        // Only the name and phone come from the caller; age is fixed at 25 and the other fields
        // hold placeholder text.
        val request = RegistrationRequest(
            fullName = name,
            age = 25,
            gender = "Male",
            education = "Test",
            job = "Test",
            caste = "Test",
            city = "Test",
            phone = phone
        )
        
        val results = StringBuilder()
        val endpoints = listOf(
            "REST JSON" to suspend { apiService.registerUserJson(request) },
            "REST FORM" to suspend { apiService.registerUserForm(request.fullName, request.age, request.gender, request.education, request.job, request.caste, request.city, request.phone) },
            "PHP JSON" to suspend { apiService.registerUserPhpJson(request) },
            "PHP FORM" to suspend { apiService.registerUserPhpForm(request.fullName, request.age, request.gender, request.education, request.job, request.caste, request.city, request.phone) }
        )

        for ((label, testFun) in endpoints) {
            try {
                val response = testFun()
                // A parsed body is shown through its toString; otherwise the error body is read as
                // text, or "Empty Body" is used when there is none.
                val bodyStr = if (response.body() != null) response.body().toString() else (response.errorBody()?.string() ?: "Empty Body")
                results.append("$label: ${response.code()}\nBody: ${bodyStr}\n\n")
                // Unlike registerUser, any 2xx counts as success here whatever the body holds, and
                // the report keeps the results of the earlier endpoints.
                if (response.isSuccessful) return "SUCCESS with $label\n\n$results"
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A null exception message shows up as "Error null".
                results.append("$label: Error ${e.message}\n\n")
            }
        }
        return "ALL FAILED\n\n$results"
    }
}
