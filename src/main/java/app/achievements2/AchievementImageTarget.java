/*
 * Image-loader callback tied to one holder and one record. When a bitmap arrives, it is shown as
 * is for an achieved record and as a tinted copy otherwise, and the image is then made visible.
 * Start, cancel and failure do nothing, so the image stays in the GONE state set by the adapter.
 */
package app.achievements2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import app.model.EmptyRecord;

import com.iseazy.esgapp.R;

public final class AchievementImageTarget implements ImageLoadingListener {
    public final AchievementAdapter.AchievementViewHolder holder;
    public final EmptyRecord state;
    public final AchievementAdapter adapter;

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // A null bitmap is ignored and leaves the image hidden.
        if (bitmap != null) {
            EmptyRecord state = this.state;
            // The achieved flag is stored as a Boolean and unboxed here.
            if ((Boolean) state.fieldValues.get(state.table4.userAchievementColumn)) {
                this.holder.image.setImageBitmap(bitmap);
            } else {
                ImageView image = this.holder.image;
                int color = this.adapter.context.getResources().getColor(R.color.colorDisabled);
                // Not yet achieved: show a copy tinted with the disabled color
                Bitmap tinted = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() - 1, bitmap.getHeight() - 1).copy(Bitmap.Config.ARGB_8888, true);
                Paint paint = new Paint();
                // The copy was made mutable so a Canvas can draw into it. The multiply mask
                // 0xFF000000 zeroes every RGB channel and the add term supplies colorDisabled, so
                // the filter turns each color into the disabled color and leaves alpha untouched.
                paint.setColorFilter(new LightingColorFilter(-16777216, color));
                image.setImageBitmap(tinted);
                new Canvas(tinted).drawBitmap(tinted, 0.0F, 0.0F, paint);
            }
            this.holder.image.setVisibility(android.view.View.VISIBLE);
        }
    }

    public AchievementImageTarget(AchievementAdapter adapter, EmptyRecord state, AchievementAdapter.AchievementViewHolder holder) {
        this.adapter =  adapter;
        this.state = state;
        this.holder = holder;
    }
}
