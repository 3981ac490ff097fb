/*
 * Holds a document row with points, hit, rank and estimated-time texts and an action button with a
 * tries line. Lookups, colours and typefaces are all set once in the constructor. Only the view
 * button opens the document, through a DocumentInfoClickListener that reads this holder's document
 * when clicked.
 */
package app.ui.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.CurrentColorRecord;
import app.ui.AppFonts;
import com.iseazy.esgapp.R;

public final class DocumentStatsHolder extends DocumentViewHolder {

    public ImageView iconVeil;

    public ImageView pointsIcon;

    public View informationContainer;

    public TextView buttonText;

    public TextView buttonTriesText;

    public TextView pointsText;

    public TextView pointsPlusSignText;

    public TextView hitText;

    public TextView hitLabelText;

    public TextView rankText;

    public TextView rankLabelText;

    public TextView estimatedTimeLabelText;

    public TextView timeText;

    public View infoButton;

    public View viewButton;

    /**
     * Colours come from the current colour record and typefaces from the shared font instance,
     * both read once here rather than on each bind.
     */
    public DocumentStatsHolder(Context context, DocumentCallbacks callback, View itemView) {

        super(context, callback, itemView);

        this.iconVeil = (ImageView) itemView.findViewById(R.id.iv_doc_icon_veil);

        this.pointsText = (TextView) itemView.findViewById(R.id.tv_points);
        this.pointsPlusSignText = (TextView) itemView.findViewById(R.id.tv_points_plus_sign);
        this.hitText = (TextView) itemView.findViewById(R.id.tv_hit);
        this.hitLabelText = (TextView) itemView.findViewById(R.id.tv_hit_label);
        this.rankText = (TextView) itemView.findViewById(R.id.tv_rank);
        this.rankLabelText = (TextView) itemView.findViewById(R.id.tv_rank_label);

        this.timeText = (TextView) itemView.findViewById(R.id.tv_item_document_duration);

        this.estimatedTimeLabelText = (TextView) itemView.findViewById(R.id.tv_estimated_time_label);

        this.infoButton = itemView.findViewById(R.id.info_button);

        this.viewButton = itemView.findViewById(R.id.view_button);

        this.pointsIcon = (ImageView) itemView.findViewById(R.id.ico_points);

        this.informationContainer = itemView.findViewById(R.id.container_information);

        this.buttonText = (TextView) itemView.findViewById(R.id.tv_button);

        this.buttonTriesText = (TextView) itemView.findViewById(R.id.tv_button_tries);

        // The button text and the tries text both use the current error colour.
        buttonText.setTextColor(CurrentColorRecord.findCurrent().getErrorColorValue());
        buttonTriesText.setTextColor(CurrentColorRecord.findCurrent().getErrorColorValue());

        pointsText.setTypeface(AppFonts.getInstance().boldTypeface);
        pointsPlusSignText.setTypeface(AppFonts.getInstance().boldTypeface);
        hitText.setTypeface(AppFonts.getInstance().mediumTypeface);
        hitLabelText.setTypeface(AppFonts.getInstance().mediumTypeface);
        rankText.setTypeface(AppFonts.getInstance().mediumTypeface);
        rankLabelText.setTypeface(AppFonts.getInstance().mediumTypeface);
        estimatedTimeLabelText.setTypeface(AppFonts.getInstance().mediumTypeface);
        timeText.setTypeface(AppFonts.getInstance().mediumTypeface);
        buttonText.setTypeface(AppFonts.getInstance().boldTypeface);
        nameText.setTypeface(AppFonts.getInstance().boldTypeface);

        // The tries line alone uses the condensed italic face; the button text above is bold.
        buttonTriesText.setTypeface(AppFonts.getInstance().condensedItalicTypeface);

        // Clears the whole row container's click handling, so taps act only through the view
        // button.
        container.setOnClickListener(null);

        // The listener keeps this holder and reads its document at click time, so it follows
        // whichever item is bound later.
        viewButton.setOnClickListener(new DocumentInfoClickListener(this, callback));

    }

}
