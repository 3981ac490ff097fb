/*
 * A single callback. Implementers get only the orientation step as an int.
 */
package app.ui.callbacks;

/**
 * The screen behind an answers scroll view, told when the layout is ready in a new orientation
 * (1 portrait, 2 landscape).
 */
public interface AnswersScrollCallback {
    void onLayoutReady(int step);
}
