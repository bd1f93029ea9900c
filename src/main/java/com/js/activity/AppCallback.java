package com.js.activity;

/**
 * Callback type held by ApplicationEx. Nothing calls through it.
 */
interface AppCallback
{
}
