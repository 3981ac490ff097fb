// Stand-in for the config flag values of Google Play services (internal under obfuscated names):
// the current values, handed out by provider. They start at 0 and may be set.
package engine;

import java.util.function.Supplier;

public final class FlagStore {
    public static volatile FlagStore current = new FlagStore();
    public static final Supplier<FlagStore> provider = () -> current;

    public long option;
    public long setting;
    public long limit;
    public long value;
    public long level;

    public long option() {
        return option;
    }

    public long setting() {
        return setting;
    }

    public long limit() {
        return limit;
    }

    public long value() {
        return value;
    }

    public long level() {
        return level;
    }
}
