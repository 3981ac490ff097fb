// Stand-in for the flag registry of Google Play services' config flags (internal under an
// obfuscated name).
package config;

public final class FlagRegistry {
    public static final FlagState STATE = new FlagState();

    private FlagRegistry() {
    }
}
