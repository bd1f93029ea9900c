/*
 * Declares an empty final class with no members.
 */
package com.ixralin.push;

public final class PushUtil 
{
}
