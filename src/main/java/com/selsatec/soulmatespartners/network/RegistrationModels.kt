/*
 * Gives the shapes sent and read on the JSON calls; the request mirrors the form fields but
 * carries age as a number.
 */
package com.selsatec.soulmatespartners.network

data class RegistrationRequest(
    val fullName: String,
    val age: Int,
    val gender: String,
    val education: String,
    val job: String,
    val caste: String,
    val city: String,
    val phone: String
)

/**
 * Every property has a default, which gives the class a no-argument constructor, so a reply with
 * no success key reads as false.
 */
data class RegistrationResponse(
    val success: Boolean = false,
    val message: String? = null
)
