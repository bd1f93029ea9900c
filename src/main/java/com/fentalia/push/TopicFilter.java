/*
 * Holds one registered topic as a plain pair of strings whose fields stay mutable within the
 * package.
 */
package com.fentalia.push;

/**
 * A registered topic: corporation id (key) and application id (value).
 */
final class TopicFilter
{
    String key;
    String value;

    TopicFilter(String key, String value)
    {
        this.key = key;
        this.value = value;
    }
}
