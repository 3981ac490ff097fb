/*
 * List of labelled segments with a single selection. Each row's background shows whether its code
 * equals selectedId, and tapping a row toggles the selection and tells the FriendsFragment
 * listener to open that chat room. setSegments puts an all entry with code -1 in front. Because -1
 * is also the no-selection value, the all entry looks selected whenever nothing else is.
 */
package app.lists;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.esgapp.R;

import app.friends.FriendsFragment;
import app.model.CountedEntry;
import app.model.IntLabel;
import listeners.FriendsActionListener;
import app.ui.AppFonts;
import app.ui.TranslationUtils;

import java.util.ArrayList;

public class SegmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Static, so it is translated once when the class loads and is shared by all adapters.
     */
    public static final String allSegmentLabel = TranslationUtils.getTranslation(R.string.TR_TODOS);
    public FriendsActionListener listener;
    public ArrayList<IntLabel> segments;
    /**
     * -1 means no selection, and it also matches the all segment's code.
     */
    public long selectedId = -1;

    public SegmentAdapter(Context context, FriendsActionListener listener) {
        this.context = context;
        this.listener = listener;
        segments = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View b = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_segment, parent, false);
        SegmentViewHolder s = new SegmentViewHolder(b);
        return s;
    }

    public class SegmentViewHolder extends RecyclerView.ViewHolder {

        public TextView label;
        public IntLabel segment;
        public View root;

        public SegmentViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            label = (TextView) itemView.findViewById(R.id.tv_segment);
            label.setTypeface(AppFonts.getInstance().condensedBoldTypeface);
            label.setTextColor(Color.WHITE);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the selected segment clears the selection. Example: with selectedId
                    // 5, tapping code 5 opens room -1, and tapping code 7 selects and opens room
                    // 7.
                    long newId = segment.code == selectedId ? -1 : segment.code;
                    selectedId = newId;
                    ((FriendsFragment) listener).openChatRoom(newId);
                }
            });
        }

        public void bind(IntLabel segment) {
            this.segment = segment;
            // The background is chosen on every bind so reused rows show the current selection
            // state.
            root.setBackground(selectedId == segment.code ? context.getResources().getDrawable(R.drawable.bg_corner_dark_gray) :
                    context.getResources().getDrawable(R.drawable.bg_border_trans_plus_white));
            label.setText(segment.label);
        }
    }

    /**
     * Mete los segmentos en @segments y también el segmento "Todos"
     */
    public final void setSegments(ArrayList<IntLabel> received){
        // A null or empty list leaves no rows, not even the all entry. Three received segments
        // give four rows, with the all entry at position 0 and a count of -1.
        segments.clear();
        if (received != null && received.size() > 0){
            segments.add(new CountedEntry(-1, allSegmentLabel, -1));
            segments.addAll(received);
        }
    }

    @Override
    public final int getItemCount() {
        return segments.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SegmentViewHolder svh = (SegmentViewHolder)holder;
        svh.bind(segments.get(position));
    }
}
