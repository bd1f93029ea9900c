/*
 * Derives a hex MD5 key from a device id and a salt.
 */
package com.fentalia.push;

import java.security.MessageDigest;

final class HashUtil
{
    /**
     * Hex MD5 of the device id followed by the salt; the app key sent in heartbeats.
     */
    static String hash(String deviceId, String salt)
    {
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest((deviceId + salt).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            // Masking each byte to 0 to 255 and formatting with %02x gives exactly two lowercase
            // digits per byte, 32 characters in all.
            for (int i = 0; i < digest.length; i++)
                sb.append(String.format("%02x", digest[i] & 0xFF));
            return sb.toString();
        }
        catch (Exception ex)
        {
            // Any failure, such as a missing MD5 or UTF-8 provider, returns the device id
            // unhashed.
            return deviceId;
        }
    }
}
