/*
 * Lists topics as single-choice chips. A tap selects the chip's topic id, or clears the selection
 * when that topic was already selected. It then restyles only the tapped row and reports the new
 * id, or null, to the listener. The context passed in must implement TopicListener, since the
 * constructor casts it.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.esgapp.R;

import app.model.ArticleSummary;
import app.model.CurrentColorRecord;
import app.ui.AppFonts;
import app.ui.DrawableUtils;

import java.util.ArrayList;

public final class TopicAdapter extends RecyclerView.Adapter {

    public ArrayList<ArticleSummary> topics;

    public TopicListener listener;

    /**
     * Id of the selected topic, or null for none; it is compared with each ArticleSummary's id at
     * bind time.
     */
    public String selectedTopic;

    public Context context;

    public TopicAdapter(Context context) {
        this.context = context;
        this.listener = (TopicListener) context;
        topics = new ArrayList<ArticleSummary>();
    }

    @Override
    public int getItemCount() {
        return this.topics.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic, parent, false);
        return new TopicAdapter.TopicHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TopicHolder topicHolder = (TopicHolder) holder;
        updateTopicStyle(topicHolder, position);
        ArticleSummary topic = this.topics.get(position);
        topicHolder.label.setText(topic.title);
    }

    public void updateTopicStyle(TopicHolder holder, int position) {
        if (this.selectedTopic != null && this.selectedTopic.equals(this.topics.get(position).id)) {
            holder.label.setBackground(DrawableUtils.stateBackground(CurrentColorRecord.findCurrent().getColorValue(), -1, 1, 300));
            holder.label.setTextColor(CurrentColorRecord.findCurrent().getErrorColorValue());
            return;
        }
        holder.label.setBackground(DrawableUtils.stateBackground(this.context.getResources().getColor(R.color.colorBackgroundGrayButton), CurrentColorRecord.findCurrent().getColorValue(), 0, 300));
        // -16777216 is opaque black, the unselected text colour.
        holder.label.setTextColor(-16777216);
    }

    public interface TopicListener {

        void onTopicSelected(String topicId);
    }

    public final class TopicHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public TopicHolder(View v) {
            super(v);
            this.label = v.findViewById(R.id.tv_tag);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TopicHolder holder = TopicHolder.this;
                    // With topic "a" selected, tapping "a" sets null and tapping "b" sets "b".
                    holder.getOuter().selectedTopic = holder.getOuter().topics.get(holder.getAdapterPosition()).id.equals(TopicAdapter.this.selectedTopic) ? null : holder.getOuter().topics.get(holder.getAdapterPosition()).id;
                    holder.getOuter().updateTopicStyle(holder, holder.getAdapterPosition());
                    TopicAdapter.this.listener.onTopicSelected(TopicAdapter.this.selectedTopic);
                }
            });
            this.label.setTypeface(AppFonts.getInstance().mediumTypeface);
        }

        final TopicAdapter getOuter() {
            return TopicAdapter.this;
        }
    }
}
