/*
 * Plain holder that parseResponse fills with the trimmed code.
 */
package com.js.activity;

/**
 * Result of a server reply: its code, "0" on success.
 */
final class ApiResponse {
	String code;
}
