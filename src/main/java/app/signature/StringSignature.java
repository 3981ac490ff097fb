/*
 * Key whose identity is a non-null string. Equality and hash code use that string, and the digest
 * receives its UTF-8 bytes, so two signatures with equal strings act as the same key.
 */
package app.signature;

import transform.Key;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Objects;

public final class StringSignature implements Key
{
    public final String signature;

    public StringSignature(final String signature) {
        Objects.requireNonNull(signature, "Signature cannot be null!");
        this.signature = signature;
    }

    @Override
    public final boolean equals(final Object o) {
        boolean result;
        final boolean equal = result = true;
        if (this != o) {
            // An exact class comparison, not instanceof, means a StringSignature never equals an
            // object of another class.
            if (o == null || StringSignature.class != o.getClass()) {
                result = false;
            }
            else {
                final StringSignature stringSignature = (StringSignature)o;
                result = equal;
                if (!this.signature.equals(stringSignature.signature)) {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public final String toString() {
        return "StringSignature{signature='" + this.signature + '\'' + '}';
    }

    @Override
    public final void updateDigest(final MessageDigest messageDigest) throws UnsupportedEncodingException {
        // Encoding explicitly as UTF-8 gives the same bytes whatever the platform's default
        // charset.
        messageDigest.update(this.signature.getBytes("UTF-8"));
    }

    @Override
    public final int hashCode() {
        // Consistent with equals: equal signature strings give equal hashes, as hash-based maps
        // require.
        return this.signature.hashCode();
    }
}
