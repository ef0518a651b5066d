/*
 * Builds the ApiService; each create() call makes a new Retrofit instance pointed at the address
 * read at that moment.
 */
package com.selsatec.soulmatespartners.network

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    /** The registration server's address, set with the system property registration.server. */
    val baseUrl: String
        get() = System.getProperty("registration.server", "http://127.0.0.1:8080/")

    /**
     * Retrofit rejects a base URL whose path does not end in a slash, so any value set through the
     * property must keep the trailing slash.
     */
    fun create(): ApiService = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)
}
