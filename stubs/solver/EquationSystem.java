// Stand-in for the linear system of the constraint layout solver: it makes a variable per anchor
// and records the fixed value of each variable that an equality sets.
package solver;

import java.util.HashMap;
import java.util.Map;

public class EquationSystem {
    public final Map<Object, Integer> values = new HashMap<>();

    public Object createVariable(Object anchor) {
        // The anchor is ignored and each call makes a new variable, whereas the solver's system
        // keeps one variable per anchor.
        return new Object();
    }

    public void addEquality(Object variable, int value) {
        values.put(variable, value);
    }
}
