// Stand-in for the script engine's sparse array value (Google Play services internal).
package engine;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ArrayValue implements Value {
    private final List<Value> elements = new ArrayList<>();

    public int length() {
        return elements.size();
    }

    public boolean hasElement(int index) {
        return index >= 0 && index < elements.size() && elements.get(index) != null;
    }

    public Value get(int index) {
        return hasElement(index) ? elements.get(index) : null;
    }

    public void set(int index, Value value) {
        while (elements.size() <= index) elements.add(null);
        elements.set(index, value);
    }

    /** The indices that hold an element, in order. */
    public Iterator<Integer> indexIterator() {
        List<Integer> indices = new ArrayList<>();
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i) != null) indices.add(i);
        }
        return indices.iterator();
    }

    @Override
    public Boolean asBoolean() {
        return true;
    }
}
