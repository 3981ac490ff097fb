/*
 * Handles taps on the second image of an avatar row by reading entry position*3+1 from the
 * adapter's list and passing its URL to the adapter's listener, cast to SelectAvatarImageActivity.
 */
package app.avatar;

import android.view.View;

import com.zenmeren.wikiquiz.profile.SelectAvatarImageActivity;

import app.model.SortableRecord;

public final class SecondAvatarClickListener implements View.OnClickListener {
    public final AvatarAdapter adapter;
    public final AvatarAdapter.AvatarViewHolder holder;

    public SecondAvatarClickListener(AvatarAdapter adapter, AvatarAdapter.AvatarViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View it) {
        AvatarSelectionListener listener = this.adapter.listener;
        if (listener != null) {
            // The position is read at tap time, and a negative value (the holder has no position)
            // ends the click without a lookup.
            int position = holder.getAdapterPosition();
            if (position < 0) {
                return;
            }
            String avatarUrl = ((SortableRecord) this.adapter.avatars.get(position * 3 + 1)).getUrl();
            ((SelectAvatarImageActivity) listener).returnAvatarUrl(avatarUrl);
        }
    }
}
