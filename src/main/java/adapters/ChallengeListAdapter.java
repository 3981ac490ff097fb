/*
 * Shows a user's challenges in a RecyclerView as two sections, pending and history, each opened by
 * a header row that also carries that section's first challenge. Callers fill pendingChallenges
 * and historyChallenges with DefaultTable rows. getItemCount and getItemViewType map positions
 * onto those lists, and onBindViewHolder reads the view type back to choose the point texts,
 * colours and buttons for each row. The action buttons check the network and connectionGuard, then
 * either fill the shared GameSession.instance and open the challenge game through Navigator, or
 * ask the listener, cast to ChallengesFragment, to load the challenge details. Confirm and
 * guard-error dialogs are shown only while the context is a non-finishing Activity.
 */
package adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.permissions.ErrorResponse;

import app.util2.DialogUtils;

import app.analytics.AnalyticsTracker;

import app.timepicker.UserAvatarWithLevelView;


import app.challenges.ChallengesFragment;

import com.iseazy.esgapp.R;

import app.dialog.NetworkConnectionDialog;

import app.util.PointsFormatter;

import gameui.GameSession;

import app.model.CurrentColorRecord;
import app.model.DefaultTable;
import app.model.UserSession;

import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.ImageLoader;
import app.ui.ImageLoader2;
import app.ui.Navigator;
import app.ui.SessionManager;
import app.ui.TranslationUtils;

import app.util.AppLogger;
import app.util.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UnknownFormatConversionException;

/**
 * A single layout, item_challenge, serves all four view types. Each row shows or hides its header
 * part and its game part instead of using a different layout.
 */
public final class ChallengeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Declares no methods. The click handlers cast the held listener to ChallengesFragment, so any
     * non-null listener passed in must be that fragment, or the cast throws ClassCastException on
     * click.
     */
    public interface ChallengeActionListener {
    }

    /**
     * Caches the views of one item_challenge row and sets fonts and fixed colours once at
     * creation, so each bind only sets content and per-row state.
     */
    public static final class ChallengeViewHolder extends RecyclerView.ViewHolder {

        public ViewGroup headerContainer;

        public ViewGroup gameContainer;

        public TextView datetimeText;
        public TextView headerTitleText;
        public TextView headerCountText;

        public UserAvatarWithLevelView userImage;
        public TextView usernameText;

        public ImageView categoryIcon;
        public TextView categoryText;

        public ImageView icon1;
        public ImageView icon2;
        public ImageView icon3;
        public TextView pointsText;

        public Button actionButton;

        public ChallengeViewHolder(View itemView) {
            super(itemView);

            // Looked up once per holder. The header title and count take the theme's error colour,
            // and fall back to opaque black when no current theme record is found.
            CurrentColorRecord currentTheme = CurrentColorRecord.findCurrent();

            headerContainer = itemView.findViewById(R.id.container_challenge_header);
            gameContainer = itemView.findViewById(R.id.container_challenge_game);

            datetimeText = itemView.findViewById(R.id.tv_challenge_datetime);
            datetimeText.setTypeface(AppFonts.getInstance().lightItalicTypeface);
            headerTitleText = itemView.findViewById(R.id.tv_item_challenge_header_title);
            headerTitleText.setTypeface(AppFonts.getInstance().regularTypeface);

            headerCountText = itemView.findViewById(R.id.tv_item_challenge_header_count);
            headerCountText.setTypeface(AppFonts.getInstance().regularTypeface);

            // Wraps the avatar container in a helper object; onBindViewHolder calls bindAvatar on
            // it with the icon and level of each row.
            userImage = new UserAvatarWithLevelView(itemView.findViewById(R.id.container_challenge_user_image));
            usernameText = itemView.findViewById(R.id.tv_challenge_username);
            usernameText.setTypeface(AppFonts.getInstance().mediumTypeface);

            categoryIcon = itemView.findViewById(R.id.img_challenge_category);
            categoryText = itemView.findViewById(R.id.tv_challenge_category);
            categoryText.setTypeface(AppFonts.getInstance().regularTypeface);

            icon1 = itemView.findViewById(R.id.img_item_challenge_icon_1);
            icon2 = itemView.findViewById(R.id.img_item_challenge_icon_2);
            icon3 = itemView.findViewById(R.id.img_item_challenge_icon_3);

            pointsText = itemView.findViewById(R.id.tv_challenge_points);
            pointsText.setTypeface(AppFonts.getInstance().italicTypeface);

            actionButton = itemView.findViewById(R.id.btn_challenge_action);
            actionButton.setTypeface(AppFonts.getInstance().mediumTypeface);
            actionButton.setTextColor(0xFFFFFFFF);

            if (currentTheme != null) {
                headerTitleText.setTextColor(currentTheme.getErrorColorValue());
                headerCountText.setTextColor(currentTheme.getErrorColorValue());
            } else {
                headerTitleText.setTextColor(0xFF000000);
                headerCountText.setTextColor(0xFF000000);
            }
        }
    }

    public ArrayList tempList;
    /**
     * Raw lists. Elements of pendingChallenges and historyChallenges are read by position and cast
     * to DefaultTable during bind, so these two lists must hold only DefaultTable rows.
     */
    public ArrayList pendingChallenges;
    public ArrayList spareList;
    public ArrayList historyChallenges;

    public Context context;
    public ChallengeListAdapter.ChallengeActionListener listener;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * the adapter. The guard-error dialogs are posted through it.
     */
    public Handler handler;

    public CurrentColorRecord theme;
    /**
     * Built from the stored UserSession and the session manager's current user. canProceed() gates
     * the accept and rematch clicks and their button colour, and getErrorMessage() supplies the
     * text shown when it refuses.
     */
    public ErrorResponse connectionGuard;

    /**
     * The lists start empty, so until they are filled the adapter shows two header rows, each with
     * count 0 and a hidden game part.
     */
    public ChallengeListAdapter(Context context, ChallengeActionListener listener) {
        this.listener = listener;
        this.context = context;
        this.handler = new Handler();
        this.theme = CurrentColorRecord.findCurrent();
        UserSession user = UserSession.getCurrent();
        this.pendingChallenges = new ArrayList();
        this.spareList = new ArrayList();
        this.historyChallenges = new ArrayList();
        this.tempList = new ArrayList();
        connectionGuard = new ErrorResponse(user, SessionManager.getInstance().getCurrentUser());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every row inflates the same layout, and the binder hides the header
        // or game part as the type requires.
        View container = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_challenge, parent, false);
        return new ChallengeListAdapter.ChallengeViewHolder(container);
    }

    @Override
    public int getItemCount() {
        // Each section takes at least one row, so its header always appears. For example, 3
        // pending and 0 history challenges give 3 + 1 = 4 rows.
        return (pendingChallenges.size() > 0 ? pendingChallenges.size() : 1) + (historyChallenges.size() > 0 ? historyChallenges.size() : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // size is the pending section's row count, so position size is the first row of the
        // history section. With 3 pending challenges, position 0 is type 0, positions 1 and 2 are
        // type 2, position 3 is type 1, and position 4 onward is type 3.
        int size = (pendingChallenges.size() > 0 ? pendingChallenges.size() : 1);
        if (position == 0)
            //big header
            return 0;
        if (position == size)
            //history header
            return 1;
        if (position < size)
            //regular element - pending
            return 2;
        else
            //regular element - done
            return 3;
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so this cast holds for every row.
        ChallengeViewHolder challengeHolder = (ChallengeViewHolder) holder;
        DefaultTable challenge = null;
        int pendingCount = (pendingChallenges.size() > 0 ? pendingChallenges.size() : 1);
        int historyCount = (historyChallenges.size() > 0 ? historyChallenges.size() : 1);
        // Header rows are not extra rows. Position 0 binds pending item 0, and position
        // pendingCount binds history item 0 because index is 0 there. challenge stays null only
        // when that section is empty, which hides the game part and leaves just the header.
        if (position == 0) {
            if (pendingChallenges.size() > 0)
                challenge = (DefaultTable) pendingChallenges.get(0);
        } else if (position < pendingCount) {
            challenge = (DefaultTable) pendingChallenges.get(position);
        } else {
            int index = position - pendingCount;
            if (index < historyCount) {
                if (historyChallenges.size() > 0)
                    challenge = (DefaultTable) historyChallenges.get(index);
            }
        }

        if (challenge != null) {
            challengeHolder.gameContainer.setVisibility(View.VISIBLE);
            challengeHolder.gameContainer.setBackgroundColor(0xFFFFFFFF);

            // The avatar, level and username shown here all come from getSelectedWorld().
            challengeHolder.userImage.bindAvatar(context, challenge.getSelectedWorld().getIcon(), challenge.getSelectedWorld().getLevel(), true);
            // Created on each bind with the configuration locale and the pattern dd/MM/yy - HH:mm.
            // The startDate column value is cast to Date, so it must hold a Date.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy - HH:mm", context.getResources().getConfiguration().locale);
            challengeHolder.datetimeText.setText(sdf.format((Date) challenge.fieldValues.get(challenge.columns.startDate)));
            challengeHolder.usernameText.setText(challenge.getSelectedWorld().getUsername());

            // Loads the category icon through the image loader
            ImageView categoryIcon = challengeHolder.categoryIcon;
            // Only the first question category is shown. An empty category list throws
            // IndexOutOfBoundsException here.
            String imageUrl = challenge.getQuestionCategories().get(0).getImageUrl();
            AppLogger.log("LOAD_IMAGE: " + imageUrl);
            ImageLoader.getInstance().display(categoryIcon, imageUrl);

            challengeHolder.categoryText.setTextColor(challenge.getQuestionCategories().get(0).getColor());
            challengeHolder.categoryText.setText(challenge.getQuestionCategories().get(0).getTitle());
            ArrayList<ImageView> icons = new ArrayList();
            icons.add(challengeHolder.icon1);
            icons.add(challengeHolder.icon2);
            icons.add(challengeHolder.icon3);
            // The three icons rank the challenge score: icon i is dimmed when i + 1 exceeds the
            // score. With a score of 2, icons 1 and 2 are opaque and icon 3 is at half alpha; a
            // score of 0 dims all three.
            for (int i = 0; i < 3; i++) {
                ImageLoader2.loadImage("BET_ICON", icons.get(i));
                // Alpha is set on every bind, so a recycled holder shows the opacity its new
                // level needs.
                if (i + 1 > challenge.getScore()) {
                    icons.get(i).setAlpha(0.5f);
                } else {
                    icons.get(i).setAlpha(1f);
                }
            }

            // Default points text for every row: the total question count put into the localized
            // points template, drawn in the theme colour. History rows may replace both the text
            // and the colour below.
            challengeHolder.pointsText.setText(String.format(context.getResources().getConfiguration().locale, TranslationUtils.getTranslation(R.string.TR_X_PUNTOS), PointsFormatter.format(context, challenge.getTotalQuestions())));
            challengeHolder.pointsText.setTextColor(theme.getColorValue());

            // True for view types 1 and 3, the history section. Types 0 and 2 are pending rows and
            // take the accept or waiting branch further down.
            if (challengeHolder.getItemViewType() != 0 && challengeHolder.getItemViewType() != 2) {
                int resultColor = 0;
                // Result codes 1, 2 and 3 pick the ok, tie and error colours. Any other code
                // leaves 0, a fully transparent colour, which then feeds the points text and the
                // rematch button.
                if (challenge.getGameResult() == 1)
                {
                    resultColor = context.getResources().getColor(R.color.colorOk);
                } else if (challenge.getGameResult() == 2)
                {
                    resultColor = context.getResources().getColor(R.color.colorTie);
                } else if (challenge.getGameResult() == 3)
                {
                    resultColor = context.getResources().getColor(R.color.colorError);
                }
                // checkedResume is read as a Boolean. When true, the row shows the played count
                // and offers a rematch; otherwise it keeps the total question count and offers a
                // result button.
                if ((Boolean) challenge.fieldValues.get(challenge.columns.checkedResume)) {
                    // A negative count is formatted as it is, with no prefix. Zero or more gets a
                    // leading +, so 5 becomes + followed by the template text for 5. The + variant
                    // formats the template with the default locale rather than the configuration
                    // locale.
                    if (challenge.getPlayedCount() < 0)
                        challengeHolder.pointsText.setText(String.format(context.getResources().getConfiguration().locale, TranslationUtils.getTranslation(R.string.TR_X_PUNTOS), PointsFormatter.format(context, challenge.getPlayedCount())));
                    else
                        challengeHolder.pointsText.setText(String.format("+%s", String.format(TranslationUtils.getTranslation(R.string.TR_X_PUNTOS), PointsFormatter.format(context, challenge.getPlayedCount()))));

                    challengeHolder.pointsText.setTextColor(resultColor);
                } else {
                    challengeHolder.pointsText.setText(String.format(context.getResources().getConfiguration().locale, TranslationUtils.getTranslation(R.string.TR_X_PUNTOS), PointsFormatter.format(context, challenge.getTotalQuestions())));
                    challengeHolder.pointsText.setTextColor(theme.getColorValue());
                }


                // Same flag as above, now choosing the button: rematch when true, result
                // otherwise.
                if ((Boolean) challenge.fieldValues.get(challenge.columns.checkedResume)) {
                    challengeHolder.actionButton.setText(TranslationUtils.getTranslation(R.string.TR_REVANCHA));
                    challengeHolder.actionButton.setTextColor(context.getResources().getColor(R.color.colorTextWhite));
                    // Copied into an effectively final local so the anonymous listeners can
                    // capture it. Each bind replaces the listener, so a click always acts on the
                    // row's current challenge.
                    DefaultTable finalChallenge = challenge;
                    challengeHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (NetworkUtils.isConnected(context)) {
                                // Checks run in this order: network, then connectionGuard, then a
                                // live Activity. A refused guard shows its own message through the
                                // handler, and a missing connection shows the connection dialog.
                                if (connectionGuard.canProceed()) {
                                    if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
                                        String message;
                                        try {
                                            // If the translated template has a conversion that
                                            // String.format cannot parse, the fallback replaces
                                            // the literal %s with the username.
                                            message = String.format(TranslationUtils.getTranslationFormatted(R.string.TR_DESEA_PEDIR_REVANCHA_AL_USUARIO_PLACEHOLDER), finalChallenge.getSelectedWorld().getUsername());
                                        } catch (UnknownFormatConversionException e) {
                                            message = TranslationUtils.getTranslationFormatted(R.string.TR_DESEA_PEDIR_REVANCHA_AL_USUARIO_PLACEHOLDER).replace("%s", finalChallenge.getSelectedWorld().getUsername());
                                        }
                                        DialogUtils.showConfirmDialog(context,
                                                TranslationUtils.getTranslation(R.string.TR_RETAR),
                                                message,
                                                TranslationUtils.getTranslation(R.string.TR_ACEPTAR),
                                                TranslationUtils.getTranslation(R.string.TR_CANCELAR), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        // Rematch writes straight into GameSession.instance
                                                        // without calling reset(). The selected id goes into
                                                        // cachedScore, the score into cachedWidth, the total
                                                        // question count into cachedHeight, and the world
                                                        // and first category into progress and player.
                                                        // enabled is true here, while the accept path sets
                                                        // it to false.
                                                        AnalyticsTracker.getInstance().dispatchEvent("PLAY", "REMATCH", "LIST_OF_CHALLENGES");
                                                        GameSession session = GameSession.instance;
                                                        session.cachedScore = finalChallenge.getSelectedId();
                                                        session.enabled = true;
                                                        session.cachedWidth = finalChallenge.getScore();
                                                        session.cachedHeight = finalChallenge.getTotalQuestions();
                                                        session.progress = finalChallenge.getSelectedWorld();
                                                        session.player = finalChallenge.getQuestionCategories().get(0);
                                                        Navigator.openChallengeGame(context);
                                                    }
                                                }
                                        );
                                    }
                                } else {
                                    // Posted rather than shown inline, so the dialog appears on a
                                    // later pass of the handler's looper, after this click
                                    // returns.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
                                                DialogUtils.showMessageDialog(context, connectionGuard.getErrorMessage(), TranslationUtils.getTranslation(R.string.TR_ACEPTAR));
                                            }
                                        }
                                    });
                                }
                            } else {
                                // Its cancel listener only dismisses the dialog; nothing else
                                // follows.
                                NetworkConnectionDialog dialog = new NetworkConnectionDialog(context,
                                        TranslationUtils.getTranslation(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO),
                                        TranslationUtils.getTranslation(R.string.TR_ACEPTAR));
                                dialog.setCancelListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                        }
                    });
                    // The colour reflects the guard state when the row is bound: the result colour
                    // when the guard allows, the disabled colour otherwise. The click handler
                    // checks the guard again.
                    if (connectionGuard.canProceed())
                        challengeHolder.actionButton.setBackground(DrawableUtils.buttonBackground(resultColor, 10, 300));
                    else
                        challengeHolder.actionButton.setBackground(DrawableUtils.buttonBackground(context.getResources().getColor(R.color.colorDisabled), 10, 300));
                } else {
                    // The result button has no guard check. With a connection and a set listener,
                    // it requests this challenge's details and then calls setEnabled(true) on the
                    // challenge. With a null listener, nothing happens.
                    challengeHolder.actionButton.setText(TranslationUtils.getTranslation(R.string.TR_RESULTADO));
                    challengeHolder.actionButton.setBackground(DrawableUtils.buttonBackground(theme.getColorValue(), 10, 300));
                    challengeHolder.actionButton.setTextColor(theme.getErrorColorValue());
                    DefaultTable finalChallenge1 = challenge;
                    challengeHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (NetworkUtils.isConnected(context)) {
                                if (listener != null) {
                                    long challengeId = finalChallenge1.getSelectedId();
                                    ((ChallengesFragment) listener).loadChallengeInfo(challengeId);
                                    finalChallenge1.setEnabled(true);
                                }
                            } else {
                                NetworkConnectionDialog dialog = new NetworkConnectionDialog(context,
                                        TranslationUtils.getTranslation(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO),
                                        TranslationUtils.getTranslation(R.string.TR_ACEPTAR));
                                dialog.setCancelListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                        }
                    });
                }
            } else {
                // Pending rows: when the last player id differs from the session's user id, the
                // row offers Accept. When it equals the user id, the row shows a disabled waiting
                // button.
                if (challenge.getLastPlayed() != SessionManager.getInstance().getUserId()) {
                    challengeHolder.actionButton.setText(TranslationUtils.getTranslation(R.string.TR_ACEPTAR));
                    if (connectionGuard.canProceed())
                        challengeHolder.actionButton.setBackground(DrawableUtils.buttonBackground(theme.getColorValue(), 10, 300));
                    else
                        challengeHolder.actionButton.setBackground(DrawableUtils.buttonBackground(context.getResources().getColor(R.color.colorDisabled), 10, 300));
                    DefaultTable finalChallenge1 = challenge;
                    challengeHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (context != null && NetworkUtils.isConnected(context)) {
                                if (connectionGuard.canProceed()) {
                                    if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
                                        String message;
                                        try {
                                            message = String.format(TranslationUtils.getTranslationFormatted(R.string.TR_DESEA_ACEPTAR_EL_RETO_CON_EL_USUARIO_PLACEHOLDER), finalChallenge1.getSelectedWorld().getUsername());
                                        } catch (UnknownFormatConversionException e) {
                                            message = TranslationUtils.getTranslationFormatted(R.string.TR_DESEA_ACEPTAR_EL_RETO_CON_EL_USUARIO_PLACEHOLDER).replace("%s", finalChallenge1.getSelectedWorld().getUsername());
                                        }
                                        DialogUtils.showConfirmDialog(context,
                                                TranslationUtils.getTranslation(R.string.TR_RETAR),
                                                message,
                                                TranslationUtils.getTranslation(R.string.TR_ACEPTAR),
                                                TranslationUtils.getTranslation(R.string.TR_CANCELAR), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        AnalyticsTracker.getInstance().dispatchEvent("PLAY", "ACCEPT_CHALLENGE", "LIST_OF_CHALLENGES");
                                                        // Accept resets the shared session first. It then
                                                        // stores the selected id in challengeId rather than
                                                        // cachedScore, and sets enabled to false before
                                                        // opening the game.
                                                        GameSession.reset();
                                                        GameSession session = GameSession.instance;
                                                        session.progress = finalChallenge1.getSelectedWorld();
                                                        session.player = finalChallenge1.getQuestionCategories().get(0);
                                                        session.cachedWidth = finalChallenge1.getScore();
                                                        session.cachedHeight = finalChallenge1.getTotalQuestions();
                                                        session.challengeId = finalChallenge1.getSelectedId();
                                                        session.enabled = false;

                                                        Navigator.openChallengeGame(context);
                                                    }
                                                }
                                        );
                                    }
                                } else {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
                                                DialogUtils.showMessageDialog(context, connectionGuard.getErrorMessage(), TranslationUtils.getTranslation(R.string.TR_ACEPTAR));
                                            }
                                        }
                                    });
                                }
                            } else {
                                NetworkConnectionDialog dialog = new NetworkConnectionDialog(context,
                                        TranslationUtils.getTranslation(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO),
                                        TranslationUtils.getTranslation(R.string.TR_ACEPTAR));
                                dialog.setCancelListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                        }
                    });
                } else {
                    challengeHolder.actionButton.setText(TranslationUtils.getTranslation(R.string.TR_ESPERANDO));
                    // The listener is cleared on this path, so a recycled holder drops the click
                    // handler from its previous binding.
                    challengeHolder.actionButton.setOnClickListener(null);
                    challengeHolder.actionButton.setBackground(DrawableUtils.buttonBackground(context.getResources().getColor(R.color.colorDisabled), 10, 300));
                }

            }
            // The whole game area is clickable for history rows and for pending rows waiting on
            // the other player. Because && binds tighter than ||, the condition reads as history
            // OR waiting, so pending rows the user can accept get no area click.
            if (challengeHolder.getItemViewType() != 0 && challengeHolder.getItemViewType() != 2
                    || challenge.getLastPlayed() == SessionManager.getInstance().getUserId()) {
                DefaultTable finalChallenge = challenge;
                challengeHolder.gameContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (NetworkUtils.isConnected(context)) {
                            if (listener != null) {
                                long challengeId = finalChallenge.getSelectedId();
                                ((ChallengesFragment) listener).loadChallengeInfo(challengeId);
                                finalChallenge.setEnabled(true);
                            }
                        } else {
                            NetworkConnectionDialog dialog = new NetworkConnectionDialog(context,
                                    TranslationUtils.getTranslation(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO),
                                    TranslationUtils.getTranslation(R.string.TR_ACEPTAR));
                            dialog.setCancelListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    }
                });
            } else {
                // On pending rows the user can accept, only the action button responds to clicks.
                challengeHolder.gameContainer.setOnClickListener(null);
            }
        } else {
            // Reached only on a header row of an empty section, so only the header part stays
            // visible.
            challengeHolder.gameContainer.setVisibility(View.GONE);
        }


        // The header part shows on types 0 and 1. The count badge is tinted with the theme colour
        // and shows the real list size, which can be 0 even though the section still has its one
        // placeholder row.
        if ((challengeHolder.getItemViewType() == 0 || challengeHolder.getItemViewType() == 1)) {
            challengeHolder.headerContainer.setVisibility(View.VISIBLE);
            challengeHolder.headerContainer.setBackgroundColor(Color.TRANSPARENT);
            DrawableUtils.tintGradientBackground(challengeHolder.headerCountText, theme.getColorValue());
            if (challengeHolder.getItemViewType() == 0) {
                challengeHolder.headerTitleText.setText(TranslationUtils.getTranslation(R.string.TR_RETOS_PENDIENTES));
                challengeHolder.headerCountText.setText(String.valueOf(pendingChallenges.size()));
            } else {
                challengeHolder.headerTitleText.setText(TranslationUtils.getTranslation(R.string.TR_HISTORICO_RETOS));
                challengeHolder.headerCountText.setText(String.valueOf(historyChallenges.size()));
            }
        } else {
            challengeHolder.headerContainer.setVisibility(View.GONE);
        }


    }


}
