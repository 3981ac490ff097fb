/*
 * readIntentExtras keeps the last try and the path flags, and setupViews draws the title and the
 * start button from them. A click opens the game through Navigator with those flags. When a result
 * comes back with DOC_GAME, lastGame is replaced and setupViews runs again, so the button now
 * offers a repeat.
 */
package com.zenmeren.wikiquiz.docs.details;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.detail.DocumentDetailActivity;
import app.model.ContentItem;
import app.model.Course;
import app.model.CurrentColorRecord;
import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.Navigator;
import app.ui.TranslationUtils;

import com.iseazy.esgapp.R;

/**
 * A test document: its title and a button that starts the test, or starts it again once a try
 * was made (DOCUMENT_LAST_GAME).
 */
public class TestDetailActivity extends DocumentDetailActivity {
    /**
     * Null means no try has been made yet; it decides the button's label.
     */
    public Parcelable lastGame;
    public boolean isPathAssessment;
    public boolean hasPathGame;

    @Override
    public final void readIntentExtras() {
        super.readIntentExtras();
        if (getIntent() != null) {
            lastGame = getIntent().getParcelableExtra("DOCUMENT_LAST_GAME");
            // Both flags default to false and are only passed on to Navigator.
            isPathAssessment = getIntent().getBooleanExtra("IS_PATH_ASSESSMENT", false);
            hasPathGame = getIntent().getBooleanExtra("HAS_PATH_GAME", false);
        }
    }

    @Override
    public final void setupViews() {
        super.setupViews();
        TextView titleView = findViewById(R.id.tv_test_result);
        titleView.setTypeface(AppFonts.getInstance().labelTypeface);
        titleView.setText(document.getTitle());

        Button startButton = findViewById(R.id.bt_start_test);
        startButton.setTypeface(AppFonts.getInstance().titleTypeface);
        // Background and text colours come from the current colour record.
        startButton.setBackground(DrawableUtils.buttonBackground(CurrentColorRecord.findCurrent().getColorValue(), 15, 300));
        startButton.setTextColor(CurrentColorRecord.findCurrent().getErrorColorValue());
        // Without a last game the button offers to start; with one, to repeat.
        startButton.setText(TranslationUtils.getTranslation(lastGame == null ? R.string.TR_COMENZAR_TEST : R.string.TR_REPETIR_TEST));
        startButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; only the start button opens the game.
        super.onClick(view);
        if (view.getId() == R.id.bt_start_test) {
            // The document's path flags from the intent are passed on, and whether it belongs to a
            // path comes from the base class's fields.
            Navigator.openIndividualGame(document, null, this, false, isPathContent, isPathAssessment, hasPathGame, hasPathTest);
        }
    }

    /** A test taken from here (request 1) is the last try: the button starts it again. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. Any result for request 1 that carries DOC_GAME counts,
        // such as the 9876 result set by IndividualGameActivity.handBack.
        if (requestCode == 1 && data != null && data.hasExtra("DOC_GAME")) {
            lastGame = data.getParcelableExtra("DOC_GAME");
            // Runs the whole setup again, including the base class's, to relabel the button.
            setupViews();
        }
    }

    @Override
    public final void refreshContent() {
    }

    @Override
    public final void onDocumentReloaded() {
    }

    @Override
    public final void onUpdate(ContentItem document, long complete) {
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_test_detail;
    }

    @Override
    public final int getLayoutResId2() {
        return R.id.activity_test_detail;
    }

    @Override
    public final Course getPagerAdapter() {
        return null;
    }

    @Override
    public final View getBottomSheetView() {
        // No bottom sheet view for this screen.
        return null;
    }
}
