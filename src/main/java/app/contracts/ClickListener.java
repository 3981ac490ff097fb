/*
 * A click callback with no view argument, unlike View.OnClickListener.
 */
package app.contracts;

public interface ClickListener {
    void onClick();
}
