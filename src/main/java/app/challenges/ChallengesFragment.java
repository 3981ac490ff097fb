/*
 * Shows the user's pending and past challenges in one list and reloads both on resume, on
 * pull-to-refresh and on a local broadcast. loadPending and loadHistory send separate requests,
 * and onSuccess tells the replies apart by their tag. Each list handler stores its list and clears
 * its own reloading flag, and it rebuilds the adapter only when the other flag is already clear.
 * That way a paired reload repaints once, after both replies arrive. loadChallengeInfo fetches one
 * game and shows a resume dialog for it. Every UI change from a callback is posted to handler32.
 */
package app.challenges;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.menu.MenuActivity;

import app.analytics.AnalyticsTracker;
import app.challenge.ChallengeResponse;
import app.dialog.ChallengeResumeDialog;
import app.model.DefaultTable;
import app.ui.DialogUtils;
import app.ui.Navigator;
import app.ui.SessionManager;
import app.ui.TranslationUtils;
import app.util.AppLogger;
import app.holder.ApplicationHolder;
import app.util.LocalBroadcast;
import app.net.request.GameRequest;
import app.net.request.GameResponse;
import app.net.request.ResponseParser;
import adapters.ChallengeListAdapter;
import challenges.ChallengesResponse;
import challenges.ChallengeRequest;
import challenges.ChallengeResponseParser;
import errors.ErrorResponse;
import gameui.GameSession;
import push.notification.PushReceiver;
import service.ServiceResponse;
import app.util.KeyboardUtils;

import java.util.List;
import java.util.Objects;

public final class ChallengesFragment extends TabContentFragment implements ChallengeListAdapter.ChallengeActionListener {
    /**
     * Reacts to BROADCAST_UPDATE_CHALLENGES while the fragment is resumed. It marks both session
     * keys and reloads both lists. It does not set the reloading flags, so each reply rebuilds the
     * adapter as soon as the other flag is clear.
     */
    public PushReceiver refreshReceiver = new PushReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            ((WikiQuizApplication) ApplicationHolder.application).setSessionValue("CHALLENGES_PENDING");
            ((WikiQuizApplication) ApplicationHolder.application).setSessionValue("CHALLENGES_HISTORY");
            ChallengesFragment.this.loadPending();
            ChallengesFragment.this.loadHistory();
        }
    };
    /**
     * Created in onCreateView on the calling thread's looper. Callbacks post all view work here.
     */
    public Handler handler32;

    /**
     * The last pending list received, or null before the first reply.
     */
    public List<DefaultTable> pendingChallenges;
    /**
     * True while a pending reload is in flight. It is read and written under this fragment's
     * monitor by the reply handlers.
     */
    public boolean pendingReloading;
    /**
     * The last history list received, or null before the first reply.
     */
    public List<DefaultTable> historyChallenges;
    /**
     * True while a history reload is in flight. It is paired with pendingReloading to decide when
     * to repaint.
     */
    public boolean historyReloading;
    public RecyclerView challengesList;
    public SwipeRefreshLayout refreshLayout;

    /**
     * A failure does not say which request failed, so both flags are cleared. The next successful
     * reply then repaints without waiting. An exception from posting or from the MenuActivity cast
     * is printed and ignored.
     */
    @Override
    public final void onError(ErrorResponse errorResponse) {
        synchronized (this) {
            this.pendingReloading = false;
            this.historyReloading = false;
        }
        try {
            handler32.post(new Runnable() {
                @Override
                public final void run() {
                    ChallengesFragment.this.hideLoading();
                }
            });
            ((MenuActivity) getActivity()).dismissProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the response in a fixed order: base handling first, then maintenance, then version
     * error, then success. Only a successful response reaches the tag switch. If the base handler
     * throws, the response is dropped.
     */
    @Override
    public final void onSuccess(String str, ServiceResponse serviceResponse) {
        try {
            super.onSuccess(str, serviceResponse);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (serviceResponse.serviceUnavailable) {
            handler32.post(new Runnable() {
                @Override
                public final void run() {
                                AppLogger.log("[ChallengesFragment] appInMaintenance");
                                DialogUtils.showMaintenanceDialog(ChallengesFragment.this.getContext());
                }
            });
        } else if (serviceResponse.versionError) {
            handler32.post(new Runnable() {
                @Override
                public final void run() {
                AppLogger.logWithValue("[ChallengesFragment] received version_error: ", Boolean.toString(serviceResponse.versionError));
                if (ChallengesFragment.this.getContext() != null) {
                    DialogUtils.showUpdateDialog(ChallengesFragment.this.getContext());
                }
            }
        });
        } else if (Boolean.TRUE.equals(serviceResponse.success)) {
            // A null tag throws here, before the switch.
            Objects.requireNonNull(str);
            switch (str) {
                case "CHALLENGE_INFO":
                    handler32.post(new Runnable() {
                        @Override
                        public final void run() {
                            final GameResponse infoResponse = (GameResponse) serviceResponse;
                            // A non-zero result shows a resume dialog with a replay button. Zero
                            // takes the fresh-game path below.
                            if (infoResponse.game.gameResult != 0) {
                                if (ChallengesFragment.this.getActivity() != null && (ChallengesFragment.this.getActivity() instanceof MenuActivity)) {
                                    ((MenuActivity) ChallengesFragment.this.getActivity()).dismissProgress();
                                }

                                final ChallengeResumeDialog newInstance = ChallengeResumeDialog.newInstance(ChallengesFragment.this.getContext(), infoResponse.game);
                                // Replay closes the dialog and copies the game's id, stars,
                                // points, opponent and category into GameSession.instance. It then
                                // opens the challenge game screen.
                                newInstance.replayClickListener = new View.OnClickListener() {
                                    @Override
                                    public final void onClick(View view) {
                                        newInstance.closeAndNotify();
                                        GameSession.instance.cachedScore = infoResponse.game.gameId;
                                        GameSession.instance.enabled = true;
                                        GameSession.instance.cachedWidth = infoResponse.game.stars;
                                        GameSession.instance.cachedHeight = infoResponse.game.points;
                                        GameSession.instance.progress = infoResponse.game.opponent;
                                        GameSession.instance.player = infoResponse.game.category;
                                        Navigator.openChallengeGame(ChallengesFragment.this.getActivity());
                                    }
                                };

                                // The dialog is shown only if the fragment still has a manager or
                                // isAdded() is true. Without a manager, the activity's manager is used.
                                if (ChallengesFragment.this.getFragmentManager() != null || ChallengesFragment.this.isAdded()) {
                                    FragmentManager fragmentManager = ChallengesFragment.this.getFragmentManager() == null ? ChallengesFragment.this.getActivity().getSupportFragmentManager() : ChallengesFragment.this.getFragmentManager();
                                    if (fragmentManager != null) {
                                        try {
                                            KeyboardUtils.hideKeyboard(ChallengesFragment.this.getActivity());
                                            // If the fragment manager has already saved its state,
                                            // show throws IllegalStateException. That is caught,
                                            // and no dialog appears.
                                            newInstance.show(fragmentManager, "CHALLENGE_GAME_RESUME_2");
                                        } catch (IllegalStateException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else {
                                // Status 0 starts a fresh game. Points are set to MIN_VALUE before
                                // the dialog reads the challenge.
                                GameSession.reset();
                                infoResponse.game.points = Integer.MIN_VALUE;
                                final DialogFragment newInstance2 = ChallengeResumeDialog.newInstance(ChallengesFragment.this.getContext(), infoResponse.game);
                                try {
                                    KeyboardUtils.hideKeyboard(ChallengesFragment.this.getActivity());
                                    // Any exception from show is caught and printed, including one
                                    // caused by a null fragment manager, and the dialog is
                                    // skipped.
                                    newInstance2.show(ChallengesFragment.this.getFragmentManager(), "CHALLENGE_GAME_RESUME_1");
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                            // Runs after either branch. It hides the loading view and repaints the
                            // list from the stored pending and history lists.
                            ChallengesFragment.this.hideLoading();
                            ChallengesFragment.this.refreshAdapter();
                        }
                    });
                    break;
                case "CHALLENGES_HISTORY": {
                    // The cast runs on the callback's thread before posting, so a wrong response
                    // type throws there.
                    final ChallengesResponse historyResponse = (ChallengesResponse) serviceResponse;
                    handler32.post(new Runnable() {
                        @Override
                        public final void run() {
                            final ChallengesFragment challengesFragment = ChallengesFragment.this;
                            final List<DefaultTable> list = historyResponse.games;
                            // Example after onResume sets both flags: history arrives first, so
                            // history becomes false while pending is still true and nothing
                            // repaints. Then pending arrives, both flags are false, and its
                            // handler repaints once.
                            synchronized (challengesFragment) {
                                challengesFragment.historyChallenges = list;
                                challengesFragment.historyReloading = false;
                                if (!challengesFragment.pendingReloading) {
                                    ChallengesFragment.this.refreshAdapter();
                                }
                            }
                        }
                    });
                    break;
                }
                case "CHALLENGES_PENDING": {
                    final ChallengeResponse pendingResponse = (ChallengeResponse) serviceResponse;
                    handler32.post(new Runnable() {
                        @Override
                        public final void run() {
                            final ChallengesFragment challengesFragment = ChallengesFragment.this;
                            final List<DefaultTable> list = pendingResponse.challenges;
                            synchronized (challengesFragment) {
                                challengesFragment.pendingChallenges = list;
                                challengesFragment.pendingReloading = false;
                                if (!challengesFragment.historyReloading) {
                                    ChallengesFragment.this.refreshAdapter();
                                }
                                // Counts pending challenges whose last player is not the current
                                // user. Example: 3 pending, 1 last played by the user, so i is 2.
                                // A null or empty list gives 0.
                                int i = 0;
                                if (list != null && list.size() > 0) {
                                    for (DefaultTable defaultTable : list) {

                                        if (defaultTable.getLastPlayed().longValue()!=SessionManager.getInstance().getUserId())
                                            i++;
                                    }
                                }

                                // Broadcast how many pending challenges come from other users.
                                FragmentActivity appCompatActivity = challengesFragment.getActivity();
                                // The broadcast is sent on every pending reply, even when the
                                // count is 0.
                                Intent intent = new Intent();
                                intent.setAction("BROADCAST_PENDING_CHALLENGES");
                                intent.putExtra("BROADCAST_PENDING_CHALLENGES_CANT", i);
                                LocalBroadcast.getInstance(appCompatActivity).sendBroadcast(intent);
                            }
                        }
                    });
                    break;
                }
                default:
                    break;
            }
        } else if ("CHALLENGE_INFO".equals(str)) {
            ((MenuActivity) getActivity()).showMessage(getActivity(), TranslationUtils.getTranslation(com.iseazy.esgapp.R.string.TR_ERROR_OBTENIENDO_INFORMACION_DEL_RETO));
        }
    }

    /**
     * Also stops the swipe spinner, so a pull-to-refresh ends whenever loading ends.
     */
    @Override
    public final void hideLoading() {
        super.hideLoading();
        this.refreshLayout.setRefreshing(false);
    }

    /**
     * Offset and page size come from integer resources. This fragment receives the reply tagged
     * CHALLENGES_HISTORY.
     */
    public final void loadHistory() {
        executeRequest(new ChallengeRequest(SessionManager.getInstance().getStoredValue(), getResources().getInteger(com.iseazy.esgapp.R.integer.default_offset), getResources().getInteger(com.iseazy.esgapp.R.integer.default_limit_history_challenge)), new ChallengeResponseParser(0), this);
    }

    /**
     * Dims the loading overlay to half opacity and spins the wheel only if both views exist. The
     * request is sent either way.
     */
    public final void loadChallengeInfo(long mMatch) {
        if (this.loadingContainer != null && progressWheel != null) {
            this.loadingContainer.setVisibility(View.VISIBLE);
            this.loadingContainer.setAlpha(0.5f);
            progressWheel.spin();
        }
        executeRequest(new GameRequest(SessionManager.getInstance().getStoredValue(), mMatch), new ResponseParser(0), this);
    }

    /**
     * Uses the request and parser from the app.challenge package, which differ from the imported
     * challenges ones used for history.
     */
    public final void loadPending() {
        executeRequest(new app.challenge.ChallengeRequest(SessionManager.getInstance().getStoredValue()), new app.challenge.ChallengeResponseParser(0), (TabContentFragment)this);
    }

    /**
     * Rebuilds the list from the stored lists, creating the adapter on first use. A null list
     * leaves that adapter's spare or temp copy unchanged, so the rows from the previous load stay.
     * Example: history is null after an error, so the old history rows are shown again with the
     * new pending rows. It touches views, so callers run it on the main thread.
     */
    public final void refreshAdapter() {
        System.out.println("Refresh data");
        ChallengeListAdapter challengeListAdapter = (ChallengeListAdapter) challengesList.getAdapter();
        if (challengeListAdapter == null) {
            challengeListAdapter = new ChallengeListAdapter(getActivity(), this);
            challengesList.setAdapter(challengeListAdapter);
        }
        List<DefaultTable> currentPendingChallenges = pendingChallenges;
        if (currentPendingChallenges != null) {
            challengeListAdapter.spareList.clear();
            challengeListAdapter.spareList.addAll(currentPendingChallenges);
        }
        List<DefaultTable> currentHistoryChallenges = historyChallenges;
        if (currentHistoryChallenges != null) {
            challengeListAdapter.tempList.clear();
            challengeListAdapter.tempList.addAll(currentHistoryChallenges);
        }
        challengeListAdapter.pendingChallenges.clear();
        challengeListAdapter.pendingChallenges.addAll(challengeListAdapter.spareList);
        challengeListAdapter.historyChallenges.clear();
        challengeListAdapter.historyChallenges.addAll(challengeListAdapter.tempList);
        challengeListAdapter.notifyDataSetChanged();
        hideLoading();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        // The base class sets up rootView, which is read right after.
        super.onCreateView(layoutInflater, container, bundle);
        this.handler32 = new Handler();
        this.challengesList = rootView.findViewById(com.iseazy.esgapp.R.id.recycler_challenges);
        this.challengesList.setHasFixedSize(true);
        this.challengesList.setBackgroundColor(appSettings.getBackgroundColor());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        this.challengesList.setLayoutManager(linearLayoutManager);
        this.refreshLayout = rootView.findViewById(com.iseazy.esgapp.R.id.swipe_container);
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // The spinner is shown, and both flags are set before either request is sent. That
                // makes the first reply wait for the second before repainting.
                ChallengesFragment.this.refreshLayout.setRefreshing(true);
                ((WikiQuizApplication) ApplicationHolder.application).setSessionValue("CHALLENGES_PENDING");
                ((WikiQuizApplication) ApplicationHolder.application).setSessionValue("CHALLENGES_HISTORY");
                ChallengesFragment.this.pendingReloading = true;
                ChallengesFragment.this.historyReloading = true;
                ChallengesFragment.this.loadPending();
                ChallengesFragment.this.loadHistory();
            }
        });
        this.refreshLayout.setColorSchemeColors(appSettings.getAccentColor());
        return rootView;
    }

    @Override
    public final void onPause() {
        // Stops reload broadcasts while the fragment is not visible.
        super.onPause();
        // Unregisters with getActivity(), while onResume registers with getContext(). Both must resolve to the same local
        // broadcast instance.
        LocalBroadcast.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each time onResume runs, it registers the receiver and reloads both lists with the reloading
        // flags set.
        LocalBroadcast.getInstance(getContext()).registerReceiver(refreshReceiver, new IntentFilter("BROADCAST_UPDATE_CHALLENGES"));
        pendingReloading = true;
        historyReloading = true;
        // The loading view shows before the requests go out, and refreshAdapter or onError hides
        // it.
        showLoading();
        loadPending();
        loadHistory();

        // Logs a menu-access event with an empty label on every resume.
        AnalyticsTracker.getInstance().dispatchEvent("MENU_ACCESS", "INFO_CHALLENGES", "");
    }

    @Override
    public final int getLayoutResId() {
        return com.iseazy.esgapp.R.layout.fragment_challenges;
    }

    @Override
    public final String getTitle() {
        // The title is looked up through translations each time it is asked for.
        return TranslationUtils.getTranslation(com.iseazy.esgapp.R.string.TR_RETOS);
    }
}
