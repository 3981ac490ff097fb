/*
 * Colours the overflow icon of a MenuTinter's menu with the holder's tint. It first walks each
 * menu item and each submenu item. Only when a tint colour is set does it look up the overflow
 * icon, store it back on the holder and apply the tint. Nothing is coloured if the tint is null or
 * no icon is found.
 */
package app.ui;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import java.util.Objects;

/**
 * Aplica el color de tinte al icono de overflow del menú
 */
public final class MenuTintRunnable implements Runnable {
    public final Activity activity;
    public final MenuTinter menuHolder;

    public MenuTintRunnable(MenuTinter gameMeta, Activity activity) {
        this.menuHolder = gameMeta;
        this.activity = activity;
    }

    @Override
    public final void run() {
        Integer tint;
        int size = this.menuHolder.menu.size();
        for (int i = 0; i < size; i++) {
            MenuItem item = this.menuHolder.menu.getItem(i);
            if (!MenuTinter.isActionItem(item)) {
                Objects.requireNonNull(this.menuHolder);
                Objects.requireNonNull(this.menuHolder);
            }
            if (item.hasSubMenu()) {
                Menu subMenu = item.getSubMenu();
                for (int j = 0; j < subMenu.size(); j++) {
                    subMenu.getItem(j);
                    Objects.requireNonNull(this.menuHolder);
                    Objects.requireNonNull(this.menuHolder);
                }
            }
        }
        MenuTinter gameMeta = this.menuHolder;
        if (gameMeta.tintColor == null) {
            Objects.requireNonNull(gameMeta);
            return;
        }
        // The icon is looked up again on every run and overwrites the holder's cached field, even
        // when the lookup returns null.
        gameMeta.overflowIcon = MenuTinter.findOverflowIcon(this.activity, gameMeta.overflowKey);
        MenuTinter holder = this.menuHolder;
        ImageView overflowIcon = holder.overflowIcon;
        Objects.requireNonNull(holder);
        // The tint is read again after the lookup, and both the icon and the colour must be
        // non-null before any filter is applied.
        if (overflowIcon == null || (tint = holder.tintColor) == null) {
            return;
        }
        // ImageView.setColorFilter(int) uses SRC_ATOP, so the icon's opaque pixels take the tint
        // colour and keep their transparency.
        overflowIcon.setColorFilter(tint.intValue());
    }
}
