/*
 * Binds gallery images into a list, scaling each so its longer side equals imageHeight. When width
 * and height are stored, Glide loads the image at the computed size straight away. Without them,
 * the image loader fetches the bitmap first and the size is derived from it afterwards. Tapping an
 * image or its placeholder opens the image's first shortcut. Both views are then disabled for
 * three seconds, until EnableButtonsRunnable re-enables them, so a second tap in that window does
 * nothing.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.esgapp.R;

import app.document.DocumentNavigator;
import app.model.GalleryImageEntity;
import app.model.ShortcutItem;
import app.util.NetworkUtils;
import app.util2.StringUtils;

import app.holder.ApplicationHolder;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import com.bumptech.glide.Glide;

public final class GalleryImageAdapter extends GalleryAdapter {
    /**
     * Pixel length given to the longer side of every image; portrait spacers pad the narrower
     * width out toward this same length.
     */
    public int imageHeight;

    public GalleryImageAdapter(Context context, int imageHeight, int mode) {
        super(context, mode);
        this.imageHeight = imageHeight;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_image, parent, false);
        GalleryViewHolder holder = new GalleryImageHolder(view);
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
        view.setLayoutParams(p);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GalleryImageEntity image = (GalleryImageEntity) items.get(position);
        final GalleryImageHolder holder = (GalleryImageHolder) viewHolder;
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
        // Both dimensions must be present and non-zero; a zero height would make the ratio in
        // adjustImageSize a division by zero.
        if (image.getWidth() != null && image.getHeight() != null &&
                image.getWidth() != 0L && image.getHeight() != 0L) {
            adjustImageSize(image.getWidth(), image.getHeight(), holder, params);
            Glide.with(context).load(image.getLocalUri()).override(params.width, params.height)
                    .centerCrop().into(holder.image);
        } else {
            // Without stored dimensions, the bitmap is loaded first and measured afterwards
            ((WikiQuizApplication) ApplicationHolder.application).imageLoader.loadImage(StringUtils.toUrl(image.getLocalUri()), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
                    // The holder may be rebound to another position before the load finishes, so a
                    // bitmap from an older bind is dropped by the position check.
                    if (bitmap != null && holder.getAdapterPosition() == position) {
                        holder.image.setImageBitmap(bitmap);
                        adjustImageSize(bitmap.getWidth(), bitmap.getHeight(), holder, params);
                    }
                }
            });
        }
        // The placeholder shows only when the device is offline and the image is not downloaded.
        holder.placeholder.setVisibility(NetworkUtils.isConnected(context) || image.isDownloaded() ? View.GONE : View.VISIBLE);
        View.OnClickListener listener = view -> {
            // Images with no shortcut items ignore taps.
            if (image.getItems().size() > 0) {
                holder.image.setEnabled(false);
                holder.placeholder.setEnabled(false);
                DocumentNavigator.openShortcut(context, (ShortcutItem) image.getItems().get(0), sourceIndex, false);
                // The Handler is bound to the current thread's looper, the main thread during
                // binding, so both views are re-enabled there after 3000 ms.
                new Handler().postDelayed(new EnableButtonsRunnable(holder), 3000);
            }
        };
        holder.image.setOnClickListener(listener);
        holder.placeholder.setOnClickListener(listener);
    }

    /**
     * Writes into params in place so the longer side equals imageHeight. With imageHeight 300, a
     * 600x900 image gets ratio 0.667, height 300, width 200 and spacer 50. A 900x600 image gets
     * width 300, height 200 and bottom alignment. Both spacers are hidden first.
     */
    public void adjustImageSize(long w, long h, GalleryImageHolder holder,
                                RelativeLayout.LayoutParams params) {
        float ratio = w / (float) h;
        holder.startView.setVisibility(View.GONE);
        holder.endView.setVisibility(View.GONE);
        if (h >= w) {
            params.height = imageHeight;
            params.width = (int) (params.height * ratio);
            int spacerWidth = (int) ((imageHeight - params.width) / 2f);
            // Only the first item gets a start spacer and only the last an end spacer; with a
            // single item, only the start one applies.
            if (holder.getAdapterPosition() == 0) {
                holder.startView.setLayoutParams(new RelativeLayout.LayoutParams(spacerWidth, ViewGroup.LayoutParams.MATCH_PARENT));
                holder.startView.setVisibility(View.VISIBLE);
            } else if (holder.getAdapterPosition() == getItemCount() - 1) {
                RelativeLayout.LayoutParams spacerParams = new RelativeLayout.LayoutParams(spacerWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                spacerParams.addRule(RelativeLayout.RIGHT_OF, R.id.img_gallery);
                holder.endView.setLayoutParams(spacerParams);
                holder.endView.setVisibility(View.VISIBLE);
            }
        } else {
            params.width = imageHeight;
            params.height = (int) (params.width / ratio);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
    }

    /**
     * Adds the placeholder view shown for offline, undownloaded images; it shares the image's tap
     * handler.
     */
    public static final class GalleryImageHolder extends GalleryViewHolder {

        public ImageView placeholder;

        public GalleryImageHolder(View view) {
            super(view);
            placeholder = view.findViewById(R.id.img_gallery_placeholder);
        }
    }
}
