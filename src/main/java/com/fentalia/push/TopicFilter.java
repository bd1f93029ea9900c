package com.fentalia.push;

/**
 * A registered topic: corporation id (key) and application id (value).
 */
final class TopicFilter
{
    String key;
    String value;

    TopicFilter(String k, String v)
    {
        key = k;
        value = v;
    }
}
