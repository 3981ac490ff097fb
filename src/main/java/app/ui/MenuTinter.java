/*
 * Holds a menu and a colour taken from a Builder, while the shown work is done by static helpers
 * that take everything they need as arguments. Icons are recoloured one item at a time. Bar
 * buttons are told apart from overflow entries through the AppCompat item type. The toolbar and
 * the overflow button are found by walking the view tree, the button by its content description.
 */
package app.ui;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toolbar;

import androidx.appcompat.view.menu.MenuItemImpl;

import java.util.ArrayList;

/** Tints the icons of an options menu, and the toolbar's overflow button, in one colour. */
public final class MenuTinter {

    public final Menu menu;
    public final int color;
    public final Integer tintColor;
    /** The content description that marks the overflow button; null means the toolkit's own. */
    public String overflowKey;
    public ImageView overflowIcon;
    public ViewGroup actionBarGroup;

    public static final class Builder {
        public final Menu menu;
        public int color;

        public Builder(Menu menu) {
            this.menu = menu;
        }
    }

    public MenuTinter(Builder builder) {
        this.menu = builder.menu;
        this.color = builder.color;
        this.tintColor = builder.color;
    }

    public static void tintItem(MenuItem item, int color) {
        Drawable icon = item.getIcon();
        if (icon != null) {
            // mutate gives this item its own drawable state, so the colour filter doesn't spread
            // to other views that share the same drawable resource. SRC_ATOP keeps the icon's
            // alpha and replaces its colours.
            icon = icon.mutate();
            icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            item.setIcon(icon);
        }
    }

    /** Whether the item shows as a button on the bar rather than in the overflow list. */
    public static boolean isActionItem(MenuItem item) {
        // Items that are not MenuItemImpl, such as items of a framework menu, always count as not
        // on the bar.
        return item instanceof MenuItemImpl && ((MenuItemImpl) item).isActionButton();
    }

    /** The first toolbar in the view tree under root, or null. */
    public static ViewGroup findToolbarGroup(ViewGroup root) {
        // The search is depth-first in child order, so a toolbar in an earlier subtree wins over a
        // shallower one later in the tree. Both the framework and the AndroidX toolbar count.
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof Toolbar || child instanceof androidx.appcompat.widget.Toolbar) {
                return (ViewGroup) child;
            }
            if (child instanceof ViewGroup) {
                ViewGroup found = findToolbarGroup((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The overflow button of the activity's bar, found by its content description. */
    public static ImageView findOverflowIcon(Activity activity, String key) {
        if (key == null) {
            // With no key, it uses the AppCompat string that its overflow button carries as
            // content description, in the current locale.
            key = activity.getString(androidx.appcompat.R.string.abc_action_menu_overflow_description);
        }
        ArrayList<View> views = new ArrayList<>();
        // Content descriptions match case-insensitively and as substrings, so any view whose
        // description contains the key is collected. The first ImageView found is returned, and
        // null is returned when none matches.
        activity.getWindow().getDecorView().findViewsWithText(views, key, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View view : views) {
            if (view instanceof ImageView) {
                return (ImageView) view;
            }
        }
        return null;
    }
}
