/*
 * Shows a flat list of avatar records as a grid of rows with three images each, so row p uses list
 * entries 3p, 3p+1 and 3p+2. Binding loads each entry's URL through ImageLoader and attaches one
 * of three slot-specific click listeners. At tap time, those listeners read this adapter's list
 * and listener field to choose the URL they pass on. Callers fill the public avatars list, and the
 * row count rounds up so that a final partial row is still shown.
 */
package app.avatar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.esgapp.R;

import app.model.CurrentColorRecord;
import app.model.SortableRecord;
import app.model.UserSession;

import java.util.ArrayList;

import app.ui.ImageLoader;

import android.view.LayoutInflater;

public final class AvatarAdapter extends RecyclerView.Adapter {
    /**
     * Read on every bind and every click, so the row count and the slot indexes always come from
     * its current contents.
     */
    public ArrayList<SortableRecord> avatars = new ArrayList<>();
    /**
     * The click listeners check this at tap time; while it is null, taps on any avatar do nothing.
     */
    public AvatarSelectionListener listener;

    public AvatarAdapter() {
        UserSession.getCurrent();
        CurrentColorRecord.findCurrent();
    }

    public final static class AvatarViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView1;
        public ImageView avatarView2;
        public ImageView avatarView3;

        public AvatarViewHolder(View view){
            super(view);
            CurrentColorRecord.findCurrent();
            this.avatarView1 = view.findViewById(R.id.img_item_avatar_1);
            this.avatarView2 = view.findViewById(R.id.img_item_avatar_2);
            this.avatarView3 = view.findViewById(R.id.img_item_avatar_3);
        }
        }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        AvatarViewHolder avatarholder = (AvatarViewHolder) holder;

        // The first slot never needs a bounds check: with ceil(size/3) rows, 3p is always below
        // size, e.g. 7 avatars give rows 0 to 2 and row 2 starts at index 6.
        ImageLoader.getInstance().display(avatarholder.avatarView1,avatars.get(position*3).getUrl());
        avatarholder.avatarView1.setOnClickListener(new FirstAvatarClickListener(this,avatarholder));

        // The second and third slots are filled only when that index exists; otherwise the slot's
        // image and listener are cleared.
        if(avatarholder.getAdapterPosition()*3+1 < avatars.size()) {
            ImageLoader.getInstance().display(avatarholder.avatarView2,avatars.get(avatarholder.getAdapterPosition()*3+1).getUrl());
            avatarholder.avatarView2.setOnClickListener(new SecondAvatarClickListener(this,avatarholder));
        } else {
            // Holders are recycled, so an empty slot must drop the image and listener it may still
            // hold from an earlier row.
            avatarholder.avatarView2.setImageDrawable(null);
            avatarholder.avatarView2.setOnClickListener(null);
        }

        if(avatarholder.getAdapterPosition()*3+2 < avatars.size()) {
            ImageLoader.getInstance().display(avatarholder.avatarView3,avatars.get(avatarholder.getAdapterPosition()*3+2).getUrl());
            avatarholder.avatarView3.setOnClickListener(new ThirdAvatarClickListener(this,avatarholder));
        } else {
            avatarholder.avatarView3.setImageDrawable(null);
            avatarholder.avatarView3.setOnClickListener(null);
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_avatars,parent,false);

        return new AvatarViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Dividing by 3.0 keeps the fraction so the last partial row is counted: 7 avatars give
        // ceil(2.33) = 3 rows, and an empty list gives 0.
        return (int) Math.ceil(avatars.size() / 3.0);
    }
}
