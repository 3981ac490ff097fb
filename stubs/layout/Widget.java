// Stand-in for a widget of the constraint layout solver, whose own class keeps these values under
// other names: its anchors, size, position and how each dimension is resolved.
package layout;

public class Widget {
    public int[] dimensionBehaviours = new int[2];
    public int horizontalResolution;
    public int verticalResolution;
    public int x;
    public int y;
    public int width;
    public int height;
    public int minWidth;
    public int minHeight;
    public int baselineDistance;
    public int visibility;
    public final Anchor leftAnchor = new Anchor();
    public final Anchor topAnchor = new Anchor();
    public final Anchor rightAnchor = new Anchor();
    public final Anchor bottomAnchor = new Anchor();
    public final Anchor baselineAnchor = new Anchor();

    /** One side of a widget: its margin and the solver variable that places it. */
    public static final class Anchor {
        public int margin;
        public Object variable;
    }
}
