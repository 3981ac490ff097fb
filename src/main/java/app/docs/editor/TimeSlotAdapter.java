/*
 * RecyclerView adapter that shows times in milliseconds as hour:minute labels. The row at
 * selectedIndex is black and larger, and the others are gray and smaller. A null entry keeps its
 * row's space but hides it. items and selectedIndex are public fields, so the caller must call a
 * notify method after changing them for rows to redraw.
 */
package app.docs.editor;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util3.ColorUtils;
import app.ui.AppFonts;

import com.iseazy.esgapp.R;

import java.util.ArrayList;
import java.util.Calendar;

public final class TimeSlotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList items;
    public int selectedIndex;
    public Context context;

    public TimeSlotAdapter(Context context1) {
        this.context = context1;
        this.items = new ArrayList();
        // Starts with an empty list and the third row (index 2) selected.
        this.selectedIndex = 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Long value = (Long) items.get(position);
        // Entries must be Long or null. A null entry hides its row with INVISIBLE rather than
        // GONE, so the row still takes its slot.
        if (value != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(value);

            TimeSlotViewHolder timeSlotViewHolder = (TimeSlotViewHolder) viewHolder;
            // The hour is not zero-padded. The minute shows 00 when it is zero and 30 for any
            // other value, so 9:00 gives "9:00" and 14:30 gives "14:30".
            timeSlotViewHolder.timeText.setText(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)) + ":" +
                    ((calendar.get(Calendar.MINUTE) == 0 ? "00" : "30")));
            // Sizes are set in pixels from dimension resources. Both branches set color and size
            // so that a recycled view does not keep the other style.
            if (this.selectedIndex == position) {
                timeSlotViewHolder.timeText.setTextColor(Color.BLACK);
                timeSlotViewHolder.timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_24pt));
            } else {
                ColorUtils.applyTextColor(this.context, R.color.colorTextGray, timeSlotViewHolder.timeText);
                timeSlotViewHolder.timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_18pt));
            }
            // Visibility is restored because a recycled view may have been hidden by a null entry.
            timeSlotViewHolder.root.setVisibility(View.VISIBLE);
        } else {
            final TimeSlotViewHolder timeSlotViewHolder = (TimeSlotViewHolder) viewHolder;
            timeSlotViewHolder.root.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TimeSlotViewHolder(android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class TimeSlotViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        public View root;

        public TimeSlotViewHolder(View itemView) {
            super(itemView);
            this.timeText = (TextView) itemView.findViewById(R.id.tv_time);
            this.root = itemView;
            // The bold typeface is set once per holder rather than on every bind.
            this.timeText.setTypeface(AppFonts.getInstance().boldTypeface);
        }
    }
}
