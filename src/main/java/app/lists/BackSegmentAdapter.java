/*
 * Segment strip with a back entry. A segment whose code is -2 shows a back icon instead of its
 * label, and a click on it opens the chat room for parentId. Any other segment opens a direct chat
 * by its code, but only when its count is positive. Clicks cast the listener to FriendsFragment
 * and non-back segments to CountedEntry, so both must have those types.
 */
package app.lists;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.esgapp.R;

import app.friends.FriendsFragment;
import app.model.CountedEntry;
import app.model.IntLabel;
import listeners.FriendsActionListener;

public final class BackSegmentAdapter extends SegmentAdapter{

    public long parentId;

    public BackSegmentAdapter(Context context, FriendsActionListener listener, long parentId) {
        super(context, listener);
        this.parentId = parentId;
    }

    public final class BackSegmentViewHolder extends SegmentAdapter.SegmentViewHolder{

        public ImageView backIcon;

        public BackSegmentViewHolder(View itemView) {
            super(itemView);
            backIcon = (ImageView) itemView.findViewById(R.id.iv_back);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // segment is whatever the last bind call stored, so a click acts on the item
                    // this recycled holder currently shows.
                    long roomId = segment.code;
                    if(roomId == -2) ((FriendsFragment)listener).openChatRoom(parentId);
                    else if(((CountedEntry) segment).count > 0) ((FriendsFragment)listener).openDirectChat(roomId);
                }
            });
        }

        @Override
        public final void bind(IntLabel segment) {
            super.bind(segment);
            // Both visibilities are set on every bind because holders are reused; a former back
            // row would otherwise keep its icon and hide its label.
            if(segment.code == -2){
                label.setVisibility(View.GONE);
                backIcon.setVisibility(View.VISIBLE);
            } else {
                label.setVisibility(View.VISIBLE);
                backIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View b = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_segment, parent, false);
        BackSegmentViewHolder s = new BackSegmentViewHolder(b);
        return s;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BackSegmentViewHolder bsvh = (BackSegmentViewHolder)holder;
        bsvh.bind(segments.get(position));
    }
}
