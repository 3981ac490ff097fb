/*
 * Shows up to five ranking cards, each with a colored container, icon, title and subtitle, plus a
 * three-slot podium for the first card's top users or for a category ranking's top groups.
 * onCreateView fills parallel lists of containers, card holders and podium holders, and onSuccess
 * depends on their indices. onResume calls loadRanking, which sends a request through
 * executeRequest with this fragment as receiver; results come back to onSuccess keyed by request
 * tag. View work from onSuccess, onError and hideProgress is posted to handler36. When the
 * session's finished flag is true, the general branch skips the user podium and sends a further
 * ranking request.
 */
package app.challenges;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.iseazy.esgapp.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import app.model.CurrentColorRecord;
import app.model.HashtagItem;
import app.model.UserSession;
import app.analytics.AnalyticsTracker;
import app.util.AppLogger;
import app.util.PointsFormatter;
import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.ImageLoader2;
import app.ui.SessionManager;
import app.ui.TranslationUtils;
import app.ranking.model.Ranking;
import app.ranking.model.RankingGroup;
import app.ranking.model.RankingStandings;
import app.ranking.model.RankingUser;
import requests.RequestType;
import requests.RankingRequest;
import service.ServiceResponse;
import errors.ErrorResponse;
import app.assets.AssetsRequest;
import app.assets.ChartLoaderCallbacks;
import app.ranking.ui.SpecificRankingTopHolder;
import app.ranking.ui.SpecificRankingViewHolder;
import responses.RankingResponse;
import app.ranking.list.RankingListResponse;

import java.util.ArrayList;

/**
 * The type Ranking fragment.
 */
public final class RankingFragment extends TabContentFragment {

    /**
     * Auxiliar para la ejecucion de tareas
     */
    public Handler handler36 = new Handler();

    /**
     * The Progress container.
     */
    public RelativeLayout progressContainer;
    /**
     * The Container views.
     */

    public ArrayList containerViews;
    /**
     * The Specific rankings views.
     */

    public ArrayList rankingViews;
    /**
     * The Top rankings views.
     */

    public ArrayList topRankingViews;
    /**
     * The Swipe refresh.
     */

    public SwipeRefreshLayout swipeRefresh;

    /**
     * Hidden at creation and shown by onSuccess only when the general ranking list arrives empty.
     */
    public TextView emptyMessage;

    /**
     * containerViews and rankingViews are index-aligned: entry i of each is card i, from 0 to 4,
     * and onSuccess reads both by the same index, so the add order here must match its slot
     * switches.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout
        View layout = inflater.inflate(R.layout.fragment_ranking, container, false);
        AppFonts appFonts = AppFonts.getInstance();

        // The settings may be null; the progress overlay and the refresh spinner then keep their
        // layout colors instead of dereferencing them.
        appSettings = CurrentColorRecord.findCurrent();

        emptyMessage = (TextView) layout.findViewById(R.id.frg_ranking_empty_msg);
        emptyMessage.setTypeface(appFonts.regularTypeface);
        emptyMessage.setText(TranslationUtils.getTranslation(R.string.TR_NO_HAY_RANKINGS_DISPONIBLES));
        emptyMessage.setVisibility(View.GONE);

        progressContainer = (RelativeLayout) layout.findViewById(R.id.container_progress);
        ProgressWheel wheel = (ProgressWheel) layout.findViewById(R.id.frg_ranking_progress);

        if (appSettings != null) {
            progressContainer.setBackgroundColor(appSettings.getTextColorValue());
            wheel.setBarColor(Color.WHITE);
        }

        containerViews = new ArrayList();
        rankingViews = new ArrayList<SpecificRankingViewHolder>();
        topRankingViews = new ArrayList();
        //region first
        ViewGroup container1 = (ViewGroup) layout.findViewById(R.id.container_fragment_ranking_container_1);
        // Color settings may be missing; the containers then fall back to gray, the same slot
        // color used in onSuccess.
        container1.setBackground(DrawableUtils.buttonBackground(appSettings != null ? appSettings.getTextColorValue() : Color.GRAY, 0, 0));
        containerViews.add(container1);

        rankingViews.add(new SpecificRankingViewHolder(layout.findViewById(R.id.specific_ranking_1)));

        // Podium holders are added as the top_2, top_1, top_3 views, so list index 0, which
        // onSuccess fills as position 1, is the specific_ranking_top_2 view, index 1 is top_1 and
        // index 2 is top_3.
        topRankingViews.add(new SpecificRankingTopHolder(layout.findViewById(R.id.specific_ranking_top_2), getContext()));
        topRankingViews.add(new SpecificRankingTopHolder(layout.findViewById(R.id.specific_ranking_top_1), getContext()));
        topRankingViews.add(new SpecificRankingTopHolder(layout.findViewById(R.id.specific_ranking_top_3), getContext()));
        //endregion

        //region second
        ViewGroup container2 = (ViewGroup) layout.findViewById(R.id.container_fragment_ranking_container_2);
        // Slot colors: 0 text color, 1 highlight accent or secondary, 2 secondary, 3 primary, 4
        // main color; onSuccess applies the same mapping per ranking.
        container2.setBackground(DrawableUtils.buttonBackground(appSettings != null ? appSettings.getHighlightAccentOrSecondary() : Color.GRAY, 0, 0));
        containerViews.add(container2);

        SpecificRankingViewHolder secondViews = new SpecificRankingViewHolder(layout.findViewById(R.id.specific_ranking_2));
        rankingViews.add(secondViews);
        //endregion

        //region third
        ViewGroup container3 = (ViewGroup) layout.findViewById(R.id.container_fragment_ranking_container_3);
        container3.setBackground(DrawableUtils.buttonBackground(appSettings != null ? appSettings.getSecondaryColorValue() : Color.GRAY, 0, 0));
        containerViews.add(container3);

        SpecificRankingViewHolder thirdViews = new SpecificRankingViewHolder(layout.findViewById(R.id.specific_ranking_3));
        rankingViews.add(thirdViews);
        //endregion

        //region four
        ViewGroup container4 = (ViewGroup) layout.findViewById(R.id.container_fragment_ranking_container_4);
        container4.setBackground(DrawableUtils.buttonBackground(appSettings != null ? appSettings.getPrimaryColorValue() : Color.GRAY, 0, 0));
        containerViews.add(container4);

        SpecificRankingViewHolder fourViews = new SpecificRankingViewHolder(layout.findViewById(R.id.specific_ranking_4));
        rankingViews.add(fourViews);
        //endregion

        //region five
        ViewGroup container5 = (ViewGroup) layout.findViewById(R.id.container_fragment_ranking_container_5);
        container5.setBackground(DrawableUtils.buttonBackground(appSettings != null ? appSettings.getColorValue() : Color.GRAY, 0, 0));
        containerViews.add(container5);

        SpecificRankingViewHolder fiveViews = new SpecificRankingViewHolder(layout.findViewById(R.id.specific_ranking_5));
        rankingViews.add(fiveViews);
        //endregion

        swipeRefresh = (SwipeRefreshLayout) layout.findViewById(R.id.swipe_container);
        // The pull-to-refresh spinner is only switched off again at the end of the runnables
        // posted by onSuccess.
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));
        if (appSettings != null) {
            swipeRefresh.setColorSchemeColors(appSettings.getColorValue());
        }

        return layout;
    }

    /**
     * Returns the same layout that onCreateView inflates directly.
     */
    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_ranking;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, with the progress overlay shown, then logs a
        // menu access event for the ranking screen.
        loadRanking(true);
        AnalyticsTracker.getInstance().dispatchEvent("MENU_ACCESS",
                "RANKING",
                "");
    }


    /**
     * autoLoad only decides whether the overlay is shown; the request is sent either way.
     * onSuccess, onError or onPause later hide the overlay, except when super.onSuccess throws.
     */
    public final void loadRanking(boolean autoLoad) {
        if (autoLoad) {
            progressContainer.setVisibility(View.VISIBLE);
        }
        AppLogger.log("[RankingFragment] worldtoken", SessionManager.getInstance().getStoredValue());
        // The same stored session value is logged and passed to the request, and this fragment is
        // passed as the receiver of the result.
        executeRequest(new AssetsRequest(SessionManager.getInstance().getStoredValue()),
                new ChartLoaderCallbacks(1), RankingFragment.this);
    }

    @Override
    public final void onSuccess(String requestTag, ServiceResponse response) {
        // If the base handling throws, the trace is printed and nothing else runs, so the overlay
        // and refresh spinner stay as they are.
        try {
            super.onSuccess(requestTag, response);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        hideProgress();

        // Boolean.TRUE.equals treats a null success flag like false, so such responses only hide
        // the progress.
        if (Boolean.TRUE.equals(response.success)) {
            String tag = requestTag;

            switch (tag) {
                case "RANKING_GENERAL": {
                    final RankingListResponse listResponse = (RankingListResponse) response;
                    // View work runs later on handler36's looper, which is the looper of the
                    // thread that created the fragment; listResponse is final so the runnable can
                    // capture it.
                    handler36.post(new Runnable() {
                        @Override
                        public void run() {

                            // Bounded by the shorter of the ranking list and the five card
                            // holders. Example: three rankings fill cards 0 to 2, while cards 3
                            // and 4 keep whatever they showed before and get no new click
                            // listener.
                            for (int i = 0; i < listResponse.rankings.size() && i < rankingViews.size(); i++) {

                                final Ranking specificRanking = listResponse.rankings.get(i);

                                // Gray stays when settings are null; otherwise the color matches
                                // the one onCreateView gave this container.
                                int color = Color.GRAY;
                                if (appSettings != null) {
                                    switch (i) {
                                        case 4:
                                            color = appSettings.getColorValue();
                                            break;
                                        case 3:
                                            color = appSettings.getPrimaryColorValue();
                                            break;
                                        case 2:
                                            color = appSettings.getSecondaryColorValue();
                                            break;
                                        case 1:
                                            color = appSettings.getHighlightAccentOrSecondary();
                                            break;
                                        case 0:
                                            color = appSettings.getTextColorValue();
                                            break;
                                        default:
                                            break;
                                    }
                                }

                                // The slot color is stored in the ranking's index field before the
                                // ranking goes to RankingItemClickListener, which puts it into
                                // RankingHolder on tap.
                                specificRanking.index = color;

                                //Seleccionamos los views del ranking, depende de su indice se muestra en uno u otro campo
                                SpecificRankingViewHolder rankingItemViews = (SpecificRankingViewHolder) rankingViews.get(i);
                                // Each slot has a fixed placeholder icon and image cache key; the
                                // default branch cannot run because i stays below five, and the
                                // initial values equal slot 0's.
                                int placeHolderId = R.drawable.ico_rk_best;
                                String cacheKey = null;
                                switch (i) {
                                    case 1:
                                        placeHolderId = R.drawable.ico_rk_challenge;
                                        cacheKey = "RANKING_TOP_CHALLENGE";
                                        break;
                                    case 2:
                                        placeHolderId = R.drawable.ico_rk_wise;
                                        cacheKey = "RANKING_TOP_WISE";
                                        break;
                                    case 3:
                                        placeHolderId = R.drawable.ico_rk_fast;
                                        cacheKey = "RANKING_TOP_FASTEST";
                                        break;
                                    case 4:
                                        placeHolderId = R.drawable.ico_rk_accuracy;
                                        cacheKey = "RANKING_TOP_ACCURACY";
                                        break;
                                    case 0:
                                        placeHolderId = R.drawable.ico_rk_best;
                                        cacheKey = "RANKING_TOP_BEST";
                                        break;
                                    default:
                                        break;
                                }
                                //Descargamos la imagen para el ranking
                                ImageLoader2.loadImageWithPlaceholder(cacheKey, rankingItemViews.icon, placeHolderId);
                                //Title
                                rankingItemViews.title.setText(specificRanking.title);
                                //Subtitle
                                rankingItemViews.description.setText(specificRanking.subtitle);
                                //Listener
                                ((ViewGroup) containerViews.get(i)).setOnClickListener(new RankingItemClickListener(RankingFragment.this, specificRanking));
                                //Usuarios TOP
                                if (i == 0) {
                                    // Only card 0 fills the podium. Positions past the end of
                                    // topUsers get a null user: with two top users, position 3
                                    // still gets its separators and number but keeps its earlier
                                    // avatar, name and points.
                                    RankingUser user;
                                    final int topSize = 3;
                                    for (int topUsers = 0; topUsers < topSize; topUsers++) {
                                        //Obtenemos el usuario
                                        if (topUsers < specificRanking.topUsers.size()) {
                                            user = specificRanking.topUsers.get(topUsers);
                                        } else {
                                            user = null;
                                        }
                                        //Si el brain test se ha cerrado, no mostramos los datos
                                        boolean ranking_finished_existing = ((UserSession.getCurrent() != null) && (UserSession.getCurrent().isFinished() != null));
                                        // Users are placed only when a session exists and its
                                        // finished flag is non-null and false; no session or a
                                        // null flag skips both this and the follow-up request, and
                                        // a true flag leads to that request after the loop.
                                        if (ranking_finished_existing && !UserSession.getCurrent().isFinished()) {
                                            //Generamos la informacion
                                            SpecificRankingTopHolder views = (SpecificRankingTopHolder) topRankingViews.get(topUsers);

                                            // Separator rule by position: 1 hides both, 2 hides
                                            // the left one, 3 the right one; nothing here makes a
                                            // separator visible again.
                                            int tempIndex = topUsers + 1;

                                            if (tempIndex == 1) {
                                                views.topLeftSeparator.setVisibility(View.GONE);
                                                views.topRightSeparator.setVisibility(View.GONE);
                                            } else if (tempIndex == 2) {
                                                views.topLeftSeparator.setVisibility(View.GONE);
                                            } else if (tempIndex == 3) {
                                                views.topRightSeparator.setVisibility(View.GONE);
                                            }
                                            views.positionText.setText(String.valueOf(tempIndex));
                                            if (user != null) {
                                                // The user's level color, level and level icon reach
                                                // the avatar packed into a HashtagItem's title, page
                                                // number and body.
                                                HashtagItem card = new HashtagItem();

                                                card.setTitle(user.levelColor);
                                                card.setPageNumber(Integer.valueOf(user.level));
                                                card.setBody(user.levelIcon);

                                                String tempInitials = "";
                                                // A one-character name is used whole, a longer one
                                                // gives its first two characters ("abc" gives "ab"),
                                                // and a null or empty name gives an empty string.
                                                if (user.username != null && user.username.length() > 0 && user.username.length() < 2) {
                                                    tempInitials = user.username;
                                                } else if (user.username != null && user.username.length() >= 2) {
                                                    tempInitials = user.username.substring(0, 2);
                                                }
                                                views.topAvatar.bindUser(user.icon,
                                                        card, tempInitials);
                                                views.usernameText.setText(user.username);
                                                // With a context, points go through PointsFormatter
                                                // and the resources' locale; without one, they are
                                                // cast to int, dropping any fraction, and formatted
                                                // with the default locale.
                                                if (views.context != null) {
                                                    //Se formatea el resultado para que los puntos con decimales no saquen decimales
                                                    views.pointsText.setText(String.format(views.context.getResources().getConfiguration().locale,
                                                            TranslationUtils.getTranslationFormatted(R.string.TR_X_PUNTOS), PointsFormatter.format(views.context, user.points)));
                                                } else {
                                                    //Se formatea el resultado para que los puntos con decimales no saquen decimales
                                                    views.pointsText.setText(String.format(TranslationUtils.getTranslationFormatted(R.string.TR_X_PUNTOS), (int) user.points));
                                                }
                                                // Avatar, name and points are made visible only for
                                                // a present user; an empty slot keeps its earlier
                                                // visibility.
                                                views.topAvatar.showViews();


                                                views.usernameText.setVisibility(View.VISIBLE);
                                                views.pointsText.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                }
                            }
                            // Follows the size of the received list, not how many cards were
                            // filled.
                            emptyMessage.setVisibility(listResponse.rankings.isEmpty() ? View.VISIBLE : View.GONE);
                            //Si los rankings se han cerrado anteriormente, lanzaremos la peticion
                            swipeRefresh.setRefreshing(false);
                            // A true finished flag sends a follow-up ranking request built from
                            // the stored session value and the group id read from the session's
                            // field values, with this fragment again as receiver.
                            boolean ranking_closed = ((UserSession.getCurrent() != null) && (UserSession.getCurrent().isFinished() != null) && (UserSession.getCurrent().isFinished()));
                            if (ranking_closed) {
                                String storedValue = SessionManager.getInstance().getStoredValue();
                                UserSession session = UserSession.getCurrent();
                                RankingRequest request = new RankingRequest(storedValue,
                                        1L, (Long) session.fieldValues.get(session.table13.rankingGroupIdColumn), 3, 0);
                                executeRequest(request, new RequestType(2), RankingFragment.this);
                            }
                        }
                    });

                    break;
                }
                case "RANKING_CATEGORY": {
                    // The cast assumes this tag carries a RankingResponse; when its standings are
                    // null nothing is posted, so the podium and refresh spinner are left as they
                    // are.
                    final RankingStandings categoryRanking = ((RankingResponse) response).standings;
                    //Procesamos la información del ranking de categoría
                    if (categoryRanking != null) {
                        handler36.post(new Runnable() {
                            @Override
                            public void run() {
                                //Los grupos de usuarios
                                ArrayList<RankingGroup> rankingGroups = categoryRanking.topGroups;
                                //Datos del grupo
                                RankingGroup group;
                                //El número de grupos preparados
                                final int topSize = 3;
                                //Generamos las vistas para los grupos del ranking de clase
                                for (int i = 0; i < topSize; i++) {
                                    // Unlike the user podium this is not gated on the session
                                    // state; slot i takes topGroups[i] when the list has at least
                                    // i+1 entries, else null.
                                    int tempIndex = i + 1;

                                    group = null;
                                    //Recuperamos la información correcta para procesar la información
                                    if (rankingGroups.size() >= tempIndex) {
                                        group = rankingGroups.get(i);
                                    }

                                    //Obtenemos las vistas para el grupo
                                    SpecificRankingTopHolder views = (SpecificRankingTopHolder) topRankingViews.get(i);
                                    // Same separator rule by position as in the user podium.
                                    if (tempIndex == 1) {
                                        views.topLeftSeparator.setVisibility(View.GONE);
                                        views.topRightSeparator.setVisibility(View.GONE);
                                    } else if (tempIndex == 2) {
                                        views.topLeftSeparator.setVisibility(View.GONE);
                                    } else if (tempIndex == 3) {
                                        views.topRightSeparator.setVisibility(View.GONE);
                                    }
                                    views.positionText.setText(String.valueOf(tempIndex));
                                    if (group != null) {
                                        String tempInitials = "";
                                        if (group.name != null && group.name.length() > 0 && group.name.length() < 2) {
                                            tempInitials = group.name;
                                        } else if (group.name != null && group.name.length() >= 2) {
                                            tempInitials = group.name.substring(0, 2);
                                        }
                                        // Groups get no picture or level data, only initials built
                                        // by the same one-or-two-character rule as for users.
                                        views.topAvatar.bindUser(null, null, tempInitials);
                                        views.usernameText.setText(group.name);
                                        // Unlike the user branch, this always formats through
                                        // views.context and its locale.
                                        views.pointsText.setText(String.format(views.context.getResources().getConfiguration().locale,
                                                TranslationUtils.getTranslationFormatted(R.string.TR_X_PUNTOS), PointsFormatter.format(views.context, group.points)));
                                        views.topAvatar.showViews();

                                        views.usernameText.setVisibility(View.VISIBLE);
                                        views.pointsText.setVisibility(View.VISIBLE);
                                    }
                                }
                                // The pull-to-refresh spinner stops only after the podium has been
                                // updated.
                                swipeRefresh.setRefreshing(false);
                            }
                        });

                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public final String getTitle() {
        // Tab title, translated each time it is requested.
        return TranslationUtils.getTranslation(R.string.TR_RANKINGS);
    }

    /**
     * Hides the overlay on a later handler turn, and does nothing before onCreateView has set the
     * container.
     */
    public final void hideProgress() {
        if (progressContainer != null) {
            handler36.post(new Runnable() {
                @Override
                public void run() {
                    progressContainer.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // The overlay is hidden on every pause, whether or not a request is still running.
        hideProgress();
    }

    @Override
    public final void onError(ErrorResponse error) {
        // hideProgress posts again, so on error the overlay goes away two handler turns later; the
        // refresh spinner is not touched here.
        handler36.post(new Runnable() {
            @Override
            public void run() {
                hideProgress();
            }
        });
    }

}
