/*
 * Copies the map into a TreeMap for key order, then walks it once while two strings grow in step:
 * the plain text that is hashed and the encoded body that is sent.
 */
package com.weldatra.paysdk.http;

import android.net.Uri;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds a request body: the entries with a value, sorted by key, as "key=value&..." with
 * "&sign=" the MD5 of the unencoded "key=value&..." text.
 */
public class SignUtil {

    public static String sign(Map<String, String> map) {
        StringBuilder plain = new StringBuilder();
        StringBuilder body = new StringBuilder();
        // The TreeMap copy leaves the caller's map unchanged; under natural ordering a null key
        // throws here.
        for (Map.Entry<String, String> entry : new TreeMap<>(map).entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            // Both strings share one separator chosen from plain, so a skipped null value leaves
            // no stray "&".
            String separator = plain.length() == 0 ? "" : "&";
            // Example: {b="x y", a="1"} gives plain "a=1&b=x y" and body "a=1&b=x%20y", followed
            // by "&sign=" and the MD5 of the plain text.
            plain.append(separator).append(entry.getKey()).append('=').append(entry.getValue());
            body.append(separator).append(entry.getKey()).append('=')
                    .append(Uri.encode(entry.getValue()));
        }
        // An empty map, or one whose values are all null, gives "" rather than a bare sign.
        if (plain.length() == 0) {
            return "";
        }
        return body.append("&sign=").append(md5(plain.toString())).toString();
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // %032x pads with zeros, so a digest that starts with zero bytes still gives 32
            // lowercase hex characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
