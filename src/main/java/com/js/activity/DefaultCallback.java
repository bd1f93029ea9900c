/*
 * Stores the ApplicationEx given at construction; the field is set once and never reassigned here.
 */
package com.js.activity;

/**
 * The callback ApplicationEx creates for itself.
 */
final class DefaultCallback implements AppCallback
{
  // field(s)
  final ApplicationEx application;

  DefaultCallback(final ApplicationEx application)
  {
    super();
    this.application = application;
  }
}
