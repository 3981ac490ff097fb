/*
 * IntLabel plus a public count that the three-argument constructor sets.
 */
package app.model;

public final class CountedEntry extends IntLabel {
    public int count;

    public CountedEntry(int i, String str, int i2) {
        super(i, str);
        this.count = i2;
    }

    public CountedEntry() {
    }
}
