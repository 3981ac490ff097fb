/*
 * Key that adds nothing to a digest; the shared EMPTY instance serves as a signature that leaves
 * the hash unchanged.
 */
package app.signature;

import transform.Key;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public final class EmptySignature implements Key {
    public static final EmptySignature EMPTY = new EmptySignature();


    @Override
    public final void updateDigest(MessageDigest messageDigest) throws UnsupportedEncodingException {
    }
}
