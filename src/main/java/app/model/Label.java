package app.model;

/** Label
 *
 * Simple holder for a text value
 *
 */
public final class Label {

    public String text;

    public Label(String text){
        this.text = text;
    }
}
