/*
 * A callback that receives the new step number whenever a step changes.
 */
package quiz;

public interface OnStepChangeListener {
    void onStepChanged(int step);
}
