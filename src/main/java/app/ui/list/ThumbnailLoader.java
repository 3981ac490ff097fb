/*
 * Runnable that loads a decorator row's banner images from the item's first one or two categories.
 * Each category is cast to GalleryImageEntity, and its local URI, turned into a URL, is loaded
 * center-cropped with ic_trans as the placeholder. The first banner is requested unconditionally,
 * so the item needs at least one category. The second is requested only when bannerImage2 exists
 * and a second category is present.
 */
package app.ui.list;

import android.content.Context;

import imageloader.ImageLoader;
import imageloader.ImageRequest2;
import app.model.GalleryImageEntity;
import app.model.ContentItem;
import app.util2.StringUtils;

import com.iseazy.esgapp.R;

public final class ThumbnailLoader implements Runnable {
    public final DecoratorHolder holder;
    public final Context context;
    public final ContentItem item;

    public ThumbnailLoader(DecoratorHolder holder, Context context, ContentItem item) {
        this.holder = holder;
        this.context = context;
        this.item = item;
    }

    @Override
    public void run() {
        ImageRequest2 request = ImageLoader.with(context).load(StringUtils.toUrl(((GalleryImageEntity)item.getCategories().get(0)).getLocalUri())).centerCrop();
        request.placeholderResId = R.drawable.ic_trans;
        request.into(holder.bannerImage1);
        if (holder.bannerImage2 != null && item.getCategories().size() > 1) {
            ImageRequest2 secondRequest = ImageLoader.with(context).load(StringUtils.toUrl(((GalleryImageEntity)item.getCategories().get(1)).getLocalUri())).centerCrop();
            secondRequest.placeholderResId = R.drawable.ic_trans;
            secondRequest.into(holder.bannerImage2);
        }
    }
}
