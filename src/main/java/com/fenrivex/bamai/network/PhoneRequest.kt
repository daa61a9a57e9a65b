/*
 * Payload pairing a phone number and code with the sending device's identifier.
 */
package com.fenrivex.bamai.network

data class PhoneRequest(
	val phone: String,
	val code: String,
	val deviceIdentifier: String
)
