// Stand-in for the root widget of the constraint layout solver (see Widget).
package layout;

public class WidgetContainer extends Widget {
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
