/*
 * View holder for a decorator row. It looks up the two banner images, collects them into a list,
 * tints the decorator background, and keeps the callbacks so ExtendedDividerSizer, ThumbnailLoader
 * and ResultClickListener can reach the adapter through the holder.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.KeyboardUtils;

import com.iseazy.esgapp.R;

import java.util.ArrayList;

public final class DecoratorHolder extends RecyclerView.ViewHolder {
    public ImageView bannerImage1;
    public ImageView bannerImage2;
    public ArrayList<ImageView> banners;
    public final DocumentViewHolder.DocumentCallbacks listener;
    public View decoratorView;
    public View extendedDivider;

    public DecoratorHolder(View itemView, String color, DocumentViewHolder.DocumentCallbacks listener) {
        super(itemView);
        bannerImage1 = itemView.findViewById(R.id.iv_item_decorator_banner1);
        bannerImage2 = itemView.findViewById(R.id.iv_item_decorator_banner2);
        banners = new ArrayList<>();
        banners.add(bannerImage1);
        banners.add(bannerImage2);
        decoratorView = itemView.findViewById(R.id.item_decorator);
        // An empty color string leaves the background opaque white, 0xFFFFFFFF; any other value
        // goes through KeyboardUtils.parseColor.
        decoratorView.setBackgroundColor(!color.equals("") ? KeyboardUtils.parseColor(color) : 0xFFFFFFFF);
        extendedDivider = itemView.findViewById(R.id.view_extended_divider);
        this.listener = listener;
    }
}
