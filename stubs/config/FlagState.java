// Stand-in for the flag-defaults holder of Google Play services' config flags (internal under an
// obfuscated name); reading FlagRegistry.STATE makes sure it is set up before a flag is read.
package config;

public final class FlagState {
}
