/*
 * Drives the pair of bars under a document for its test: a bar that invites the user to take the
 * test, and a bar with the result of a completed one. The constructor sets fixed texts and gives
 * every tappable view the tag "test". applyColors stores the document and folder that showResult
 * and onClick read, so it must run first. showResult then picks one bar or hides both, and onClick
 * checks the network and the remaining tries before opening the game.
 */
package app.document.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.NetworkConnectionDialog;
import app.util.PointsFormatter;
import app.model.ContentItem;
import app.model.Folder;
import app.model.QuizResult2;
import app.model.TileStyle;
import app.util.NetworkUtils;
import app.ui.AppFonts;
import app.ui.DialogUtils;
import app.ui.ImageLoader2;
import app.ui.Navigator;
import app.ui.TranslationUtils;
import app.util3.ColorUtils;

import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.iseazy.esgapp.R;

public final class DocTestHolder implements View.OnClickListener {
    public Context context;
    public ContentItem document;
    public QuizResult2 testResult;
    public View testBar, resultBar, redoBackground;
    public TextView titleText, triesText, gradeText, pointsText, pointsLabel, redoText, redoTriesText;
    public CircularProgressBar scoreProgress;
    public ImageView arrowIcon, resultArrowIcon;
    public Folder folder;

    /**
     * The bar, the redo background and both arrows share the tag "test" and this listener, so a
     * tap on any of them runs the same checks in onClick.
     */
    public DocTestHolder(View root, Context context) {
        this.context = context;
        ImageView testIcon = root.findViewById(R.id.show_doc_fragment_icon_test);
        titleText = root.findViewById(R.id.show_doc_fragment_tv_test);
        triesText = root.findViewById(R.id.show_doc_fragment_tv_test_tries);
        arrowIcon = root.findViewById(R.id.show_doc_fragment_iv_arrow_test);
        resultBar = root.findViewById(R.id.show_doc_test_result_bar);
        scoreProgress = root.findViewById(R.id.circular_progress_show_document_test_result);
        gradeText = root.findViewById(R.id.show_doc_test_result_bar_grade);
        pointsText = root.findViewById(R.id.show_doc_fragment_tv_test_result_points);
        pointsLabel = root.findViewById(R.id.show_doc_tv_test_points_text);
        redoBackground = root.findViewById(R.id.redo_test_background);
        redoText = root.findViewById(R.id.show_doc_fragment_tv_redo_test);
        redoTriesText = root.findViewById(R.id.show_doc_fragment_tv_redo_tries);
        resultArrowIcon = root.findViewById(R.id.show_doc_fragment_iv_arrow_test_result);
        testBar = (View) root.findViewById(R.id.show_doc_test_bar);
        testBar.setOnClickListener(this);
        testBar.setTag("test");
        redoBackground.setOnClickListener(this);
        redoBackground.setTag("test");
        arrowIcon.setOnClickListener(this);
        arrowIcon.setTag("test");
        resultArrowIcon.setTag("test");
        resultArrowIcon.setOnClickListener(this);

        redoText.setText(TranslationUtils.getTranslation(R.string.TR_REPETIR_TEST));
        ImageLoader2.loadImage("DOCUMENTATION_TEST_ICON", testIcon);
        triesText.setTypeface(AppFonts.getInstance().italicTypeface);
        titleText.setText(TranslationUtils.getTranslation(R.string.TR_DEMUESTRA_TU_CONOCIMIENTO));
        titleText.setTypeface(AppFonts.getInstance().condensedBoldTypeface);


    }

    /**
     * INVISIBLE keeps the arrows' space in the layout, so hiding them does not shift the bar's
     * text. Only the bar and the redo background are disabled.
     */
    public final void disableTest() {
        arrowIcon.setVisibility(View.INVISIBLE);
        resultArrowIcon.setVisibility(View.INVISIBLE);
        testBar.setEnabled(false);
        redoBackground.setEnabled(false);
    }

    public final void applyColors(ContentItem document, Folder folder, TileStyle tileStyle) {
        this.document = document;
        this.folder = folder;
        // A tile style with a non-null, non-empty colour code supplies the text colour through
        // getBackgroundColor(). Without a tile style, or with an empty code, the text is white.
        int textColor = (tileStyle != null) &&
                (tileStyle.getColorCode() != null && !tileStyle.getColorCode().equals("")) ?
                tileStyle.getBackgroundColor() : Color.WHITE;

        // Takes the folder's getDomId() as the colour value whenever a folder is given; gray only
        // when the folder is null.
        redoBackground.setBackgroundColor(folder != null ? folder.getDomId() : Color.GRAY);
        resultArrowIcon.setColorFilter(new PorterDuffColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_IN));
        redoTriesText.setTextColor(Color.WHITE);
        redoText.setTextColor(Color.WHITE);
        titleText.setTextColor(textColor);
        triesText.setTextColor(textColor);
        arrowIcon.setColorFilter(new PorterDuffColorFilter(textColor, android.graphics.PorterDuff.Mode.SRC_IN));
    }

    public final void showResult(QuizResult2 testResult, Boolean justCompleted) {
        this.testResult = testResult;
        // A null flag counts as false. The document is marked before the early return below, so it
        // is marked even when both bars end up hidden.
        if(justCompleted != null && justCompleted.booleanValue() == true) {
            document.setTestCompleted(true);
        }
        String totalPointsStr = String.format(
                context.getResources().getConfiguration().locale,
                TranslationUtils.getTranslation(R.string.TR_X_PUNTOS),
                PointsFormatter.formatNumber(context, document.getTestPoints()
                ));
        // Clamped at zero: max 3 and used 5 gives 0; max 3 and used 1 gives 2. Only exactly 1
        // picks the singular string, so 0 uses the plural. The result reads "(points text, tries
        // text)". The inner format has no explicit locale and uses the default.
        long remainingTries = document.getMaxTries() - document.getUsedTries() < 0 ? 0 :
                document.getMaxTries() - document.getUsedTries();
        String triesStr = String.format("(%s, %s)", totalPointsStr,
                String.format(
                        TranslationUtils.getTranslation(remainingTries != 1 ?
                                R.string.TR_X_INTENTOS :
                                R.string.TR_1_INTENTO
                        ), remainingTries));
        // A document whose player is not ready, or an interactive one, shows neither bar; the
        // strings built above are then unused.
        if(!document.isPlayerReady() || document.isInteractive()) {
            testBar.setVisibility(View.GONE);
            resultBar.setVisibility(View.GONE);
            return;
        }
        // The invite bar is shown when access is not blocked or when there is no completed result
        // (null result, null date, or a date of epoch zero). Only a blocked document with a dated
        // result gets the result bar.
        if(document.isAccessBlocked() == false ||
                testResult == null || testResult.getCompletedDate() == null || testResult.getCompletedDate().getTime() == 0) {
            if(document.isAccessBlocked() == true) {
                triesText.setText(triesStr);
                // This check also needs a non-null colour code, unlike applyColors, which only
                // needs a folder; a folder with no code gives gray here.
                int bgColor = (folder != null && folder.getColorCode() != null) ?
                        folder.getDomId() : Color.GRAY;
                testBar.setBackgroundColor(bgColor);
                // Hide or show arrow depending on whether there will still be tries left after
                if(document.getMaxTries() - document.getUsedTries() > 0) {
                    arrowIcon.setVisibility(View.VISIBLE);
                    resultArrowIcon.setVisibility(View.VISIBLE);
                    testBar.setEnabled(true);
                    redoBackground.setEnabled(true);
                } else {
                    disableTest();
                }
            } else {
                // With isAccessBlocked false the bar is light gray and disabled, and it shows the
                // TR_ANTES_COMPLETA_EL_CONTENIDO message instead of the points and tries.
                triesText.setText(String.format("(%s)",
                        TranslationUtils.getTranslation(R.string.TR_ANTES_COMPLETA_EL_CONTENIDO)));
                testBar.setBackgroundColor(Color.LTGRAY);
                disableTest();
            }

            testBar.setVisibility(View.VISIBLE);
            resultBar.setVisibility(View.GONE);
        } else {
            // The grade is unboxed, so a null grade throws. The ring gets grade times ten,
            // rounded: 7.25 gives 72.5, which rounds to 73.
            Double grade = testResult.getGrade();
            gradeText.setText(PointsFormatter.formatDecimal(context,
                    grade));
            scoreProgress.setProgress((int) Math.round(grade * 10));
            if(grade >= document.getPassingGrade()) {
                // A pass shows "+ " with a space before the test points; a fail shows "+0" with no
                // space and no points.
                pointsText.setText(String.format(
                        context.getResources().getConfiguration().locale,
                        "+ %s",
                        PointsFormatter.formatNumber(context,
                        Long.valueOf(document.getTestPoints()))));
                ColorUtils.applyTextColor(context, R.color.colorOkLight, gradeText);
                redoBackground.setBackgroundColor(context.getResources().getColor(R.color.colorOk));
                redoText.setText(TranslationUtils.getTranslation(R.string.TR_APROBADO));
            } else {
                pointsText.setText("+0");
                ColorUtils.applyTextColor(context, R.color.colorErrorLight, gradeText);
                redoBackground.setBackgroundColor(context.getResources().getColor(R.color.colorError));
                redoText.setText(TranslationUtils.getTranslation(R.string.TR_NO_APROBADO));
            }
            // Uses the raw difference, so max 3 and used 4 gives -1, which also disables the test
            // and hides the tries text.
            if(document.getMaxTries() - document.getUsedTries() <= 0) {
                disableTest();
                redoTriesText.setVisibility(View.GONE);
            }
            // Singular only when the test points are exactly 1; null or any other value takes the
            // plural, lower-cased.
            pointsLabel.setText(
                    document.getTestPoints() != null &&
                            document.getTestPoints().longValue() == 1 ?
                            TranslationUtils.getTranslation(R.string.TR_PUNTO).toLowerCase() :
                            TranslationUtils.getTranslation(R.string.TR_PUNTOS).toLowerCase());
            redoTriesText.setText(triesStr);
            testBar.setVisibility(View.GONE);
            resultBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onClick(View v) {
        // The checks run in this order: with no connection a dialog is shown; then, only when the
        // document has a tries limit, a message is shown if no tries remain; otherwise the game
        // opens. Without a limit the tries count is not checked.
        String tag = v.getTag().toString();
        if("test".equals(tag)) {
            if (!NetworkUtils.isConnected(context)) {
                NetworkConnectionDialog dialog = new NetworkConnectionDialog(context,
                        TranslationUtils.getTranslation(R.string.TR_NO_ES_POSIBLE_REALIZAR_ESTA_ACCION_SIN_CONEXION_A_INTERNET),
                        TranslationUtils.getTranslation(R.string.TR_ACEPTAR));

                // The listener only dismisses this dialog, so cancelling leaves the test screen as
                // it was.
                dialog.setCancelListener(new TestDialogDismissListener(dialog));
                dialog.show();
            } else if(document.hasTriesLimit() == true && document.getMaxTries() - document.getUsedTries() <= 0) {
                DialogUtils.showMessage(context, TranslationUtils.getTranslation(R.string.TR_HAS_ALCANZADO_EL_MAXIMO_NUMERO_DE_INTENTOS));
            } else {
                Navigator.openIndividualGame(document, null, context, false, false, false, false, false);
            }
        }
    }


}
