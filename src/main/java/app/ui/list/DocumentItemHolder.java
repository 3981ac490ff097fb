/*
 * Row holder for a document that carries a quiz. The constructor finds the button, mark and tries
 * views and sets their fonts. bind fills them from the first of the document's own tests, in
 * stages: whether a retry is possible picks the button background and veil; whether any games
 * exist picks the mark background and label; a blocked document then overrides the button. bind
 * ends with the base bindStatus, so the base status handling runs after all of these settings.
 */
package app.ui.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.QuizSession;
import app.model.ContentItem;
import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.util.PointsFormatter;
import app.ui.TranslationUtils;
import com.iseazy.esgapp.R;

public final class DocumentItemHolder extends DocumentViewHolder {
    public TextView durationText3;
    public TextView buttonText;
    public View infoButton;
    public View viewButton;
    public TextView triesText;
    public TextView markText;
    public TextView cutoffMarkText;
    public View markContainer;
    public ImageView docIconVeil;

        public DocumentItemHolder(DocumentCallbacks listener, Context context, View itemView) {
            super(context, listener, itemView);
            docIconVeil = itemView.findViewById(R.id.iv_doc_icon_veil);
            infoButton = itemView.findViewById(R.id.info_button);
            viewButton = itemView.findViewById(R.id.view_button);
            durationText3 = infoButton.findViewById(R.id.tv_item_document_duration);
            buttonText = itemView.findViewById(R.id.tv_button);
            markText = itemView.findViewById(R.id.tv_mark);
            cutoffMarkText = itemView.findViewById(R.id.tv_cutoff_mark);
            triesText = itemView.findViewById(R.id.tv_tries);
            markContainer = itemView.findViewById(R.id.container_mark);
            durationText3.setTypeface(AppFonts.getInstance().mediumTypeface);
            buttonText.setTypeface(AppFonts.getInstance().boldTypeface);
            triesText.setTypeface(AppFonts.getInstance().condensedItalicTypeface);
            nameText.setTypeface(AppFonts.getInstance().boldTypeface);
            markText.setTypeface(AppFonts.getInstance().boldTypeface);
            cutoffMarkText.setTypeface(AppFonts.getInstance().condensedItalicTypeface);
            // Clears the row's own click listener, so tapping the row body does nothing;
            // viewButton, wired on the next line, is the tap target and opens the document through
            // InfoClickListener.
            documentItem.setOnClickListener(null);
            viewButton.setOnClickListener(new InfoClickListener(this, listener));
    }

    public void bind(Context context, ContentItem doc, boolean hideIcons) {
        // Precondition: the document's first own test must be a QuizSession, and the list must not
        // be empty.
        QuizSession session = (QuizSession)doc.getOwnTests().get(0);
        itemView.findViewById(R.id.icons).setVisibility(hideIcons ? View.GONE : View.VISIBLE);
        // A retry is possible while status is below count. For example, status 1 with count 3
        // gives canRetry true, and triesText later shows 3 - 1 = 2.
        boolean canRetry = session.getStatus() < session.getCount();

        // The quiz type fills the TR_X_PREG format, and the label is hidden whenever the resulting
        // text comes out empty.
        durationText3.setText(String.format(TranslationUtils.getTranslation(R.string.TR_X_PREG), session.getType()));
        durationText3.setVisibility(durationText3.getText().toString().length() > 0 ? View.VISIBLE : View.GONE);

        // An open, retryable test gets a white state background with a gray pressed color, a
        // visible tries count, no veil and a black label. Otherwise the button takes colorOk or
        // colorError by qualification, the label turns white, and the veil covers the icon.
        if (canRetry && !doc.isAccessBlocked()) {
            viewButton.setBackground(DrawableUtils.stateBackground(0xFFFFFFFF, context.getResources().getColor(R.color.colorGray), 0, 300));
            triesText.setText(String.format(TranslationUtils.translate(R.string.TR_X_INTENTOS), session.getCount() - session.getStatus()));
            triesText.setVisibility(View.VISIBLE);
            docIconVeil.setVisibility(View.GONE);
            buttonText.setTextColor(0xFF000000);
        } else {
            if (session.isQualified()) {
                viewButton.setBackground(DrawableUtils.buttonBackground(context.getResources().getColor(R.color.colorOk), 0, 300));
            } else {
                viewButton.setBackground(DrawableUtils.buttonBackground(context.getResources().getColor(R.color.colorError), 0, 300));
            }
            buttonText.setTextColor(0xFFFFFFFF);
            docIconVeil.setVisibility(View.VISIBLE);
            triesText.setVisibility(View.GONE);
        }

        // The cutoff ratio is written in parentheses whether or not any game has been played.
        cutoffMarkText.setText(String.format("(%s)", PointsFormatter.format(context, session.getRatio())));
        // When games exist, the label first reports passed or not passed. A possible retry then
        // replaces it with an improve or retry label; improving additionally requires the document
        // not to be loaded.
        if (session.getGames().size() > 0) {
            if (session.isQualified()) {
                markContainer.setBackground(context.getResources().getDrawable(R.drawable.bg_document_game_time_mark_success));
                buttonText.setText(TranslationUtils.getTranslation(R.string.TR_SUPERADO));
                if (canRetry && !doc.isLoaded) {
                    buttonText.setText(TranslationUtils.getTranslation(R.string.TR_MEJORAR_TEST));
                }
            } else {
                markContainer.setBackgroundResource(R.drawable.bg_document_game_time_mark_fail);
                buttonText.setText(TranslationUtils.getTranslation(R.string.TR_NO_SUPERADO));
                if (canRetry) {
                    buttonText.setText(TranslationUtils.getTranslation(R.string.TR_REINTENTAR_TEST));
                }
            }
            // The mark shown comes from session.getTopGame().
            markText.setText(PointsFormatter.format(context, session.getTopGame().getMark()));
        } else {
            // With no games, both branches set the gray mark background and "--". They differ only
            // in the label: start test when a retry is possible, not passed otherwise.
            if (canRetry) {
                markContainer.setBackgroundResource(R.drawable.bg_document_game_time_mark_gray);
                buttonText.setText(TranslationUtils.getTranslation(R.string.TR_COMENZAR_TEST));
                markText.setText("--");
            } else {
                markContainer.setBackgroundResource(R.drawable.bg_document_game_time_mark_gray);
                buttonText.setText(TranslationUtils.getTranslation(R.string.TR_NO_SUPERADO));
                markText.setText("--");
            }
        }

        // This runs after the branches above, so a blocked document overrides their background and
        // tries visibility and hides the label. An unblocked one always shows the label again,
        // because a recycled holder may still carry GONE from an earlier bind.
        if (doc.isBlocked) {
            viewButton.setBackground(DrawableUtils.buttonBackground(context.getResources().getColor(R.color.colorAnotherGray), 0, 300));
            triesText.setVisibility(View.GONE);
            buttonText.setVisibility(View.GONE);
        } else {
            buttonText.setVisibility(View.VISIBLE);
        }

        bindStatus(doc);
    }
}
