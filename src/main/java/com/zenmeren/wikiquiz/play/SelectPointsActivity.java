/*
 * Lets the player choose a stake for a challenge game from three tiers. Each tier's points come
 * from session.loadItems() at indices 0, 1 and 2, so the session must hold at least three items. A
 * tap stores the tier number (3, 2 or 1) in GameSession.instance.cachedWidth and the points in
 * cachedHeight. It then opens the challenge game and closes this screen with result 8866.
 */
package com.zenmeren.wikiquiz.play;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iseazy.esgapp.R;

import app.base.BaseActivity;
import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.ImageLoader2;
import app.ui.Navigator;
import app.ui.TranslationUtils;
import gameui.GameSession;
import app.util.PointsFormatter;

import java.util.ArrayList;
import java.util.List;

public class SelectPointsActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;

    @Override public final int getLayoutResId() {
        return R.layout.activity_select_points;
    }

    @SuppressLint("StringFormatInvalid")
    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle2(TranslationUtils.getTranslation(R.string.TR_ELIGE_TU_APUESTA));
        // Both values are read below, appSettings for colors and session for point values. Without
        // either, an error is shown and the screen closes.
        if (appSettings == null || session == null) {
            showMessageAndFinish(this, TranslationUtils.getTranslation(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
            return;
        }
        setToolbarColor(appSettings.getColorValue());
        List<ImageView> bets = new ArrayList<>();
        ImageView betHigh1 = (ImageView) findViewById(R.id.ratingbar_select_points_max_points_1);
        ImageView betHigh2 = (ImageView) findViewById(R.id.ratingbar_select_points_max_points_2);
        ImageView betHigh3 = (ImageView) findViewById(R.id.ratingbar_select_points_max_points_3);
        ImageView betMedium1 = (ImageView) findViewById(R.id.ratingbar_select_points_med_points_1);
        ImageView betMedium2 = (ImageView) findViewById(R.id.ratingbar_select_points_med_points_2);
        ImageView betLow1 = (ImageView) findViewById(R.id.container_select_min_points_1);
        bets.add(betHigh1);
        bets.add(betHigh2);
        bets.add(betHigh3);
        bets.add(betMedium1);
        bets.add(betMedium2);
        bets.add(betLow1);
        // All six icons load the same BET_ICON image.
        for (ImageView list : bets) {
            ImageLoader2.loadImage("BET_ICON", list);
        }
        TextView lowTv = (TextView) findViewById(R.id.tv_select_points_max_points);
        lowTv.setTypeface(AppFonts.getInstance().italicTypeface);
        // Item 0's points fill the text with the max-points id, formatted for the device locale.
        // Items 1 and 2 fill the med-points and min-points texts below.
        String text = String.format(getResources().getConfiguration().locale, TranslationUtils.getTranslation(R.string.TR_X_PUNTOS), PointsFormatter.format(this, (int) session.loadItems().get(DEFAULT_INDEX).getIntValue()));
        lowTv.setText(text);
        lowTv.setTextColor(appSettings.getErrorColorValue());
        // mid
        TextView midTv = (TextView) findViewById(R.id.tv_select_points_med_points);
        midTv.setTypeface(AppFonts.getInstance().italicTypeface);
        String text1 = String.format(getResources().getConfiguration().locale, TranslationUtils.getTranslation(R.string.TR_X_PUNTOS), PointsFormatter.format(this, (int) session.loadItems().get(DEFAULT_INDEX + 1).getIntValue()));
        midTv.setText(text1);
        midTv.setTextColor(appSettings.getErrorColorValue());
        TextView highTv = (TextView) findViewById(R.id.tv_select_points_min_points);
        highTv.setTypeface(AppFonts.getInstance().italicTypeface);
        String text2 = String.format(getResources().getConfiguration().locale, TranslationUtils.getTranslation(R.string.TR_X_PUNTOS), PointsFormatter.format(this, (int) session.loadItems().get(DEFAULT_INDEX + 2).getIntValue()));
        highTv.setText(text2);
        highTv.setTextColor(appSettings.getErrorColorValue());
        LinearLayout high = (LinearLayout) findViewById(R.id.container_select_points_max_points);
        high.setClickable(true);
        high.setBackground(DrawableUtils.buttonBackground(appSettings.getSecondaryColorValue(), 0, 0));
        // The max-points container stores tier 3 with item 0's points, then opens the challenge
        // game.
        high.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameSession gSession = GameSession.instance;
                // The points are loaded again at tap time rather than taken from the label.
                int points = session.loadItems().get(DEFAULT_INDEX).getIntValue();
                gSession.cachedWidth = 3;
                gSession.cachedHeight = points;
                Navigator.openChallengeGame(SelectPointsActivity.this);
                finishWithResult(SelectPointsActivity.this);
            }
        });
        LinearLayout mid = (LinearLayout) findViewById(R.id.container_select_points_med_points);
        mid.setClickable(true);
        mid.setBackground(DrawableUtils.buttonBackground(appSettings.getPrimaryColorValue(), 0, 0));
        // The med-points container stores tier 2 with item 1's points.
        mid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameSession gSession = GameSession.instance;
                int points = session.loadItems().get(DEFAULT_INDEX + 1).getIntValue();
                gSession.cachedWidth = 2;
                gSession.cachedHeight = points;
                Navigator.openChallengeGame(SelectPointsActivity.this);
                finishWithResult(SelectPointsActivity.this);
            }
        });
        LinearLayout low = (LinearLayout) findViewById(R.id.container_select_points_min_points);
        low.setClickable(true);
        low.setBackground(DrawableUtils.buttonBackground(appSettings.getColorValue(), 0, 0));
        // The min-points container stores tier 1 with item 2's points.
        low.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameSession gSession = GameSession.instance;
                int points = session.loadItems().get(DEFAULT_INDEX + 2).getIntValue();
                gSession.cachedWidth = 1;
                gSession.cachedHeight = points;
                Navigator.openChallengeGame(SelectPointsActivity.this);
                finishWithResult(SelectPointsActivity.this);
            }
        });
    }

    /**
     * SelectFriendActivity closes on 8866 from any request, and SelectPlayCategoryActivity closes
     * on it for request 8855. SelectPlaySubcategoryActivity turns 8866 into 7812.
     */
    public static void finishWithResult(SelectPointsActivity activity) {
        activity.setResult(8866);
        activity.finish();
    }
}
