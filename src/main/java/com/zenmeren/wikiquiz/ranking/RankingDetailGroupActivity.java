/*
 * Shows one group's ranking list. onCreate fills the header views from the Ranking and
 * selectedItem in RankingHolder. loadRanking then sends a ChallengeRequest through executeRequest,
 * and the onSuccess and onError overrides handle the outcome. For the tag "RANKING_GROUP",
 * onSuccess passes the RankingStandings to a RankingAdapter that is created once and reused on
 * later loads. Reply-driven view changes go through handler24, toggling the shared progress wheel,
 * list and empty container.
 */
package com.zenmeren.wikiquiz.ranking;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iseazy.esgapp.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import ranking.ui.RankingAdapter;
import app.analytics.AnalyticsTracker;
import app.base.BaseActivity;
import requests.RequestType;
import ranking.detail.HideProgressRunnable;
import ranking.detail.ScrollToPositionClickListener;
import errors.ErrorResponse;
import app.util.AppLogger;
import app.model.UserSession;
import app.ranking.model.RankingStandings;
import app.ranking.model.RankingUser;
import challenges.ChallengeRequest;
import responses.RankingResponse;
import service.ServiceResponse;
import app.ranking.holder.RankingHolder;
import app.util2.StringUtils;
import app.ui.AppFonts;
import app.ui.DialogUtils;
import app.ui.DrawableUtils;
import app.ui.ImageLoader2;
import app.ui.Navigator;
import app.ui.SessionManager;
import app.ui.TranslationUtils;
import app.util.DimensionUtils;

public class RankingDetailGroupActivity extends BaseActivity {

    /**
     * Created when the activity is constructed and used to post every view update made while
     * handling a reply.
     */
    public Handler handler24 = new Handler();

    public TextView userNumber;

    public TextView positionLabel;

    public TextView positionValue;

    public ProgressWheel progress;

    /**
     * Contenedor de mensajes
     */
    public RelativeLayout emptyContainer;

    /**
     * Mesnaje alternativo
     */
    public TextView emptyMessage;

    /**
     * Ranking
     */
    public ListView rankingList;

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title prefers the selected item's name and falls back to the translated
        // group-ranking text.
        if (RankingHolder.getInstance().selectedItem != null) {
            setTitle(RankingHolder.getInstance().selectedItem.name);
        } else {
            setTitle(TranslationUtils.getTranslation(R.string.TR_RANKING_DE_GRUPO));
        }

        // ranking.index is used as a colour int here, for the position text and for the divider.
        // The ranking is dereferenced without a null check here and in the switch, so it must be
        // set before the activity starts.
        findViewById(android.R.id.content).setBackgroundColor(RankingHolder.getInstance().ranking.index);

        ImageView iconView = findViewById(R.id.frg_rkdetail_img_type);

        String icoUrl = null;
        int drawableId = R.drawable.ico_rk_best;

        // The id's string form picks an image key and a local drawable, with ids "1" to "5" each
        // getting its own pair. Any other id leaves icoUrl null and keeps ico_rk_best as the
        // drawable.
        switch (RankingHolder.getInstance().ranking.id.toString()) {
            case "1": {
                icoUrl = "RANKING_TOP_BEST";
                drawableId = R.drawable.ico_rk_best;

                break;
            }
            case "2": {
                icoUrl = "RANKING_TOP_CHALLENGE";
                drawableId = R.drawable.ico_rk_challenge;

                break;
            }
            case "3": {
                icoUrl = "RANKING_TOP_WISE";
                drawableId = R.drawable.ico_rk_wise;

                break;
            }
            case "4": {
                icoUrl = "RANKING_TOP_FASTEST";
                drawableId = R.drawable.ico_rk_fast;

                break;
            }
            case "5": {
                icoUrl = "RANKING_TOP_ACCURACY";
                drawableId = R.drawable.ico_rk_accuracy;

                break;
            }
        }

        // The chosen drawable is passed as the placeholder alongside icoUrl.
        ImageLoader2.loadImageWithPlaceholder(icoUrl, iconView, drawableId);

        TextView titleView = findViewById(R.id.frg_rkdetail_title);
        titleView.setTypeface(AppFonts.getInstance().mediumTypeface);
        titleView.setText(RankingHolder.getInstance().ranking != null ? RankingHolder.getInstance().ranking.title : "");
        titleView.setTextColor(this.appSettings.getErrorColorValue());

        // SUBTITULO
        userNumber = findViewById(R.id.frg_rkdetail_user_number);
        userNumber.setTypeface(AppFonts.getInstance().italicTypeface);
        userNumber.setTextColor(this.appSettings.getErrorColorValue());

        // POSICION
        positionLabel = findViewById(R.id.frg_rkdetail_user_position_label);
        positionLabel.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
        positionLabel.setTextColor(this.appSettings.getErrorColorValue());

        positionValue = findViewById(R.id.frg_rkdetail_user_position_value);
        positionValue.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
        positionValue.setTextColor(RankingHolder.getInstance().ranking.index);

        // PREPARAR EL CONTENEDOR DE ALERTAS
        emptyContainer = findViewById(R.id.frg_rkdetail_empty_container);
        // Starting state: container shown with its message hidden, progress visible and list
        // invisible until a reply arrives.
        emptyContainer.setVisibility(View.VISIBLE);

        emptyMessage = findViewById(R.id.frg_rkdetail_empty_msg);
        emptyMessage.setTypeface(AppFonts.getInstance().regularTypeface);
        emptyMessage.setText(TranslationUtils.getTranslation(R.string.TR_NO_HAY_RANKINGS_DISPONIBLES));
        emptyMessage.setVisibility(View.GONE);

        // PREPARAR EL PROGRESO
        progress = findViewById(R.id.frg_rkdetail_progress);
        progress.setBarColor(Color.WHITE);
        progress.setVisibility(View.VISIBLE);

        // PREPARAR LISTA
        rankingList = findViewById(R.id.frg_rkdetail_ranking_list);
        rankingList.setVisibility(View.INVISIBLE);

        // Three equal colour stops give a solid divider, 2 pixels high.
        int[] colorSet = new int[3];
        colorSet[0] = RankingHolder.getInstance().ranking.index;
        colorSet[1] = RankingHolder.getInstance().ranking.index;
        colorSet[2] = RankingHolder.getInstance().ranking.index;

        GradientDrawable divider = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colorSet);

        rankingList.setDivider(divider);
        rankingList.setDividerHeight(2);

        rankingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RankingAdapter adapter = (RankingAdapter) rankingList.getAdapter();

                if (adapter != null) {
                    // A tap at or past the adapter's count, or on a row whose id is 0, reloads
                    // instead of opening a profile. With 10 rows, position 10 calls loadRanking.
                    if (position >= adapter.getCount() || id == 0) {
                        loadRanking();
                    } else if (adapter.friendMode && UserSession.getCurrent().showsOpponentProfile()) {
                        AnalyticsTracker.getInstance().dispatchEvent("PROFILE", "ACCESS", "RANKING");

                        RankingUser user = (RankingUser) adapter.getItem(position);

                        Navigator.openProfile(RankingDetailGroupActivity.this, user.id);
                    }
                }
            }
        });

        loadRanking();
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_ranking_detail;
    }

    @Override
    public final void onSuccess(final String tag, ServiceResponse serviceResponse) {
        try {
            // If base handling throws, the trace is printed and the reply is dropped, leaving the
            // progress wheel as it is.
            super.onSuccess(tag, serviceResponse);
        } catch (Exception e) {
            e.printStackTrace();

            return;
        }

        // OCULTAR EL PROGRESO
        if (progress != null) {
            // Hiding the progress is posted before the reply is inspected, so it runs for every
            // branch below.
            handler24.post(new HideProgressRunnable(this));
        }

        final ServiceResponse serviceResponse1 = serviceResponse;

        // Checks run in order: maintenance, then version error, then success. success must be
        // exactly Boolean.TRUE, so null falls to the final else.
        if (serviceResponse1.serviceUnavailable) {
            handler24.post(new Runnable() {
                @Override
                public void run() {
                    AppLogger.warn("[RankingDetailFragment] appInMaintenance");

                    DialogUtils.showMaintenanceDialog(RankingDetailGroupActivity.this);
                }
            });
        } else if (serviceResponse1.versionError) {
            handler24.post(new Runnable() {
                @Override
                public void run() {
                    AppLogger.error("[RankingDetailFragment] received version_error: ", Boolean.toString(serviceResponse1.versionError));

                    DialogUtils.showUpdateDialog(RankingDetailGroupActivity.this);
                }
            });
        } else if (Boolean.TRUE.equals(serviceResponse1.success)) {
            // A successful reply under any other tag only hides the progress. This tag's reply is
            // cast to RankingResponse.
            if ("RANKING_GROUP".equals(tag)) {
                RankingResponse response = (RankingResponse) serviceResponse1;

                final RankingStandings standings = response.standings;

                // Null standings, a null topUsers or an empty topUsers shows the no-information
                // message, and the adapter is not touched.
                if (standings == null || standings.topUsers == null || standings.topUsers.size() <= 0) {
                    showMessage(TranslationUtils.getTranslation(R.string.TR_NO_HAY_INFORMACION_DE_RANKING_DISPONIBLE));
                } else {
                    handler24.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (standings != null) {
                                    userNumber.setText(String.format(TranslationUtils.getTranslationFormatted(R.string.TR_X_JUGADORES_PLACEHOLDER), String.valueOf(standings.total)));

                                    // POSICION
                                    if (standings.userPosition != 0) {
                                        // The placeholder is filled with an empty string, so the
                                        // label carries no number; the number goes into
                                        // positionValue instead.
                                        positionLabel.setText(String.format(TranslationUtils.getTranslationFormatted(R.string.TR_TU_POSICION_X_PLACEHOLDER), ""));
                                        positionValue.setText(String.valueOf(standings.userPosition));
                                        positionValue.setVisibility(View.VISIBLE);

                                        positionValue.setBackground(DrawableUtils.buttonBackground(Color.WHITE, DimensionUtils.dp(0), DimensionUtils.dp((int) getResources().getDimension(R.dimen.action_img))));

                                        // One listener serves both views, so tapping the label or
                                        // the number scrolls to the user's row.
                                        ScrollToPositionClickListener listener = new ScrollToPositionClickListener(RankingDetailGroupActivity.this, standings);
                                        positionLabel.setOnClickListener(listener);
                                        positionValue.setOnClickListener(listener);
                                    }

                                    // PREPARAR Y RELLENAR LAS LISTAS
                                    RankingAdapter adapter = (RankingAdapter) rankingList.getAdapter();

                                    // The adapter is built on the first successful reply only;
                                    // later loads refill the same instance through setRankingData.
                                    if (adapter == null) {
                                        adapter = new RankingAdapter(RankingDetailGroupActivity.this);

                                        rankingList.setAdapter(adapter);
                                    }

                                    // PASAR LOS DATOS AL ADAPTADOR
                                    adapter.setRankingData(standings);

                                    // MOSTRAR LA LISTA O EL MENSAJE DE ERROR
                                    if (adapter.getCount() > 0) {
                                        rankingList.setVisibility(View.VISIBLE);
                                        emptyContainer.setVisibility(View.GONE);
                                    } else {
                                        rankingList.setVisibility(View.INVISIBLE);
                                        progress.setVisibility(View.GONE);
                                        emptyMessage.setText(TranslationUtils.getTranslation(R.string.TR_NO_HAY_RANKINGS_DISPONIBLES));
                                        emptyMessage.setVisibility(View.VISIBLE);
                                        emptyContainer.setVisibility(View.VISIBLE);
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        } else {
            // On failure the server's message is shown if non-empty, otherwise the no-information
            // text.
            showMessage(!StringUtils.isEmpty(serviceResponse.message) ? serviceResponse.message : TranslationUtils.getTranslation(R.string.TR_NO_HAY_INFORMACION_DE_RANKING_DISPONIBLE));
        }
    }

    @Override
    public final void onError(ErrorResponse er) {
        // A null error or an empty message falls back to the generic group-ranking error;
        // otherwise the message is cast to String and shown.
        if (er == null || StringUtils.isEmpty((String) er.message)) {
            showMessage(TranslationUtils.getTranslation(R.string.TR_ERROR_INESPERADO_RECUPERANDO_RANKING_DE_GRUPO));
        } else {
            showMessage((String) er.message);
        }
    }

    public final void loadRanking() {
        // The wheel is shown on every load, including reloads from list taps; the
        // HideProgressRunnable posted in onSuccess is what hides it.
        progress.setVisibility(View.VISIBLE);

        // The ranking, the category id (cast to Long) and selectedItem must all be set on RankingHolder. Without
        // a selectedItem there is no group to request, so the group-ranking error message is shown instead.
        if (RankingHolder.getInstance().selectedItem == null) {
            progress.setVisibility(View.GONE);
            showMessage(TranslationUtils.getTranslation(R.string.TR_ERROR_INESPERADO_RECUPERANDO_RANKING_DE_GRUPO));
            return;
        }
        // The request carries the stored session value, the ranking id, fragmentId cast to Long
        // and the selected item's id, with this activity passed as the third argument to
        // executeRequest.
        ChallengeRequest request = new ChallengeRequest(SessionManager.getInstance().getStoredValue(), RankingHolder.getInstance().ranking.id, (Long) RankingHolder.getInstance().fragmentId, RankingHolder.getInstance().selectedItem.id);
        executeRequest(request, new RequestType(2), this);
    }

    public final void showMessage(final String message) {
        // Posted through handler24 so it can be called from reply callbacks. It leaves the
        // progress wheel alone, which is why loadRanking hides it itself before calling here.
        handler24.post(new Runnable() {
            @Override
            public void run() {
                rankingList.setVisibility(View.INVISIBLE);
                emptyContainer.setVisibility(View.VISIBLE);
                emptyMessage.setText(message);
                emptyMessage.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * onPause and onResume only delegate to the base activity.
     */
    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
