/*
 * Shows an end-of-challenge summary for one ChallengeData: a header whose title, subtitle and
 * colours follow the game result, both players' totals and avatars, a three-icon star rating, the
 * wager points and one row per question comparing both players. The host creates it with
 * newInstance, which stores the challenge and a Context in fields, and may set replayClickListener
 * and resultListener before the fragment is shown. All binding happens in onCreateView, so those
 * fields must be in place before the view is built. onDismiss reports the dismissal to
 * resultListener if one is set.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmeren.commons.widget.CircularImageView;

import challenge.ChallengeData;
import app.util.PointsFormatter;
import app.model.CurrentColorRecord;
import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.ImageLoader;
import app.ui.ImageLoader2;
import app.ui.SessionManager;
import app.ui.TranslationUtils;
import app.util2.StringUtils;
import listeners.ReadyListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ChallengeResumeDialog extends androidx.fragment.app.DialogFragment {
    /**
     * Set only by newInstance; onCreateView reads its locale for the date format without a null
     * check, so the dialog must be built through newInstance with a non-null Context.
     */
    public Context context;
    public SimpleDateFormat dateFormat;
    /**
     * Assigned by the host before the view is created. It is attached to the replay button at
     * creation and again when the opponent has a score, and a null value leaves the button without
     * a click action.
     */
    public View.OnClickListener replayClickListener;
    public TextView titleText, subtitleText, creatorPointsText, opponentPointsText, dateText, pointsText;
    public CircularImageView creatorAvatar, playerAvatar;
    public Button replayButton;
    public ImageView icon1, icon2, icon3;
    public LinearLayout creatorContainer, pointsContainer, questionsContainer;
    /**
     * Held only in this field, not in the arguments Bundle. When it is null, onCreateView leaves
     * every challenge-dependent view at its layout defaults, apart from the current date.
     */
    public ChallengeData challenge;
    /**
     * Called from onDismiss and from closeAndNotify, and may be null.
     */
    public ReadyListener resultListener;

    /**
     * Dismisses first, then calls resultListener if set; onDismiss also calls it when the dialog
     * is dismissed.
     */
    public final void closeAndNotify() {
        dismiss();
        if (resultListener != null) {
            resultListener.onReady();
        }
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.iseazy.esgapp.R.layout.dialog_challenge_game_resume, container, false);

        // Fragment-level flag: with it false, back presses do not cancel the dialog.
        setCancelable(false);

        // Guarded here, but getDialog() is dereferenced without a check further down, so the method still
        // needs getDialog() to exist.
        if (getDialog() != null) {
            getDialog().setCancelable(false);
        }

        ImageView close = view.findViewById(com.iseazy.esgapp.R.id.img_dialog_play_challenge_resume_close);
        close.setOnClickListener(new ActionClickListener(this, 0));
        close.setBackground(DrawableUtils.buttonBackground(getResources().getColor(com.iseazy.esgapp.R.color.colorTextWhiteTrans), 0, 300));

        titleText = view.findViewById(com.iseazy.esgapp.R.id.tv_dialog_play_challenge_resume_title);
        titleText.setTypeface(AppFonts.getInstance().mediumTypeface);
        titleText.setTextColor(Color.WHITE);

        subtitleText = view.findViewById(com.iseazy.esgapp.R.id.tv_dialog_play_challenge_resume_subtitle);
        subtitleText.setTypeface(AppFonts.getInstance().lightTypeface);
        subtitleText.setTextColor(Color.WHITE);

        creatorPointsText = view.findViewById(com.iseazy.esgapp.R.id.tv_dialog_play_challenge_resume_user_creator_points);
        creatorPointsText.setTypeface(AppFonts.getInstance().regularTypeface);

        opponentPointsText = view.findViewById(com.iseazy.esgapp.R.id.tv_dialog_play_challenge_resume_user_opponent_points);
        opponentPointsText.setTypeface(AppFonts.getInstance().regularTypeface);

        dateText = view.findViewById(com.iseazy.esgapp.R.id.tv_dialog_play_challenge_resume_datetime);
        dateText.setTypeface(AppFonts.getInstance().italicTypeface);
        // Formats as day/month/year hour:minute in the Context's locale. The current time is shown
        // first and is replaced by the challenge start when a challenge is present.
        dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", context.getResources().getConfiguration().locale);
        dateText.setText(dateFormat.format(new Date()));

        creatorAvatar = view.findViewById(com.iseazy.esgapp.R.id.cimg_dialog_play_challenge_resume_user_creator);
        creatorAvatar.setBorderColor(getResources().getColor(com.iseazy.esgapp.R.color.colorSelfUserGame));

        playerAvatar = view.findViewById(com.iseazy.esgapp.R.id.cimg_dialog_play_challenge_resume_user_player);
        playerAvatar.setBorderColor(getResources().getColor(com.iseazy.esgapp.R.color.colorOpponentUserGame));

        icon1 = view.findViewById(com.iseazy.esgapp.R.id.img_item_challenge_icon_1);
        icon2 = view.findViewById(com.iseazy.esgapp.R.id.img_item_challenge_icon_2);
        icon3 = view.findViewById(com.iseazy.esgapp.R.id.img_item_challenge_icon_3);

        pointsText = view.findViewById(com.iseazy.esgapp.R.id.tv_dialog_play_challenge_resume_points);
        pointsText.setTypeface(AppFonts.getInstance().italicTypeface);
        pointsText.setTextColor(Color.WHITE);

        creatorContainer = view.findViewById(com.iseazy.esgapp.R.id.container_dialog_play_challenge_resume_user_creator);
        pointsContainer = view.findViewById(com.iseazy.esgapp.R.id.container_dialog_play_challenge_resume_points);

        replayButton = view.findViewById(com.iseazy.esgapp.R.id.btn_dialog_play_challenge_resume_replay);
        replayButton.setTypeface(AppFonts.getInstance().mediumTypeface);
        replayButton.setText(TranslationUtils.getTranslation(com.iseazy.esgapp.R.string.TR_REVANCHA));
        // Reassigned further down once the challenge is known, where a missing opponent score
        // turns this into an accept button.
        replayButton.setOnClickListener(replayClickListener);

        questionsContainer = view.findViewById(com.iseazy.esgapp.R.id.container_dialog_play_challenge_resume_points_resume);

        getDialog().setCancelable(false);
        // Unlike the cancelable flag, this stops a tap outside the window from closing the dialog.
        getDialog().setCanceledOnTouchOutside(false);

        Window window = getDialog().getWindow();

        if (window != null) {
            // Replaces the default window background so only the inflated layout's own background
            // is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // requestFeature has to run before the dialog's content is set, which DialogFragment
            // does after onCreateView returns, so the title bar is dropped here.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }

        if (challenge != null) {
            // Stays transparent for a pending challenge when no CurrentColorRecord exists, leaving
            // the header, points strip and replay button uncoloured.
            int color = Color.TRANSPARENT;

            int challengeStatus = challenge.gameResult;

            // 1: won, 3: lost, 2: tie, anything else: still pending
            if (challengeStatus == 1) {
                titleText.setText(TranslationUtils.getTranslation(com.iseazy.esgapp.R.string.TR_ENHORABUENA));
                color = getResources().getColor(com.iseazy.esgapp.R.color.colorOk);
                // Win: own total in the success colour and the opponent's in the error colour. The
                // lost branch swaps the two.
                subtitleText.setText(String.format(TranslationUtils.getTranslationFormatted(com.iseazy.esgapp.R.string.TR_HAS_GANADO_A_PLACEHOLDER), challenge.opponent.getFullName()));
                creatorPointsText.setTextColor(getResources().getColor(com.iseazy.esgapp.R.color.colorOk));
                opponentPointsText.setTextColor(getResources().getColor(com.iseazy.esgapp.R.color.colorError));
            } else if (challengeStatus == 3) {
                titleText.setText(TranslationUtils.getTranslation(com.iseazy.esgapp.R.string.TR_LO_SENTIMOS));
                color = getResources().getColor(com.iseazy.esgapp.R.color.colorError);
                subtitleText.setText(String.format(TranslationUtils.getTranslationFormatted(com.iseazy.esgapp.R.string.TR_TE_HA_VENCIDO_PLACEHOLDER), challenge.opponent.getFullName()));
                creatorPointsText.setTextColor(getResources().getColor(com.iseazy.esgapp.R.color.colorError));
                opponentPointsText.setTextColor(getResources().getColor(com.iseazy.esgapp.R.color.colorOk));
            } else if(challengeStatus == 2) {
                titleText.setText(TranslationUtils.getTranslation(com.iseazy.esgapp.R.string.TR_EMPATE));
                subtitleText.setText(String.format(TranslationUtils.getTranslationFormatted(com.iseazy.esgapp.R.string.TR_HAS_EMPATADO_CON_PLACEHOLDER), challenge.opponent.getFullName()));
                color = getResources().getColor(com.iseazy.esgapp.R.color.colorTie);
                creatorPointsText.setTextColor(getResources().getColor(com.iseazy.esgapp.R.color.colorSelfUserGame));
                opponentPointsText.setTextColor(getResources().getColor(com.iseazy.esgapp.R.color.colorOpponentUserGame));
            } else {
                // Pending: compares the world creator id with the session user to choose between a
                // sent challenge and a received one.
                if(challenge.worldCreatorId == SessionManager.getInstance().getUserId()){
                    titleText.setText(TranslationUtils.getTranslation(com.iseazy.esgapp.R.string.TR_RETO_ENVIADO));
                    subtitleText.setText(String.format(TranslationUtils.getTranslationFormatted(com.iseazy.esgapp.R.string.TR_PLACEHOLDER_HAS_RETADO), challenge.opponent.getFullName()));
                }
                else{
                    titleText.setText(TranslationUtils.getTranslation(com.iseazy.esgapp.R.string.TR_RETOS_PENDIENTES));
                    subtitleText.setText(String.format(TranslationUtils.getTranslationFormatted(com.iseazy.esgapp.R.string.TR_PLACEHOLDER_TE_HA_RETADO), challenge.opponent.getFullName()));
                }
                creatorPointsText.setTextColor(getResources().getColor(com.iseazy.esgapp.R.color.colorSelfUserGame));
                opponentPointsText.setTextColor(getResources().getColor(com.iseazy.esgapp.R.color.colorOpponentUserGame));
                // When a current colour record exists, its main colour becomes the accent, and its
                // error colour is applied to the title, subtitle, points line and button text.
                CurrentColorRecord currentColor = CurrentColorRecord.findCurrent();
                if (currentColor != null) {
                    titleText.setTextColor(currentColor.getErrorColorValue());
                    subtitleText.setTextColor(currentColor.getErrorColorValue());
                    color = currentColor.getColorValue();
                    pointsText.setTextColor(currentColor.getErrorColorValue());
                    replayButton.setTextColor(currentColor.getErrorColorValue());
                }
            }

            // startDate is in seconds; multiplying by 1000L gives the milliseconds Date expects,
            // in long arithmetic. For example, 1,000,000 s becomes 1,000,000,000 ms.
            dateText.setText(dateFormat.format(new Date(challenge.startDate * 1000L)));

            // Integer.MIN_VALUE marks a total not yet recorded, which prints as "-" instead of a
            // formatted number.
            if (challenge.userPoints != Integer.MIN_VALUE) {
                creatorPointsText.setText(PointsFormatter.format(context, challenge.userPoints));
            } else {
                creatorPointsText.setText("-");
            }
            if (challenge.opponentPoints != Integer.MIN_VALUE) {
                opponentPointsText.setText(PointsFormatter.format(context, challenge.opponentPoints));
            } else {
                opponentPointsText.setText("-");
            }
            ImageLoader.getInstance().display(creatorAvatar, challenge.user.getIcon(), com.iseazy.esgapp.R.drawable.ic_placeholder);
            ImageLoader.getInstance().display(playerAvatar, StringUtils.clean(challenge.opponent.getIcon()), com.iseazy.esgapp.R.drawable.ic_placeholder);

            List<ImageView> icons = new ArrayList<>();
            icons.add(icon1);
            icons.add(icon2);
            icons.add(icon3);

            // Dims the icons beyond the star count. With stars = 1, icon 1 stays opaque and icons
            // 2 and 3 drop to half alpha. Stars of 0 or less dim all three, and 3 or more dim
            // none.
            for (int i = 0; i < 3; i++) {
                ImageLoader2.loadImage("BET_ICON", icons.get(i));
                if ((i + 1) > challenge.stars) {
                    icons.get(i).setAlpha(0.5f);
                }
            }

            // With a Context, the wager text is formatted in its locale; otherwise the default
            // locale is used.
            if (context != null) {
                pointsText.setText(String.format(context.getResources().getConfiguration().locale, TranslationUtils.getTranslation(com.iseazy.esgapp.R.string.TR_X_PUNTOS), PointsFormatter.format(context, challenge.points)));
            } else {
                pointsText.setText(String.format(TranslationUtils.getTranslation(com.iseazy.esgapp.R.string.TR_X_PUNTOS), PointsFormatter.format(context, challenge.points)));
            }
            // The header, points strip and replay button all share the colour chosen by the result
            // branch above.
            creatorContainer.setBackgroundColor(color);
            DrawableUtils.tintGradientBackground(pointsContainer, color);
            replayButton.setBackground(DrawableUtils.buttonBackground(color, 10, 300));

            // Without an opponent score, the points text is set again the same way and the button
            // switches to accept, with a ClickCallbackListener bound to this dialog. Otherwise it
            // keeps the rematch label and replayClickListener.
            if (challenge.opponentPoints == Integer.MIN_VALUE) {
                if (context != null) {
                    pointsText.setText(String.format(context.getResources().getConfiguration().locale, TranslationUtils.getTranslation(com.iseazy.esgapp.R.string.TR_X_PUNTOS), PointsFormatter.format(context, challenge.points)));
                } else {
                    pointsText.setText(String.format(TranslationUtils.getTranslation(com.iseazy.esgapp.R.string.TR_X_PUNTOS), PointsFormatter.format(context, challenge.points)));
                }
                replayButton.setText(TranslationUtils.getTranslation(com.iseazy.esgapp.R.string.TR_ACEPTAR));
                replayButton.setOnClickListener(new ClickCallbackListener(this));
            } else {
                replayButton.setText(TranslationUtils.getTranslation(com.iseazy.esgapp.R.string.TR_REVANCHA));
                replayButton.setOnClickListener(replayClickListener);
            }

            // One row per entry in the user's list. The opponent list may be null or shorter, in
            // which case that row's opponent cell shows "-".
            for (int i = 0; i < challenge.userQuestionPoints.size(); i++) {
                Integer creatorPoint = challenge.userQuestionPoints.get(i);
                Integer oppponentPoint = null;

                if (challenge.opponentQuestionPoints != null && challenge.opponentQuestionPoints.size() > i) {
                    oppponentPoint = challenge.opponentQuestionPoints.get(i);
                }

                // Inflated without a parent; getActivity() must be attached while the view is
                // built.
                View item = getActivity().getLayoutInflater().inflate(com.iseazy.esgapp.R.layout.container_challenge_game_resume_question_point, null);

                TextView tvCreatorPoint = item.findViewById(com.iseazy.esgapp.R.id.tv_item_dialog_challente_game_resume_question_points_user_creator_points);
                tvCreatorPoint.setTypeface(AppFonts.getInstance().regularTypeface);

                TextView tvOpponentPoint = item.findViewById(com.iseazy.esgapp.R.id.tv_item_dialog_challente_game_resume_question_points_user_opponent_points);
                tvOpponentPoint.setTypeface(AppFonts.getInstance().regularTypeface);

                TextView tvQuestion = item.findViewById(com.iseazy.esgapp.R.id.tv_item_dialog_challente_game_resume_question_points_question);
                tvQuestion.setTypeface(AppFonts.getInstance().condensedBoldTypeface);
                tvQuestion.setTextColor(Color.WHITE);

                if (creatorPoint != null) {
                    // Positive scores get a "+" prefix, so 5 is shown with a leading plus sign.
                    // Zero and negative scores get no prefix.
                    tvCreatorPoint.setText(String.format("%s%s", creatorPoint > 0 ? "+" : "", PointsFormatter.format(context, creatorPoint)));
                } else {
                    tvCreatorPoint.setText("-");
                }

                // The tie colour is the default. It stays when either score is missing or both are
                // equal. For example, 4 against 2 gives the success colour and 2 against 4 the
                // error colour.
                int qColor = getResources().getColor(com.iseazy.esgapp.R.color.colorTie);

                if (creatorPoint != null && oppponentPoint != null) {
                    if (creatorPoint > oppponentPoint) {
                        qColor = getResources().getColor(com.iseazy.esgapp.R.color.colorOk);
                    } else if (oppponentPoint > creatorPoint) {
                        qColor = getResources().getColor(com.iseazy.esgapp.R.color.colorError);
                    }
                    tvOpponentPoint.setText(String.format("%s%s", oppponentPoint > 0 ? "+" : "", PointsFormatter.format(context, oppponentPoint)));
                } else {
                    tvOpponentPoint.setText("-");
                }

                tvQuestion.setBackground(DrawableUtils.buttonBackground(qColor, 10, 300));
                // Question numbers are 1-based.
                tvQuestion.setText(String.valueOf(i + 1));

                // Even indices (the first, third, fifth row) use the divider colour and odd ones
                // white, which stripes the list.
                if (i % 2 == 0) {
                    item.setBackgroundColor(getResources().getColor(com.iseazy.esgapp.R.color.colorDividerRanking));
                } else {
                    item.setBackgroundColor(Color.WHITE);
                }

                questionsContainer.addView(item);
            }
        }

        return view;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // resultListener is called only after the fragment's own dismissal handling has run.
        super.onDismiss(dialog);
        if (resultListener != null) {
            resultListener.onReady();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The arguments Bundle is empty. The challenge and Context live only in the fields set here,
     * and onCreateView reads them from those fields.
     */
    public static ChallengeResumeDialog newInstance(Context ctx, ChallengeData challenge) {
        ChallengeResumeDialog f = new ChallengeResumeDialog();
        f.setArguments(new Bundle());
        f.challenge = challenge;
        f.context = ctx;

        return f;
    }
}
