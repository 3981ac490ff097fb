/*
 * A holder for a value, count, label and timestamp; value may be null.
 */
package model2;

public final class Measurement {
    public Double value;
    public int count;
    public String label;
    public long timestamp;
}
