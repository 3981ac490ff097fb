/*
 * Lists subsegments as a title plus a people count, and a tap opens a direct chat for that
 * subsegment only when the count is positive. Each item is cast to CountedEntry to read its count,
 * so every entry in subsegments must be one, and the listener must be a FriendsFragment for the
 * click cast.
 */
package app.lists;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.esgapp.R;

import app.friends.FriendsFragment;
import app.model.CountedEntry;
import app.model.IntLabel;
import listeners.FriendsActionListener;
import app.ui.TranslationUtils;

import java.util.ArrayList;

public final class SubsegmentAdapter extends RecyclerView.Adapter{

    public FriendsActionListener listener;
    public ArrayList<IntLabel> subsegments;

    public SubsegmentAdapter(FriendsActionListener listener) {
        this.listener = listener;
        subsegments = new ArrayList<>();
    }

    public final class SubsegmentViewHolder extends RecyclerView.ViewHolder{

        public TextView titleText;
        public TextView subtitleText;

        public IntLabel subsegment;

        public SubsegmentViewHolder(View root) {
            super(root);
            titleText = (TextView) root.findViewById(R.id.tv_title);
            subtitleText = (TextView) root.findViewById(R.id.tv_subtitle);

            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // subsegment holds the item bound last in onBindViewHolder; a count of 0 or
                    // less ignores the tap.
                    IntLabel subseg = subsegment;
                    CountedEntry casted = (CountedEntry) subsegment;
                    if (casted.count > 0) {
                        ((FriendsFragment) listener).openDirectChat(subseg.code);
                    }
                }
            });
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos){
        SubsegmentViewHolder svh = (SubsegmentViewHolder)holder;
        IntLabel subsegment = subsegments.get(pos);

        svh.titleText.setText(subsegment.label);
        CountedEntry casted = (CountedEntry) subsegment;
        // The singular text is used only for exactly 1, and 0 and every other count use the
        // plural. The format fills in the count, so 3 goes into the plural string.
        String personas = TranslationUtils.getTranslation(casted.count == 1 ? R.string.TR_PERSONA : R.string.TR_PERSONAS);
        svh.subtitleText.setText(String.format(personas, casted.count));
        // Stored so the click listener can read which item this reused holder now shows.
        svh.subsegment = subsegment;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subsegment, parent, false);
        return new SubsegmentViewHolder(root);
    }

    @Override
    public final int getItemCount() {
        return subsegments.size();
    }
}
