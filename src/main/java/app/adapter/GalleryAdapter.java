/*
 * Base adapter holding the GalleryImageEntity list shared by gallery subclasses, which create and
 * bind the rows. setItems replaces the list without redrawing, while sortAndRefresh orders it by
 * each image's sort-order value and redraws everything.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.esgapp.R;

import app.model.GalleryImageEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList items;
    /**
     * Passed on by subclasses when opening a link, as CarouselAdapter does.
     */
    public int sourceIndex;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Copies the list without notifying, so call sortAndRefresh or notify afterwards.
     */
    public final void setItems(List<GalleryImageEntity> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    public static class GalleryViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public View startView;
        public View endView;

        public GalleryViewHolder (View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.img_gallery);
            startView = itemView.findViewById(R.id.view_gallery_start);
            endView = itemView.findViewById(R.id.view_gallery_end);
        }
    }

    /**
     * Sorts in place ascending, so the list order matches the sort-order column before every row
     * is redrawn.
     */
    public final void sortAndRefresh() {
        Collections.sort(items, new GalleryComparator());

        notifyDataSetChanged();
    }

    public GalleryAdapter(Context context, int sourceIndex) {
        this.context = context;
        this.items = new ArrayList();
        this.sourceIndex = sourceIndex;
    }
}
