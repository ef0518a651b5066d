/*
 * Each call returns a Response, so an HTTP error status comes back as a value to inspect rather
 * than an exception, while network failures still throw. All four calls carry the same eight
 * fields, and each path is resolved against RetrofitClient.baseUrl.
 */
package com.selsatec.soulmatespartners.network

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The registration server's endpoints: a JSON body or form fields, each on a REST and a PHP path. */
interface ApiService {
    /**
     * The Gson converter writes the body, so its JSON keys are RegistrationRequest's property
     * names.
     */
    @POST("api/register")
    suspend fun registerUserJson(@Body request: RegistrationRequest): Response<RegistrationResponse>

    /**
     * Sent as form fields: Retrofit percent-encodes the values and writes age as its decimal text.
     */
    @FormUrlEncoded
    @POST("api/register")
    suspend fun registerUserForm(
        @Field("fullName") fullName: String,
        @Field("age") age: Int,
        @Field("gender") gender: String,
        @Field("education") education: String,
        @Field("job") job: String,
        @Field("caste") caste: String,
        @Field("city") city: String,
        @Field("phone") phone: String
    ): Response<RegistrationResponse>

    /**
     * A path with no leading slash is added to the base URL and keeps any path that URL already
     * has.
     */
    @POST("register.php")
    suspend fun registerUserPhpJson(@Body request: RegistrationRequest): Response<RegistrationResponse>

    @FormUrlEncoded
    @POST("register.php")
    suspend fun registerUserPhpForm(
        @Field("fullName") fullName: String,
        @Field("age") age: Int,
        @Field("gender") gender: String,
        @Field("education") education: String,
        @Field("job") job: String,
        @Field("caste") caste: String,
        @Field("city") city: String,
        @Field("phone") phone: String
    ): Response<RegistrationResponse>
}
