package com.fentalia.push;

/**
 * Listener type for the push connection; no events are delivered to it.
 */
interface ConnectionListener
{
}
