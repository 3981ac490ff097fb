// Stand-in for the flag source of Google Play services' config flags (internal under an obfuscated
// name): resolve() gives a builder of one flag value, which is off unless a flag service says
// otherwise; no flag service runs here.
package flags;

public final class FlagSource {
    public static final FlagSource instance = new FlagSource();

    public Builder resolve() {
        return new Builder();
    }

    public static final class Builder {
        public Object build() {
            return Boolean.FALSE;
        }
    }
}
