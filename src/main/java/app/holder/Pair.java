/*
 * A mutable pair whose fields are typed wider than the constructor's parameters, so either field
 * can later hold other values.
 */
package app.holder;

import app.data.CopyableData;
import app.entity.BaseIntEntity;

public final class Pair {
    public Object first;
    public Cloneable second;

    public Pair(BaseIntEntity first, CopyableData second) {
        this.first = first;
        this.second = second;
    }
}
