/*
 * RecyclerView adapter over a public list of PhotoInfo. Each bound row shows the author name and
 * loads the photo URL, center-cropped, into its image. A click on the row passes the photo's id
 * and URL to the ImagesView. Rows are inflated from item_external_image, and their views are
 * looked up once in ImageHolder.
 */
package app.images;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.esgapp.R;

import java.util.ArrayList;

import app.model.PhotoInfo;
import imageloader.ImageLoader;

/**
 * External photos, one a row with its author; a tap hands the photo's id and URL to the view.
 */
public final class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.ImageHolder> {

    public final Context context;
    public final ImagesView view;
    /**
     * The owner fills this list and the adapter only reads it, so whoever edits it must also
     * notify the adapter.
     */
    public final ArrayList<PhotoInfo> items = new ArrayList<>();
    /** The same list, under the name the dialog reads. */
    public final ArrayList<PhotoInfo> photos = items;

    public ImagesAdapter(Context context, ImagesView view) {
        this.context = context;
        this.view = view;
    }

    public static final class ImageHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView author;

        public ImageHolder(View root) {
            super(root);
            image = root.findViewById(R.id.img_external_image);
            author = root.findViewById(R.id.tv_external_image_author);
        }
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_external_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        final PhotoInfo photo = items.get(position);
        holder.author.setText(photo.authorName);
        ImageLoader.get(context).fromUrl(photo.url).centerCrop().into(holder.image);
        // The listener captures the photo from this bind, so a recycled row reports the photo it
        // shows now.
        holder.itemView.setOnClickListener(v -> view.onAssetSelected(photo.id, photo.url));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
