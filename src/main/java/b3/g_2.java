/*
 * Combines two classes into one hash-map key that compares by class identity.
 */
package b3;

/**
 * Map key made of a data class and a resource class; keys with the same two classes are equal.
 */
public final class g_2 {
    public Class<?> first;
    public Class<?> second;

    public g_2() {
    }

    public g_2(Class<?> first, Class<?> second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof g_2)) {
            return false;
        }
        g_2 other = (g_2) o;
        // Identity comparison is enough because each loaded class has one Class object; two nulls
        // also match.
        return first == other.first && second == other.second;
    }

    @Override
    public int hashCode() {
        // Mixes both hashes as 31 times the first plus the second, matching equals. The fields are
        // public, so a key changed while stored in a map no longer finds its entry.
        return 31 * (first == null ? 0 : first.hashCode()) + (second == null ? 0 : second.hashCode());
    }
}
