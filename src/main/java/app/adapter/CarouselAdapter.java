/*
 * Binds gallery images into rows of one shared height. Each row's width follows its image's aspect
 * ratio, the image is loaded with Glide, and a tap opens the image's first link. setCarouselSize
 * fixes the shared height before binding. onBindViewHolder sizes the container, loads the image
 * and wires the tap, and EnableRunnable re-enables the tap after a delay.
 */
package app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.esgapp.R;

import app.document.DocumentNavigator;
import app.model.GalleryImageEntity;
import app.model.ShortcutItem;
import app.util.DimensionUtils;
import com.bumptech.glide.Glide;
import app.util.DimensionUtils;
import imageloader.ImageLoader;
import imageloader.ImageRequestBuilder;

public final class CarouselAdapter extends GalleryAdapter {
    /**
     * Row height in pixels, written only by setCarouselSize; it stays 0 until that method runs.
     */
    public int imageHeight;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holderRaw, int position) {
        final GalleryImageEntity image = (GalleryImageEntity)this.items.get(position);
        final CarouselAdapter.CarouselViewHolder viewHolder = (CarouselAdapter.CarouselViewHolder)holderRaw;

        // The cast holds because onCreateViewHolder inflates with the parent, which gives the item
        // RecyclerView layout params. The -2 below is WRAP_CONTENT, so the row width follows the
        // loaded image.
        RecyclerView.LayoutParams viewLp = (RecyclerView.LayoutParams)viewHolder.container.getLayoutParams();
        // Images with missing or zero sizes are cleared instead of loaded, which also avoids dividing by zero.
        if(image.getImageWidth() != null && image.getImageHeight() != null && image.getImageWidth() != 0 && image.getImageHeight() != 0) {
            // Aspect ratio: an 800x400 image gives 2.0, so with imageHeight 600 Glide is asked for
            // 1200x600 and center-crops to it.
            float imageRelation = (float)image.getImageWidth() / image.getImageHeight().longValue();
            viewLp.width = -2;
            viewLp.height = this.imageHeight;
            viewHolder.container.setLayoutParams(viewLp);
            int height = this.imageHeight;
            Glide.with(this.context).load(image.getImageUrl()).override((int)(height * imageRelation), height)
                    .centerCrop().into(viewHolder.image);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Taps on an image without links do nothing. Otherwise the image is disabled
                    // so repeated taps cannot reopen the first link, and a Handler on the current
                    // thread re-enables it 3000 ms later.
                    if(image.getLinks().size() > 0) {
                        viewHolder.image.setEnabled(false);
                        DocumentNavigator.openShortcut(context, (ShortcutItem)image.getLinks().get(0), sourceIndex, false);
                        (new Handler()).postDelayed(new EnableRunnable(viewHolder), 3000L);
                    }

                }
            };
            viewHolder.image.setOnClickListener(onClickListener);
        } else {
            viewLp.width = -2;
            viewLp.height = this.imageHeight;
            viewHolder.container.setLayoutParams(viewLp);
            // Clearing the Glide target and the listener keeps a recycled holder from showing or
            // opening the previous image.
            Glide.with(this.context).clear(viewHolder.image);
            viewHolder.image.setOnClickListener(null);
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_carrousel_image, parent, false);
        CarouselAdapter.CarouselViewHolder viewHolder = new CarouselAdapter.CarouselViewHolder(view);
        RecyclerView.LayoutParams layoutLp = (RecyclerView.LayoutParams)view.getLayoutParams();
        view.setLayoutParams(layoutLp);
        return viewHolder;
    }

    public final void setCarouselSize(String size) {
        // "LARGE" gives 300dp, "SMALL" 100dp and any other string 200dp, converted to pixels; a
        // null size throws at equals.
        this.imageHeight = DimensionUtils.dp(size.equals("LARGE") ? 300 : (size.equals("SMALL") ? 100 : 200));
    }

    public CarouselAdapter(Context context, int sourceIndex){
        super(context, sourceIndex);
    }

    public static final class CarouselViewHolder extends GalleryAdapter.GalleryViewHolder {
        /**
         * Container whose layout params are rewritten on every bind.
         */
        public View container;

        public CarouselViewHolder(View itemView) {
            super(itemView);
            this.container = itemView.findViewById(R.id.container_carrousel_image);
        }
    }
}
