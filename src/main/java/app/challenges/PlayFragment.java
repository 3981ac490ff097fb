/*
 * Builds and drives the play tab. onCreateView inflates the layout and colours it from the current
 * CurrentColorRecord. It wires taps on the ranking, level, knowledge, challenge and play areas,
 * and posts ButtonLayoutRunnable to size the two main buttons. onResume reloads the profile and
 * rechecks assessment status. It then either resizes the knowledge web view or requests categories
 * for the radar list. Every request reports back through onSuccess, keyed by call name, and the UI
 * changes there are posted to uiHandler. View fields are shared between these steps and stay null
 * when onCreateView returns early.
 */
package app.challenges;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.knowledge.ui2.KnowledgeCategoryAdapter;
import app.analytics.AnalyticsTracker;
import app.content.ContentRequest;
import app.content.GameResponseParser;
import app.content.GameStatusResult;
import app.dialog.LevelsDialog;
import app.dialog.NetworkConnectionDialog;
import app.model.ColoredSection;
import app.model.CurrentColorRecord;
import app.model.HashtagItem;
import app.model.User;
import app.model.UserSession;
import app.ui.AppFonts;
import app.ui.DialogUtils;
import app.ui.DrawableUtils;
import app.ui.ImageLoader;
import app.ui.SessionManager;
import app.ui.SocketUrlBuilder;
import app.ui.TranslationUtils;
import app.util.AppLogger;
import app.util.NetworkUtils;
import app.util2.AlertUtils;
import app.util2.StringUtils;
import api.request.ApiRequest;
import app.api2.CategoryResponse;
import app.api2.RequestParams;
import chart.ChartResponse;
import com.zenmeren.wikiquiz.completeness.CompletenessActivity;
import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.zenmeren.wikiquiz.custom.CustomProgressBar;
import com.zenmeren.wikiquiz.knowledge.MyKnowledgeActivity;
import com.zenmeren.wikiquiz.levels.MyLevelActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.play.SelectFriendActivity;
import com.zenmeren.wikiquiz.play.SelectPlayCategoryActivity;
import com.iseazy.esgapp.R;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

import errors.ErrorResponse;
import app.util.PointsFormatter;
import app.config.ConfigProfileParser;
import app.detail2.DetailState;
import profile.ProfileRequest;
import service.ServiceResponse;

public final class PlayFragment extends TabContentFragment {

    public View lightbulbView;

    /**
     * Registered in onResume and unregistered in onPause. Profile reloads on
     * BROADCAST_REFRESH_USER_DATA therefore happen only while the fragment is resumed.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            loadProfile();
        }
    };

    public ProgressWheel progressWheel3;
    public WebView knowledgeWebView;
    public TextView levelNameView;
    public TextView levelView;
    public CircularProgressBar levelProgressBar;
    public TextView rankingView;
    public TextView pointsView;
    /**
     * Created in onCreateView on the main thread. Runnables posted to it therefore touch views on
     * that thread.
     */
    public Handler uiHandler;
    public TextView completenessProgressText;
    public CircularImageView levelImageView;
    /**
     * Permission checks for the current session and user. canPlay, canChallenge,
     * hasPlayableCategories and the blocked alert text all come from this object.
     */
    public app.permissions.ErrorResponse playPermissions;
    public KnowledgeCategoryAdapter radarAdapter;
    public RecyclerView radarRecycler;
    /**
     * Assigned in onCreateView and also read by ButtonLayoutRunnable. onResume and onError test it
     * for null in case onCreateView returned early.
     */
    public RelativeLayout playLayout;
    /**
     * Passed as it stands, possibly null, into the chart socket URL built in the CHART_TOKEN
     * branch.
     */
    public Integer categoryId;
    public RelativeLayout progressLoadingLayout;
    /**
     * True only after a user tap on play in assessment mode, which lets the ASSESSMENT_INFO
     * response open the game or a dialog. The check from onResume sets it false, so that response
     * only restyles the button.
     */
    public boolean assessmentPending;
    public CustomProgressBar completenessBar;

    @Override
    public final String getTitle() {
        return TranslationUtils.getTranslation(R.string.TR_JUGAR);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_play;
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Retrieve UI handler
        uiHandler = new Handler();

        //Retrieve fragment view
        View v = inflater.inflate(R.layout.fragment_play, container, false);

        // Any exception below is printed and the partly built view is still returned. Later
        // methods must therefore tolerate fields that were never assigned.
        try {

            //Retrieve user
            User userLogged = SessionManager.getInstance().getCurrentUser();
            UserSession appSettings = UserSession.getCurrent();

            playPermissions = new app.permissions.ErrorResponse(appSettings, userLogged);

            //Retrieve color scheme
            final CurrentColorRecord colorScheme = CurrentColorRecord.findCurrent();
            final UserSession appSettingsMap = UserSession.getCurrent();

            //If color scheme is properly initialized
            if (colorScheme != null && appSettingsMap != null) {

                // The background image loads only when the scheme has a non-empty
                // screenHomeBackgroundImage value. Otherwise the layout's own background stays.
                if (!StringUtils.isEmpty((String) colorScheme.fieldValues.get(colorScheme.categoryColumns.screenHomeBackgroundImage))) {
                    ImageView imageView = (ImageView) (v.findViewById(R.id.img_fragment_play_background));
                    ImageLoader.getInstance().displayImage(imageView, (String) colorScheme.fieldValues.get(colorScheme.categoryColumns.screenHomeBackgroundImage));
                }

                //Retrieve views from xml
                ViewGroup pointsContainer = (ViewGroup) v.findViewById(R.id.container_fragment_play_points);
                ViewGroup radarContainer = (ViewGroup) v.findViewById(R.id.container_fragment_play_radar);
                ViewGroup levelContainer = (ViewGroup) v.findViewById(R.id.container_fragment_play_level);
                ViewGroup rankingContainer = (ViewGroup) v.findViewById(R.id.container_fragment_play_ranking);

                //Set background colors
                pointsContainer.setBackgroundColor(colorScheme.getTextColorValue());
                radarContainer.setBackgroundColor(colorScheme.getAccentColorValue());
                levelContainer.setBackgroundColor(colorScheme.getPrimaryColorValue());
                rankingContainer.setBackgroundColor(colorScheme.getSecondaryColorValue());

                //Add event listeners

                rankingContainer.setClickable(true);
                rankingContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A ranking tap switches the host to the tab with code 3 when the host is
                        // a MenuActivity. In any other host the tap does nothing.
                        if (getActivity() instanceof MenuActivity) {
                            ((MenuActivity) getActivity()).selectTabByCode(3);
                        }
                    }
                });

                levelContainer.setClickable(true);
                levelContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A level tap opens MyLevelActivity in normal mode and a LevelsDialog in
                        // assessment mode.
                        if (!appSettingsMap.getUrlPath().equals("ASSESSMENT")) {
                            getActivity().startActivity(new Intent(getActivity(), MyLevelActivity.class));
                        } else {
                            new LevelsDialog(getContext()).showDialog();
                        }
                    }
                });

                radarContainer.setClickable(true);
                radarContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps on the radar container and on the knowledge web view both lead to
                        // MyKnowledgeActivity.
                        MyKnowledgeActivity.start(getActivity());
                    }
                });

                //Initialize progress loading layout
                progressLoadingLayout = (RelativeLayout) v.findViewById(R.id.container_fragment_play_progress_loading);
                progressLoadingLayout.setBackgroundColor(colorScheme.getAccentColorValue());
                // Starts hidden. onResume shows it with a spinning wheel while categories load.
                progressLoadingLayout.setVisibility(View.GONE);
                progressWheel3 = (ProgressWheel) v.findViewById(R.id.progress_view_fragment_play);
                progressWheel3.setBarColor(Color.WHITE);

                //Add event listeners to main buttons

                RelativeLayout completenessButton = (RelativeLayout) v.findViewById(R.id.relative_fragment_play_challenge);
                completenessButton.setClickable(true);
                // Not focusable in touch mode, so the first tap goes to the click listener instead
                // of just taking focus.
                completenessButton.setFocusable(false);
                completenessButton.setFocusableInTouchMode(false);
                completenessButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // An offline tap shows a NetworkConnectionDialog. An online tap either
                        // logs a PLAY/CHALLENGE event with the user id and opens friend selection,
                        // or shows the blocked message when challenging is not allowed.
                        if (NetworkUtils.isOnline(getContext())) {
                            if (playPermissions.canChallenge()) {

                                AnalyticsTracker.getInstance().dispatchEvent("PLAY", "CHALLENGE", String.valueOf(SessionManager.getInstance().getUserId()));
                                getActivity().startActivity(new Intent(getActivity(), SelectFriendActivity.class));
                            } else {
                                // The alert is posted, and it appears only if the activity exists
                                // and is not finishing. A tap during teardown therefore shows
                                // nothing.
                                uiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (getActivity() != null && !getActivity().isFinishing()) {
                                            if (getActivity() != null && !getActivity().isFinishing()) {
                                                AlertUtils.showAlert(getActivity(), playPermissions.getBlockedMessage(), TranslationUtils.getTranslation(R.string.TR_ACEPTAR));
                                            }
                                        }
                                    }
                                });

                            }
                        } else {

                            final NetworkConnectionDialog networkConnectionDialog = new NetworkConnectionDialog(getContext(), TranslationUtils.getTranslation(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO), TranslationUtils.getTranslation(R.string.TR_ACEPTAR));

                            networkConnectionDialog.setCancelListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Closing the dialog also hides any loading indicator.
                                    networkConnectionDialog.dismiss();
                                    hideLoading();
                                }
                            });

                            networkConnectionDialog.show();
                        }
                    }
                });

                playLayout = (RelativeLayout) v.findViewById(R.id.relative_fragment_play_play);
                playLayout.setClickable(true);
                playLayout.setFocusable(false);
                playLayout.setFocusableInTouchMode(false);
                playLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (getContext() != null && NetworkUtils.isOnline(getContext())) {
                            // Assessment mode with play allowed hands the decision to the server.
                            // loadAssessmentInfo disables the button, and the ASSESSMENT_INFO
                            // response decides whether the game opens.
                            if (UserSession.getCurrent().getUrlPath().equals("ASSESSMENT") && playPermissions.canPlay()) {
                                assessmentPending = true;
                                loadAssessmentInfo();
                            } else {
                                if (playPermissions.canPlay()) {

                                    AnalyticsTracker.getInstance().dispatchEvent("PLAY", "PLAY", String.valueOf(SessionManager.getInstance().getUserId()));
                                    FragmentActivity activity = getActivity();
                                    Intent newIntent = new Intent(activity, SelectPlayCategoryActivity.class);
                                    // Started from the activity, so the result for request code 0
                                    // is delivered to the activity's onActivityResult, not this
                                    // fragment's.
                                    activity.startActivityForResult(newIntent, 0);

                                } else {
                                    uiHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (getActivity() != null && !getActivity().isFinishing()) {
                                                AlertUtils.showAlert(getActivity(), playPermissions.getBlockedMessage(), TranslationUtils.getTranslation(R.string.TR_ACEPTAR));
                                            }
                                        }
                                    });
                                }
                            }

                        } else {
                            // Same offline handling as the challenge button: dismissing the dialog
                            // also hides loading.
                            final NetworkConnectionDialog networkConnectionDialog = new NetworkConnectionDialog(getContext(), TranslationUtils.getTranslation(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO), TranslationUtils.getTranslation(R.string.TR_ACEPTAR));
                            networkConnectionDialog.setCancelListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    networkConnectionDialog.dismiss();
                                    hideLoading();
                                }
                            });
                            networkConnectionDialog.show();

                        }
                    }
                });

                //Initialize GAME BUTTON

                final ImageView playImage = (ImageView) v.findViewById(R.id.img_fragment_play_play);
                final ImageView challengeImage = (ImageView) v.findViewById(R.id.img_fragment_play_challenge);

                final View separatorView = v.findViewById(R.id.fragment_play_separator_view);
                final DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
                final View buttonsLayout = v.findViewById(R.id.buttons_layout);

                // Posted so the sizing runs after the views are attached. run() reads the row's
                // width and height, which are zero until layout has happened.
                completenessButton.post(new ButtonLayoutRunnable(this, buttonsLayout, completenessButton, challengeImage, playImage, separatorView, displayMetrics, colorScheme));
                playLayout.post(new Runnable() {
                    @Override
                    public void run() {

                        playLayout.setVisibility(View.VISIBLE);
                    }
                });

                // An allowed button gets a pressed-state background made from the scheme colour at
                // alpha 200 and white at alpha 150. A blocked one gets a flat disabled colour at
                // alpha 200. It stays clickable, so a tap still shows the blocked message.
                if (playPermissions.canChallenge()) {
                    completenessButton.setBackground(DrawableUtils.stateBackground(DrawableUtils.applyAlpha(colorScheme.getColorValue(), 200), DrawableUtils.applyAlpha(Color.WHITE, 150), 10, 300));
                } else {
                    completenessButton.setBackground(DrawableUtils.buttonBackground(DrawableUtils.applyAlpha(getContext().getResources().getColor(R.color.colorDisabled), 200), 10, 300));
                }

                if (playPermissions.canPlay()) {
                    playLayout.setBackground(DrawableUtils.stateBackground(DrawableUtils.applyAlpha(colorScheme.getColorValue(), 200), DrawableUtils.applyAlpha(Color.WHITE, 150), 10, 300));

                } else {
                    playLayout.setBackground(DrawableUtils.buttonBackground(DrawableUtils.applyAlpha(getContext().getResources().getColor(R.color.colorDisabled), 200), 10, 300));

                }

                final TextView tvButton_11 = (TextView) v.findViewById(R.id.tv_fragment_play_challenge);

                tvButton_11.setTypeface(AppFonts.getInstance().mediumTypeface);
                tvButton_11.setText(TranslationUtils.getTranslation(R.string.TR_RETAR));

                tvButton_11.setTextColor(colorScheme.getErrorColorValue());

                //Apply UI Colors to Common Base UI


                final TextView tvButton_12 = (TextView) v.findViewById(R.id.tv_fragment_play_play);

                tvButton_12.setTypeface(AppFonts.getInstance().mediumTypeface);
                tvButton_12.setText(TranslationUtils.getTranslation(R.string.TR_JUGAR));
                tvButton_12.setTextColor(colorScheme.getErrorColorValue());


                final TextView pointsTitleView = (TextView) v.findViewById(R.id.tv_fragment_play_points_title);
                pointsView = (TextView) v.findViewById(R.id.tv_fragment_play_points);
                rankingView = (TextView) v.findViewById(R.id.tv_fragment_play_ranking);

                // Assessment mode hides the points and ranking containers. pointsView and
                // rankingView are assigned before this test, so refreshLevelViews can still write
                // to them.
                if (!appSettingsMap.getUrlPath().equals("ASSESSMENT")) {

                    pointsTitleView.setTypeface(AppFonts.getInstance().regularTypeface);
                    pointsTitleView.setText(TranslationUtils.getTranslation(R.string.TR_MIS_PUNTOS));
                    pointsTitleView.setTextColor(colorScheme.getErrorColorValue());

                    pointsView.setTypeface(AppFonts.getInstance().lightTypeface);
                    pointsView.setTextColor(colorScheme.getErrorColorValue());

                    //Apply UI Colors to Common Base UI
                    final TextView rankingTitleView = (TextView) v.findViewById(R.id.tv_fragment_play_ranking_title);
                    rankingTitleView.setTypeface(AppFonts.getInstance().regularTypeface);

                    rankingTitleView.setTextColor(colorScheme.getErrorColorValue());
                    // A commentable session labels the ranking as a group ranking instead of a
                    // personal one.
                    if (!UserSession.getCurrent().isCommentable()) {
                        rankingTitleView.setText(TranslationUtils.getTranslation(R.string.TR_MI_RANKING));
                    } else {
                        rankingTitleView.setText(TranslationUtils.getTranslation(R.string.TR_RANKING_GRUPO));
                    }

                    rankingView.setTypeface(AppFonts.getInstance().lightTypeface);
                    rankingView.setTextColor(colorScheme.getErrorColorValue());


                } else {
                    rankingContainer.setVisibility(View.GONE);
                    pointsContainer.setVisibility(View.GONE);
                }

                //Apply UI Colors and fonts to Level Container

                final TextView levelTitleView = (TextView) v.findViewById(R.id.tv_fragment_play_level_title);
                levelTitleView.setTypeface(AppFonts.getInstance().regularTypeface);
                levelTitleView.setText(TranslationUtils.getTranslation(R.string.TR_MI_NIVEL));
                levelTitleView.setTextColor(colorScheme.getErrorColorValue());

                levelProgressBar = (CircularProgressBar) v.findViewById(R.id.cpimg_fragment_play_level);
                levelImageView = (CircularImageView) v.findViewById(R.id.iv_fragment_play_level);

                levelNameView = (TextView) v.findViewById(R.id.tv_fragment_play_level_name);
                levelNameView.setTypeface(AppFonts.getInstance().regularTypeface);
                levelNameView.setTextColor(colorScheme.getErrorColorValue());

                levelView = (TextView) v.findViewById(R.id.tv_fragment_play_level);
                levelView.setTypeface(AppFonts.getInstance().regularTypeface);
                levelView.setTextColor(colorScheme.getPrimaryColorValue());

                //Apply UI Colors and fonts to Knowledge Container

                final TextView knowledgeTitleView = (TextView) v.findViewById(R.id.tv_fragment_play_knowledge_title);
                knowledgeTitleView.setTypeface(AppFonts.getInstance().regularTypeface);
                knowledgeTitleView.setText(TranslationUtils.getTranslation(R.string.TR_MI_CONOCIMIENTO));

                knowledgeTitleView.setTextColor(colorScheme.getErrorColorValue());

                //Initialize web view
                knowledgeWebView = (WebView) v.findViewById(R.id.webview_fragment_play_knowledge);

                // ---- Parametros web ----

                WebSettings settings = knowledgeWebView.getSettings();
                // Cache and history are cleared and caching is turned off, so each chart load
                // fetches fresh content.
                knowledgeWebView.clearCache(true);
                knowledgeWebView.clearHistory();
                knowledgeWebView.setBackgroundColor(colorScheme.getAccentColorValue());

                // JavaScript is enabled for the page loaded in the CHART_TOKEN branch. Overview
                // mode with a wide viewport scales that page to the view's width.
                settings.setJavaScriptEnabled(true);
                settings.setLoadWithOverviewMode(true);
                settings.setUseWideViewPort(true);
                knowledgeWebView.setScrollbarFadingEnabled(true);
                settings.setAppCacheEnabled(false);
                knowledgeWebView.setVerticalScrollBarEnabled(false);

                settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                knowledgeWebView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        // Only ACTION_DOWN opens MyKnowledgeActivity. Returning false still lets
                        // the web view handle the event.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            MyKnowledgeActivity.start(getActivity());
                        }

                        return false;
                    }
                });

                // PlayWebViewClient stops the view from following any URL that does not start with
                // the application's webServicesUrl.
                knowledgeWebView.setWebViewClient(new PlayWebViewClient());

                //Initialize radar container

                radarRecycler = (RecyclerView) v.findViewById(R.id.recycler_fragment_play_radar);

                radarRecycler.setHasFixedSize(true);

                radarRecycler.setBackgroundColor(colorScheme.getAccentColorValue());

                // use a linear layout manager
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                radarRecycler.setLayoutManager(layoutManager);

                final View completenessContainer = v.findViewById(R.id.container_fragment_play_completeness);

                // The completeness block appears only for a non-zero session sort order. That
                // value also serves as the bar's goal below and as the lightbulb threshold in
                // refreshLevelViews.
                if (!(StringUtils.isBlank(UserSession.getCurrent().getSortOrder().toString()) || UserSession.getCurrent().getSortOrder().equals(0))) {

                    completenessContainer.setVisibility(View.VISIBLE);
                    completenessContainer.setBackgroundColor(colorScheme.getSecondaryColorValue());
                    // With completeness shown, completeness takes the secondary colour and ranking
                    // switches to the text colour.
                    rankingContainer.setBackgroundColor(colorScheme.getTextColorValue());

                    UserSession tutorialSession = UserSession.getCurrent();
                    UserSession currentSession;
                    // The container opens CompletenessActivity only while the
                    // completenessTutorialShown flag is false. Once the flag is true, no click
                    // listener is attached here.
                    if (StringUtils.isBlank(((Boolean) tutorialSession.values.get(tutorialSession.keys.completenessTutorialShown)).toString())
                            || !(Boolean) (currentSession = UserSession.getCurrent()).values.get(currentSession.keys.completenessTutorialShown)) {
                        completenessContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getActivity().startActivity(new Intent(getActivity(), CompletenessActivity.class));
                            }
                        });
                    }


                    final TextView containerCompletenessTitle = (TextView) v.findViewById(R.id.container_fragment_play_completeness_title);
                    containerCompletenessTitle.setTypeface(AppFonts.getInstance().regularTypeface);

                    containerCompletenessTitle.setTextColor(colorScheme.getErrorColorValue());
                    containerCompletenessTitle.setText(TranslationUtils.getTranslation(R.string.TR_MI_COMPLETITUD));

                    completenessBar = (CustomProgressBar) v.findViewById(R.id.determinateBar);
                    completenessBar.setProgressDrawable(DrawableUtils.createProgressDrawable(40, getContext().getResources().getColor(R.color.colorGray), colorScheme.getColorValue(), getContext().getResources().getColor(R.color.colorError)));
                    ImageView mImageView = (ImageView) v.findViewById(R.id.img_bg);
                    mImageView.setVisibility(View.GONE);
                    // A sort order of 100 sets no goal on the bar. Any other non-zero value, such
                    // as 60, becomes the goal.
                    if (!UserSession.getCurrent().getSortOrder().equals(100)) {
                        completenessBar.setGoal(UserSession.getCurrent().getSortOrder());
                    }

                    completenessProgressText = (TextView) v.findViewById(R.id.container_fragment_play_completeness_progress_test);
                    completenessProgressText.setTypeface(AppFonts.getInstance().condensedRegularTypeface);

                    // The bar runs from 0 to 100 and receives the profile's completeness value in
                    // refreshLevelViews.
                    completenessBar.setMax(100);
                    completenessBar.setSecondaryProgress(0);

                    lightbulbView = v.findViewById(R.id.container_fragment_play_completeness_lightbulb);
                    // Starts hidden. refreshLevelViews shows it once completeness reaches the sort
                    // order.
                    lightbulbView.setVisibility(View.GONE);
                } else {
                    completenessContainer.setVisibility(View.GONE);
                }
            } else {
                return null;
            }
        } catch (Exception ex) {

            ex.printStackTrace();
            ex.printStackTrace();
        }

        return v;
    }

    @Override
    public final void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
    }

    @Override
    public final void onResume() {

        super.onResume();

        // The profile is reloaded on every resume. A PROFILE_BASE response then saves the user and
        // refreshes the level views.
        loadProfile();

        // A null playLayout means the buttons were never wired. This check runs with
        // assessmentPending false, so its response only dims or restyles the play button.
        if (playLayout != null && UserSession.getCurrent() != null && UserSession.getCurrent().getUrlPath().equals("ASSESSMENT") && playPermissions.canPlay()) {
            assessmentPending = false;
            loadAssessmentInfo();
        }


        // With at most num_max_categories categories, the knowledge web view is resized and the
        // radar list is hidden. With more, the list is shown and categories are requested behind a
        // spinner, which the CATEGORIES_INFO branch stops.
        if (UserSession.getCurrent() != null && UserSession.getCurrent().getSizeLimit() <= getContext().getResources().getInteger(R.integer.num_max_categories)) {
            if (knowledgeWebView != null) {
                knowledgeWebView.post(new SquareLayoutRunnable(this));
            }
            refreshLevelViews();
            if (radarRecycler != null) {
                radarRecycler.setVisibility(View.GONE);
            }
        } else {
            refreshLevelViews();
            if (radarRecycler != null) {
                radarRecycler.setVisibility(View.VISIBLE);
            }
            if (progressLoadingLayout != null && progressWheel3 != null) {
                progressLoadingLayout.setVisibility(View.VISIBLE);
                progressLoadingLayout.setAlpha(1f);
                progressWheel3.spin();
            }
            executeRequest(new ApiRequest(SessionManager.getInstance().getStoredValue()), new RequestParams(0), this);
        }
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, new IntentFilter("BROADCAST_REFRESH_USER_DATA"));
        AnalyticsTracker.getInstance().dispatchEvent("MENU_ACCESS", "GENERAL", "");
    }


    /**
     * Disables the play button so further taps cannot start overlapping requests. The
     * ASSESSMENT_INFO branch, the failed-call path and onError each re-enable it.
     */
    public final void loadAssessmentInfo() {
        showLoading();
        playLayout.setEnabled(false);
        executeRequest(new ContentRequest(0), new GameResponseParser(0), this);
    }

    /**
     * Called on every resume and on every refresh broadcast. The result comes back through
     * onSuccess.
     */
    public final void loadProfile() {
        executeRequest(new ProfileRequest(SessionManager.getInstance().getStoredValue(), Long.MIN_VALUE, 0), new ConfigProfileParser(1), this);
    }

    @SuppressLint("StringFormatInvalid")
    public final void refreshLevelViews() {

        try {
            // Reads the current user from SessionManager. A null user leaves every view as it was.
            User profile = SessionManager.getInstance().getCurrentUser();
            if (profile != null) {
                String levelImage = StringUtils.nullToEmpty(profile.getIcon());
                AppLogger.info("PLAY FRAGMENT -> Avatar: " + levelImage);
                rankingView.setText(Integer.toString(profile.getRank()));
                pointsView.setText(PointsFormatter.format(getContext(), profile.getPoints()));

                if (profile.getLevel() != null && !StringUtils.isEmpty((profile.getLevel().getIcon()))) {
                    HashtagItem level = profile.getLevel();
                    // The level progress value is multiplied by 100 and truncated to an int: 0.456
                    // gives 45.6, then 45.
                    levelProgressBar.setProgress((int) ((Float) level.fieldValues.get(level.table12.progressColumn) * 100));
                    levelImageView.setBackgroundColor(profile.getLevel().getTagId());
                    ImageLoader.getInstance().display(levelImageView, profile.getLevel().getImageUrl());
                } else {
                    // With no level or no level icon, the progress ring and level image are
                    // hidden.
                    levelProgressBar.setVisibility(View.GONE);
                    levelImageView.setVisibility(View.GONE);
                }

                // This runs even when the game-level check above failed. A null getLevel()
                // throws here and skips the completeness update below.
                String nullToEmpty = StringUtils.nullToEmpty(profile.getLevel().getName());
                String upperCase = nullToEmpty.toUpperCase();
                levelNameView.setText(upperCase);

                levelView.setText(String.valueOf(profile.getLevel().getLevel()));

                // Same non-zero sort order test as in onCreateView, so the completeness views used
                // here are the ones assigned there.
                if (!StringUtils.isBlank(UserSession.getCurrent().getSortOrder().toString()) && !UserSession.getCurrent().getSortOrder().equals(0)) {
                    // The completeness value goes to the bar and to the text, where 85 shows as
                    // "85%".
                    completenessBar.setProgress(profile.getCompleteness());
                    completenessProgressText.setText(profile.getCompleteness() + "%");
                    // The lightbulb appears once completeness reaches the goal: goal 80 with
                    // completeness 85 shows it, and 70 hides it.
                    if (profile.getCompleteness() < UserSession.getCurrent().getSortOrder()) {
                        lightbulbView.setVisibility(View.GONE);
                    } else {
                        lightbulbView.setVisibility(View.VISIBLE);
                    }
                }
            }

        } catch (Exception ex) {
            // Any failure in the refresh, such as an unassigned view, is printed and the remaining
            // updates are skipped.
            ex.printStackTrace();
        }
    }

    @Override
    public final void onSuccess(String llamada, final ServiceResponse response) {

        // If the base handling throws, the response is dropped and nothing below runs.
        try {
            super.onSuccess(llamada, response);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        hideLoading();

        // Maintenance and version errors take priority over the call result and only show a
        // dialog. The update dialog is shown only while a context is attached.
        if (response.serviceUnavailable) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    AppLogger.info("[PlayFragment] appInMaintenance");
                    DialogUtils.showMaintenanceDialog(getContext());
                }
            });
        } else if (response.versionError && getContext() != null) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    AppLogger.log("[PlayFragment] received version_error: ", Boolean.toString(response.versionError));
                    DialogUtils.showUpdateDialog(getContext());
                }
            });
        } else {

            // A successful call is routed by its call name. A failed call only hides loading, and
            // for ASSESSMENT_INFO re-enables the play button.
            if (Boolean.TRUE.equals(response.success)) {

                switch (llamada) {

                    case "PROFILE_BASE":

                        final DetailState profileResponse = (DetailState) response;

                        // A profile response without user info changes nothing.
                        if (profileResponse.info != null) {
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    User user = profileResponse.info;
                                    // Each record is marked persisted before its save, so the save updates
                                    // the stored user and level rather than adding them.
                                    user.markPersisted();
                                    user.save();
                                    if (user.getLevel() != null) {
                                        user.getLevel().markPersisted();
                                        user.getLevel().save();
                                    }
                                    // After saving, the web view is resized and the level, points
                                    // and ranking views are refreshed.
                                    if (knowledgeWebView != null) {
                                        knowledgeWebView.post(new SquareLayoutRunnable(PlayFragment.this));
                                    }
                                    refreshLevelViews();
                                }
                            });
                        }

                        break;

                    case "CATEGORIES_INFO":
                        uiHandler.post(new Runnable() {

                            @Override
                            public void run() {

                                // Stops the spinner that onResume started before requesting
                                // categories.
                                if (progressLoadingLayout != null && progressWheel3 != null) {
                                    progressLoadingLayout.setVisibility(View.GONE);
                                    progressWheel3.stopSpinning();
                                }

                                final CategoryResponse categoryResponse = (CategoryResponse) response;

                                hideLoading();
                                final List<ColoredSection> list = categoryResponse.categories;
                                // A null or empty category list leaves the adapter and its current
                                // items unchanged.
                                if (list != null && radarRecycler != null) {
                                    if (list.size() > 0) {
                                        final List<ColoredSection> itemList = categoryResponse.categories;

                                        radarAdapter = (KnowledgeCategoryAdapter) radarRecycler.getAdapter();

                                        // The adapter is created once and then reused. Later
                                        // responses replace its items in place.
                                        if (radarAdapter == null) {
                                            radarAdapter = new KnowledgeCategoryAdapter(getActivity(), null);
                                            radarRecycler.setAdapter(radarAdapter);
                                        }

                                        if (itemList != null) {
                                            radarAdapter.items.clear();
                                            radarAdapter.items.addAll(itemList);
                                        }

                                        // Show every loaded item
                                        radarAdapter.pendingItems.clear();
                                        radarAdapter.pendingItems.addAll(radarAdapter.items);
                                        radarAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });

                        break;


                    case "CHART_TOKEN":

                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                final ChartResponse chartResponse = (ChartResponse) response;
                                // The chart response token goes into the compact socket URL along
                                // with categoryId, and every other parameter is null.
                                final String urlToLoad = SocketUrlBuilder.buildSocketUrl("compact", categoryId, null, null, null, null, chartResponse.token, null);
                                uiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Initial scale 1 and a software layer are set on the web
                                        // view right after the load starts.
                                        knowledgeWebView.loadUrl(urlToLoad);
                                        knowledgeWebView.setInitialScale(1);
                                        knowledgeWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                    }
                                });
                            }
                        });
                        break;

                    case "ASSESSMENT_INFO":
                        final GameStatusResult gameStatus = (GameStatusResult) response;
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                GameStatusResult gameStatus1 = gameStatus;
                                int tries = gameStatus1.tries;
                                final boolean isCompleted = gameStatus1.gameCompleted;

                                // Two or more tries, or a completed game, dims the button to 0.7
                                // alpha. Otherwise it gets the active pressed-state background.
                                if (tries >= 2 || isCompleted) {
                                    playLayout.setAlpha(0.7f);
                                } else {
                                    playLayout.setBackground(DrawableUtils.stateBackground(DrawableUtils.applyAlpha(CurrentColorRecord.findCurrent().getColorValue(), 200), DrawableUtils.applyAlpha(Color.WHITE, 150), 10, 300));
                                }

                                // Only a tap-started check goes further. Tries 1 and not completed
                                // opens category selection. Tries 2 and not completed shows the
                                // server message or the maximum-attempts text. A completed game
                                // shows the activity-complete text.
                                if (tries < 2 && !isCompleted && assessmentPending) {

                                    AnalyticsTracker.getInstance().dispatchEvent("PLAY", "PLAY", String.valueOf(SessionManager.getInstance().getUserId()));
                                    FragmentActivity activity = getActivity();
                                    Intent newIntent = new Intent(activity, SelectPlayCategoryActivity.class);
                                    activity.startActivityForResult(newIntent, 0);
                                } else {
                                    if (assessmentPending && !isCompleted) {

                                        String message;
                                        if (StringUtils.isBlank(gameStatus.message)) {
                                            message = TranslationUtils.getTranslation(R.string.TR_HAS_ALCANZADO_EL_MAXIMO_NUMERO_DE_INTENTOS);
                                        } else {
                                            message = gameStatus.message;
                                        }
                                        DialogUtils.showOKDialog(getActivity(), message);
                                    } else if (assessmentPending) {
                                        DialogUtils.showOKDialog(getActivity(), TranslationUtils.getTranslation(R.string.TR_ACTIVIDAD_COMPLETA));
                                    }
                                }
                                // Re-enabled in every case, undoing the disable in
                                // loadAssessmentInfo.
                                if (playLayout != null) {
                                    playLayout.setEnabled(true);
                                }
                            }
                        });

                    default:
                        break;
                }


            } else {
                hideLoading();

                // loadAssessmentInfo disabled the button, so a failed ASSESSMENT_INFO must
                // re-enable it or it stays unusable.
                if ("ASSESSMENT_INFO".equals(llamada)) {
                    if (playLayout != null) {
                        playLayout.setEnabled(true);
                    }
                }
            }
        }
    }

    @Override
    public final void onError(ErrorResponse error) {
        // Any request error hides loading and re-enables the play button, whichever request
        // failed.
        hideLoading();
        if (playLayout != null) {
            playLayout.setEnabled(true);
        }
    }


}
