// Stand-in for the script engine's function value (Google Play services internal): called with
// its scope and argument values.
package engine;

import java.util.List;

public abstract class FunctionValue implements Value {
    public abstract Value call(Scope scope, List<Value> arguments);

    @Override
    public Boolean asBoolean() {
        return true;
    }
}
