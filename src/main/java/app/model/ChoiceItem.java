/*
 * Plain mutable data holder with public fields and no methods of its own.
 */
package app.model;

public class ChoiceItem
{
    public String key;
    public String text;
    public int index;
    public int count;
    public boolean selected;
}
