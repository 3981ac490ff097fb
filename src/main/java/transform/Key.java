/*
 * Lets a key feed its identifying bytes into a shared MessageDigest; the checked exception covers
 * turning strings into bytes.
 */
package transform;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * Identifies a cached resource; equal keys must feed the same bytes to the digest.
 */
public interface Key {
    void updateDigest(MessageDigest messageDigest) throws UnsupportedEncodingException;
}
