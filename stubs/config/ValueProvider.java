// Stand-in for the value-supplier interface of Google Play services' config flags (internal under
// an obfuscated name): a class that supplies one flag value.
package config;

public interface ValueProvider {
    Object get();
}
