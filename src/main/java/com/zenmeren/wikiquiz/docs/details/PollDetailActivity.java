/*
 * Shows a completed poll with its background image, a completion label and the poll's own
 * thank-you text, plus a results button unless the poll's mode is NO_FEEDBACK. readIntentExtras
 * fills poll from the DOCUMENT_OWN_POLL extra, and setupViews reads its fieldValues through its
 * schema keys. Pressing the results button resolves a content id from the inherited documentGame
 * and opens the game view for the document with that id.
 */
package com.zenmeren.wikiquiz.docs.details;

import com.bumptech.glide.Glide;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.detail.DocumentDetailActivity;
import app.model.CurrentColorRecord;
import app.model.ContentItem;
import app.model.Course;
import app.model.GameSection;
import app.model.QuizResult2;
import app.model.StudySet;
import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.Navigator;
import app.ui.TranslationUtils;

import com.iseazy.esgapp.R;

import app.sync.ResolvableId;

/**
 * Shows that a poll was completed and, when the poll allows it, a button to view its results.
 */
public class PollDetailActivity extends DocumentDetailActivity
{
    public static final int INITIAL_VALUE = 0;

    /**
     * setupViews dereferences poll, its field map and the pollMode value with no null checks, so
     * the extra must be present and the mode must be set.
     */
    public GameSection poll;

    @Override
    public final int getLayoutResId2()
    {
        return R.id.activity_poll_detail;
    }

    @Override
    public final int getLayoutResId()
    {
        return R.layout.activity_poll_detail;
    }

    @Override
    public final void setupViews()
    {
        super.setupViews();

        final ImageView backgroundView = findViewById(R.id.iv_bg);
        Glide.with(this).load(document.getIcon()).centerCrop().into(backgroundView);

        final TextView resultView = findViewById(R.id.tv_result);
        resultView.setTypeface(AppFonts.getInstance().labelTypeface);
        resultView.setText(TranslationUtils.getTranslation(R.string.TR_COMPLETADO));

        final TextView gratitudeView = findViewById(R.id.tv_gratitude);
        gratitudeView.setTypeface(AppFonts.getInstance().labelTypeface);
        // The text is the poll's value under the schema's gratitude key, cast to String.
        gratitudeView.setText((String) poll.fieldValues.get(poll.schema.gratitudeLabel));

        final Button viewResultsButton = findViewById(R.id.bt_view_results);

        // Only the exact value NO_FEEDBACK hides the button; any other mode shows it in the
        // current record's colours, with this activity as its click listener.
        final String dontShowResults = (String) poll.fieldValues.get(poll.schema.pollMode);

        if(!dontShowResults.equals("NO_FEEDBACK"))
        {
            viewResultsButton.setTypeface(AppFonts.getInstance().titleTypeface);

            viewResultsButton.setBackground(DrawableUtils.buttonBackground(CurrentColorRecord.findCurrent().getColorValue(), 15, 300));
            viewResultsButton.setTextColor(CurrentColorRecord.findCurrent().getErrorColorValue());
            viewResultsButton.setText(TranslationUtils.getTranslation(R.string.TR_VER_RESULTADOS));
            viewResultsButton.setOnClickListener(this);

            viewResultsButton.setVisibility(View.VISIBLE);
        }
        else
        {
            viewResultsButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void refreshContent()
    {

    }

    @Override
    public final Course getPagerAdapter()
    {
        return null;
    }

    @Override
    public final View getBottomSheetView()
    {
        return null;
    }

    @Override
    public final void readIntentExtras()
    {
        super.readIntentExtras();

        if(getIntent() != null && getIntent().hasExtra("DOCUMENT_OWN_POLL"))
        {
            poll = getIntent().getParcelableExtra("DOCUMENT_OWN_POLL");
        }
    }

    @Override
    public void onClick(final View view)
    {
        super.onClick(view);

        if(view.getId() == R.id.bt_view_results)
        {
            final ContentItem content = document;
            // documentGame must be set here, since its fields supply the related content.
            final QuizResult2 result = documentGame;
            final ResolvableId relation = (ResolvableId) result.fieldValues.get(result.schema.documentRelation);
            final Long contentId;

            // Without a stored relation id, fall back to the related content itself
            if (relation == null)
            {
                // If the parent relation has no content either, contentId stays null and the game
                // opens without an id.
                final StudySet related = (ContentItem) result.getRelation(result.schema.documentParentRelation);
                contentId = related != null ? related.getId() : null;
            }
            else
            {
                // resolveId turns the stored relation into the content's id.
                contentId = relation.resolveId();
            }

            // The fourth argument is true here, while the play button on the game screen passes
            // false for every flag.
            Navigator.openIndividualGame(content, contentId, PollDetailActivity.this, true, false, false, false, false);
        }
    }

    @Override
    public final void onDocumentReloaded()
    {
        // ignore
    }

    @Override
    public final void onUpdate(final ContentItem contentItem, final long pageId)
    {
        // ignore - not required
    }
}
