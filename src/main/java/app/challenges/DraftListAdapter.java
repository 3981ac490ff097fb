/*
 * Lists draft documents with the base document adapter and a custom row holder. Each row hides the
 * generic icon strip. A draft with a scheduled time shows a clock with the date and time. Opening
 * a row asks the action listener for a loading dialog, then opens the document as a draft. The
 * footer is hidden.
 */
package app.challenges;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.iseazy.esgapp.R;

import app.adapter.DocumentAdapter2;
import app.contracts.ActionListener;
import app.document.DocumentNavigator;
import app.model.ContentItem;
import app.util3.ColorUtils;
import app.util.KeyboardUtils;

import java.util.Date;

public final class DraftListAdapter extends DocumentAdapter2 {
    // The draft screen listens for actions only; the base adapter's content listener stays null.
    public ActionListener listener;

    /**
     * Holds the scheduled-time views of a row. The generic icons view is hidden once, when the
     * holder is built, so rebinding never shows it.
     */
    public final class DraftViewHolder extends DocumentHolder {
        public View container;
        public ImageView icon;
        public TextView dateView;
        public TextView timeView;

        public DraftViewHolder(final View view) {
            super(view);

            container = view.findViewById(R.id.container_draft_icons);
            icon = view.findViewById(R.id.iv_draft_icon);
            dateView = view.findViewById(R.id.tv_draft_date);
            timeView = view.findViewById(R.id.tv_draft_time);

            view.findViewById(R.id.icons).setVisibility(View.GONE);
        }
    }

    public DraftListAdapter(final Context context) {
        // The footer flag is set after the base constructor, so it takes effect for this adapter.
        super(context, null, false);
        hideFooter = true;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_smart_list_list_type, parent, false);
        return new DraftViewHolder(view);
    }

    /**
     * Base binding runs first, then the schedule views are adjusted on top of it. Rows with id -1
     * are left as the base binding made them.
     */
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {
        super.onBindViewHolder(holder, i);

        final DraftViewHolder draftHolder = (DraftViewHolder)holder;
        final ContentItem folder = (ContentItem) items.get(i);

        if (folder.getId().longValue() != -1L) {
            // The schedule value is read from the item's fields under the schema's scheduled-at
            // column and cast to Date.
            Date date = (Date)folder.fieldValues.get(folder.schema.scheduledAtColumn);

            // A missing date or a time of 0 counts as unscheduled and hides the clock. Example:
            // getTime() 0 hides it; any other time shows its date and time.
            if (date != null && date.getTime() != 0L) {
                draftHolder.container.setVisibility(View.VISIBLE);
                draftHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_clock));
                ColorUtils.setTextColor(context, R.color.colorTextDarkerGray, draftHolder.dateView);
                draftHolder.dateView.setText(String.format("%s", KeyboardUtils.formatDate(context, date.getTime())));
                draftHolder.timeView.setText(String.format("%s", KeyboardUtils.formatTime(context, date.getTime())));
            } else {
                draftHolder.container.setVisibility(View.GONE);
            }
        }
    }

    /**
     * listener must be assigned before a row is opened, because it is called without a null check.
     */
    @Override
    public final void openItem(ContentItem document, int position, Integer order, String szOrder) {
        // Position and order are ignored. Only the document and the draft type are used. The
        // screen shows its loading dialog while the editor opens and closes it on return.
        listener.showLoadingDialog();
        DocumentNavigator.openDocumentByType(context, document, "TYPE_DRAFT");
    }
}
