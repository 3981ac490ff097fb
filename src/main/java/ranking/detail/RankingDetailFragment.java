/*
 * Shows the standings of the ranking held in RankingHolder. onCreateView styles the header from
 * the current color record and that ranking, then requests the first 25 entries. onSuccess posts
 * each standings response to the handler, which creates the list adapter once and afterwards
 * passes it each new response. Further pages come from requestRanking, called on a footer tap or
 * by RankingPositionClickListener, with the offset taken from the adapter's current count.
 * pendingScrollPosition carries a scroll target across such a request and is cleared once the list
 * holds enough rows to scroll there. Row taps open a user profile or a group detail activity, and
 * a local broadcast receiver adds chat counts to users in the last standings.
 */
package ranking.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.DimensionUtils;

import app.util.BroadcastFilters;

import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;
import app.model.CurrentColorRecord;
import app.model.UserSession;
import app.ranking.model.Ranking;
import app.ranking.model.RankingGroup;
import app.ranking.model.RankingStandings;
import app.ranking.model.RankingUser;
import app.ui.AppFonts;
import app.ui.DialogUtils;
import app.ui.DrawableUtils;
import app.ui.ImageLoader2;
import app.ui.Navigator;
import app.ui.SessionManager;
import app.ui.TranslationUtils;
import app.util.AppLogger;
import app.util2.StringUtils;

import com.zenmeren.wikiquiz.ranking.RankingDetailGroupActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.iseazy.esgapp.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import errors.ErrorResponse;

import requests.RankingRequest;
import requests.RequestType;

import responses.RankingResponse;

import ranking.ui.RankingAdapter;

import service.ServiceResponse;

import app.util.LocalBroadcast;

import app.ranking.holder.RankingHolder;

import java.util.ArrayList;

/**
 * Shows one ranking's standings page by page, 25 rows at a time, and lets the user jump to their
 * own position. The ranking itself is read from RankingHolder, so the fragment assumes that
 * session holds a ranking before the view is created.
 */
public final class RankingDetailFragment extends BaseFragment {
    public ProgressWheel progressWheel;
    public TextView emptyMessageView;
    /**
     * Null until the first successful standings response sets it; requestRanking and
     * RankingPositionClickListener treat null as zero rows.
     */
    public RankingAdapter adapter;
    public RelativeLayout emptyContainer;
    public ListView rankingList;
    public TextView userNumberView;
    public TextView positionLabelView;
    public TextView positionValueView;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment;
     * every view change made after a response is posted through it.
     */
    public Handler handler = new Handler();
    /**
     * Sent with each ranking request and stored in RankingHolder before a group opens; -1 when
     * there are no arguments, when the argument is absent, or when no current color record exists.
     */
    public Long fragmentId;
    /**
     * Position waiting to be scrolled to once a load brings it into the list; Integer.MIN_VALUE
     * means nothing is pending.
     */
    public int pendingScrollPosition = Integer.MIN_VALUE;
    /**
     * Last standings received; the chat receiver reads its topUsers.
     */
    public RankingStandings category;
    /**
     * Set from each response and compared with position + 1 in the row click check, so it is
     * treated as a 1-based rank.
     */
    public Long userPosition;
    /**
     * Registered in onResume and unregistered in onPause, so broadcasts are only received while
     * the fragment is resumed.
     */
    public UserWorldUpdateReceiver updateReceiver = new UserWorldUpdateReceiver();

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_ranking_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        CurrentColorRecord current = CurrentColorRecord.findCurrent();
        if (args != null && current != null) {
            fragmentId = args.getLong("BUNDLE_FRAGMENT_ID", -1L);
        } else {
            fragmentId = -1L;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutResId(), container, false);
        CurrentColorRecord current = CurrentColorRecord.findCurrent();
        // The ranking's index is used as a color value, here and again for the divider and the
        // position value text.
        rootView.setBackgroundColor(RankingHolder.getInstance().ranking.index);

        AppBarLayout appBar = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
        appBar.setVisibility(View.GONE);

        TextView titleView = (TextView) rootView.findViewById(R.id.frg_rkdetail_title);
        titleView.setTypeface(AppFonts.getInstance().regularTypeface);
        Ranking selectedRanking = RankingHolder.getInstance().ranking;
        titleView.setText((selectedRanking != null) ? selectedRanking.title : "");
        // Text colors come from the current color record only when one exists; otherwise the
        // layout's own colors stay.
        if (current != null) titleView.setTextColor(current.getErrorColorValue());

        ImageView typeIconView = (ImageView) rootView.findViewById(R.id.frg_rkdetail_img_type);
        String url = null;
        int imageId = R.drawable.ico_rk_best;
        // Ranking ids 1 to 5 each choose a key and a local icon; any other id leaves url null and
        // the icon at ico_rk_best.
        switch (RankingHolder.getInstance().ranking.id.toString()) {
            case "1":
                url = "RANKING_TOP_BEST";
                imageId = R.drawable.ico_rk_best;
                break;
            case "2":
                url = "RANKING_TOP_CHALLENGE";
                imageId = R.drawable.ico_rk_challenge;
                break;
            case "3":
                url = "RANKING_TOP_WISE";
                imageId = R.drawable.ico_rk_wise;
                break;
            case "4":
                url = "RANKING_TOP_FASTEST";
                imageId = R.drawable.ico_rk_fast;
                break;
            case "5":
                url = "RANKING_TOP_ACCURACY";
                imageId = R.drawable.ico_rk_accuracy;
                break;
        }
        ImageLoader2.loadImageWithPlaceholder(url, typeIconView, imageId);

        userNumberView = (TextView) rootView.findViewById(R.id.frg_rkdetail_user_number);
        userNumberView.setTypeface(AppFonts.getInstance().italicTypeface);
        if (current != null) userNumberView.setTextColor(current.getErrorColorValue());
        positionLabelView = (TextView) rootView.findViewById(R.id.frg_rkdetail_user_position_label);
        positionLabelView.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
        if (current != null) positionLabelView.setTextColor(current.getErrorColorValue());
        positionValueView = (TextView) rootView.findViewById(R.id.frg_rkdetail_user_position_value);
        positionValueView.setTypeface(AppFonts.getInstance().condensedBoldTypeface);
        if (current != null) positionValueView.setTextColor(current.getErrorColorValue());
        // Overrides the color set on the line above, so the position value always uses the
        // ranking's index color.
        positionValueView.setTextColor(RankingHolder.getInstance().ranking.index);

        emptyContainer = (RelativeLayout) rootView.findViewById(R.id.frg_rkdetail_empty_container);
        // The container is visible from the start while its message stays GONE, until a response
        // decides between the list and a message.
        emptyContainer.setVisibility(View.VISIBLE);
        emptyMessageView = (TextView) rootView.findViewById(R.id.frg_rkdetail_empty_msg);
        if (current != null) emptyMessageView.setTextColor(current.getErrorColorValue());
        emptyMessageView.setTypeface(AppFonts.getInstance().regularTypeface);
        emptyMessageView.setText(TranslationUtils.getTranslation(R.string.TR_NO_HAY_RANKINGS_DISPONIBLES));
        emptyMessageView.setVisibility(View.GONE);

        progressWheel = (ProgressWheel) rootView.findViewById(R.id.frg_rkdetail_progress);
        progressWheel.setBarColor(Color.WHITE);
        progressWheel.setVisibility(View.VISIBLE);

        rankingList = (ListView) rootView.findViewById(R.id.frg_rkdetail_ranking_list);
        // INVISIBLE rather than GONE keeps the list's layout space while loading.
        rankingList.setVisibility(View.INVISIBLE);
        // Three equal colors make the gradient a solid line in the ranking's color, two pixels
        // high.
        GradientDrawable divider =
                new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[] {
                        RankingHolder.getInstance().ranking.index, RankingHolder.getInstance().ranking.index,
                        RankingHolder.getInstance().ranking.index });
        rankingList.setDivider(divider);
        rankingList.setDividerHeight(2);
        rankingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RankingAdapter rankingAdapter = (RankingAdapter) rankingList.getAdapter();
                if (rankingAdapter != null) {
                    // Only rows inside the adapter's count with a non-zero id are entries; every
                    // other row goes to the else branch.
                    if (position < rankingAdapter.getCount() && id != 0) {
                        // A friend-mode row holds a RankingUser; when the session also shows
                        // opponent profiles, the tap logs a PROFILE ACCESS event and opens that
                        // user's profile.
                        if (rankingAdapter.friendMode && UserSession.getCurrent().showsOpponentProfile()) {
                            AnalyticsTracker.getInstance().dispatchEvent("PROFILE", "ACCESS", "RANKING");
                            RankingUser selectedItem = (RankingUser) rankingAdapter.getItem(position);
                            Navigator.openProfile(requireActivity(), selectedItem.id);
                        } else {
                            // Every other tap treats the row as a RankingGroup; any exception from
                            // the cast or the checks below is only printed, and nothing opens.
                            try {
                                RankingGroup selectedItem = (RankingGroup) rankingAdapter.getItem(position);
                                // The group opens when the session is not public, when it is
                                // public and private2, or when it is public, not private2, and
                                // this row is the user's own; e.g. with userPosition 4 only the
                                // row at index 3 opens in that last case.
                                if ((UserSession.getCurrent().isPublic() && UserSession.getCurrent().isPrivate2()) ||
                                        !UserSession.getCurrent().isPublic() ||
                                        (UserSession.getCurrent().isPublic() && !UserSession.getCurrent().isPrivate2() &&
                                                position + 1 == userPosition.longValue())) {
                                    RankingDetailFragment rankingDetailFragment = RankingDetailFragment.this;
                                    Context context = rankingDetailFragment.requireContext();
                                    Long groupId = rankingDetailFragment.fragmentId;
                                    // A null item opens nothing.
                                    if (selectedItem != null) {
                                        // The detail activity reads its group and id from
                                        // RankingHolder, so both must be stored before it is
                                        // started.
                                        RankingHolder.getInstance().fragmentId = groupId;
                                        RankingHolder.getInstance().selectedItem = selectedItem;
                                        Intent intent = new Intent(context, RankingDetailGroupActivity.class);
                                        context.startActivity(intent);
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } else {
                        // Footer row: load the next page of 25 entries
                        requestRanking(RankingDetailFragment.this, 25);
                    }
                }
            }
        });

        // The response reaches onSuccess, which acts only on the RANKING_CATEGORY request type.
        if (RankingHolder.getInstance().ranking != null) {
            progressWheel.setVisibility(View.VISIBLE);
            RankingRequest request =
                    new RankingRequest(SessionManager.getInstance().getStoredValue(),
                            RankingHolder.getInstance().ranking.id, fragmentId,
                            25, 0);
            executeRequest(request, new RequestType(2), this);
        }

        return rootView;
    }

    /**
     * Asks for limit more entries from an offset one less than the adapter's count, or 0 with no
     * adapter or an empty one; e.g. 26 rows give offset 25. Does nothing when RankingHolder holds
     * no ranking.
     */
    public static void requestRanking(RankingDetailFragment fragment, int limit) {
        if (RankingHolder.getInstance().ranking != null) {
            fragment.progressWheel.setVisibility(View.VISIBLE);
            RankingRequest request = new RankingRequest(SessionManager.getInstance().getStoredValue(),
                    RankingHolder.getInstance().ranking.id, fragment.fragmentId, limit,
                    fragment.adapter != null && fragment.adapter.getCount() > 0 ? (fragment.adapter.getCount() - 1) : 0);
            fragment.executeRequest(request, new RequestType(2), fragment);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter =
                BroadcastFilters.create("chat_message_receive_intent_action");
        LocalBroadcast.getInstance(getContext()).registerReceiver(updateReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(updateReceiver);
    }

    @Override
    public void onSuccess(final String requestType, final ServiceResponse response) {
        try {
            super.onSuccess(requestType, response);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        // The wheel is hidden before the branches below, so it goes away whether the response is
        // an error, a maintenance notice or data.
        hideLoading();
        // Maintenance and version errors are checked before the success flag, and each shows its
        // dialog on the handler.
        if (response.serviceUnavailable) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    AppLogger.logMessage("[RankingDetailFragment] appInMaintenance");
                    DialogUtils.showMaintenanceDialog(getContext());
                }
            });
        } else if (response.versionError) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    AppLogger.logValue("[RankingDetailFragment] received version_error: ", Boolean.toString(response.versionError));
                    // The fragment may have been detached by the time the post runs, so the dialog
                    // is skipped without a context.
                    if (getContext() != null) {
                        DialogUtils.showUpdateDialog(getContext());
                    }
                }
            });
        } else if (Boolean.TRUE.equals(response.success)) {
            // Successful responses of any other request type change nothing.
            if ("RANKING_CATEGORY".equals(requestType)) {
                final RankingStandings rankings = ((RankingResponse) response).standings;
                if (rankings != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // category is set first, so it holds the new standings even if a later
                            // step throws and is caught.
                            category = rankings;
                            if (rankings != null) {
                                try {
                                    userPosition = rankings.userPosition;
                                    // With position 0, the label and value keep their previous
                                    // text and get no click listener.
                                    if (userPosition != 0) {
                                        // The placeholder is filled with an empty string, so the
                                        // label shows only its wording and the number goes into
                                        // the separate value view.
                                        String positionStr = String.format(
                                                TranslationUtils.getTranslationFormatted(R.string.TR_TU_POSICION_X_PLACEHOLDER), "");
                                        positionLabelView.setText(positionStr);
                                        positionValueView.setText(String.valueOf(rankings.userPosition));
                                        positionValueView.setBackground(DrawableUtils.buttonBackground(Color.WHITE, DimensionUtils.dpToPx(0),
                                                DimensionUtils.dpToPx((int) requireContext().getResources().getDimension(R.dimen.action_img))));
                                        // One listener serves both views and captures this
                                        // response's standings, so a tap uses the position from
                                        // the latest response that had a non-zero position.
                                        RankingPositionClickListener onClickListener = new RankingPositionClickListener(RankingDetailFragment.this, rankings);
                                        positionLabelView.setOnClickListener(onClickListener);
                                        positionValueView.setOnClickListener(onClickListener);
                                    }
                                    // The adapter is created only on the first response, with that
                                    // response's user position; later pages reuse it through
                                    // setRankingData.
                                    adapter = (RankingAdapter) rankingList.getAdapter();
                                    if (adapter == null) {
                                        adapter = new RankingAdapter(requireContext(), rankings.userPosition);
                                        rankingList.setAdapter(adapter);
                                    }
                                    RankingAdapter rankingAdapter = adapter;
                                    rankingAdapter.backgroundColor = RankingHolder.getInstance().ranking.index;
                                    // A full page of 25 means more entries may be available
                                    if (rankings.topUsers != null && (rankings.topGroups == null || rankings.topGroups.size() == 0)) {
                                        adapter.loadingMore = (rankings.topUsers.size() == 25);
                                    } else if (rankings.topGroups != null && (rankings.topUsers == null || rankings.topUsers.size() == 0)) {
                                        adapter.loadingMore = (rankings.topGroups.size() == 25);
                                    }
                                    // If topUsers and topGroups both have entries, or both are
                                    // null, neither branch above ran and loadingMore keeps its
                                    // value from the previous response.
                                    rankingAdapter.setRankingData(rankings);

                                    if (!StringUtils.isEmpty(String.valueOf(rankings.total))) {
                                        // friendMode picks between the players and the groups
                                        // wording for the total.
                                        if (rankingAdapter.friendMode) {
                                            String text = String.format(
                                                    TranslationUtils.getTranslationFormatted(R.string.TR_X_JUGADORES_PLACEHOLDER),
                                                    String.valueOf(rankings.total));
                                            userNumberView.setText(text);
                                        } else {
                                            String text = String.format(
                                                    TranslationUtils.getTranslationFormatted(R.string.TR_X_GRUPOS_PLACEHOLDER),
                                                    String.valueOf(rankings.total));
                                            userNumberView.setText(text);
                                        }
                                    } else {
                                        userNumberView.setVisibility(View.GONE);
                                    }

                                    // An empty adapter after a response hides the list and shows
                                    // the no-rankings message; the wheel is hidden here as well as
                                    // by hideLoading.
                                    if (rankingAdapter.getCount() > 0) {
                                        rankingList.setVisibility(View.VISIBLE);
                                        emptyContainer.setVisibility(View.GONE);
                                    } else {
                                        rankingList.setVisibility(View.INVISIBLE);
                                        progressWheel.setVisibility(View.GONE);
                                        emptyMessageView.setText(
                                                TranslationUtils.getTranslation(R.string.TR_NO_HAY_RANKINGS_DISPONIBLES));
                                        emptyMessageView.setVisibility(View.VISIBLE);
                                        emptyContainer.setVisibility(View.VISIBLE);
                                    }

                                    // A pending target scrolls only once the list has more rows
                                    // than its value, otherwise it stays pending for the next
                                    // response; e.g. target 40 puts index 38, the row above the
                                    // user's row at index 39, at the top, and targets 1 and 2 both
                                    // go to index 0.
                                    if (pendingScrollPosition != Integer.MIN_VALUE &&
                                            pendingScrollPosition < rankingAdapter.getCount()) {
                                        rankingList.smoothScrollToPositionFromTop(
                                                pendingScrollPosition - (pendingScrollPosition > 1 ? 2 : 1), 0);
                                        pendingScrollPosition = Integer.MIN_VALUE;
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    });
                } else {
                    // A successful response with no standings shows the no-information message
                    // instead.
                    showEmptyMessage(
                            TranslationUtils.getTranslation(R.string.TR_NO_HAY_INFORMACION_DE_RANKING_DISPONIBLE));
                }
            }
        } else {
            // An unsuccessful response shows the server's message when it has one, or else the
            // generic ranking error.
            showEmptyMessage(
                    !StringUtils.isEmpty(response.message) ? response.message :
                            TranslationUtils.getTranslation(R.string.TR_ERROR_INESPERADO_RECUPERANDO_RANKINGS));
        }
    }

    @Override
    public void onError(ErrorResponse response) {
        hideLoading();
        if (response == null || StringUtils.isEmpty((String) response.message)) {
            showEmptyMessage(TranslationUtils.getTranslation(R.string.TR_ERROR_INESPERADO_RECUPERANDO_RANKINGS));
        } else {
            showEmptyMessage((String) response.message);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        hideLoading();
    }

    /**
     * Posted to the handler, so it can be called from any thread; it leaves the progress wheel as
     * it is, and onSuccess and onError hide it separately.
     */
    public void showEmptyMessage(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                rankingList.setVisibility(View.INVISIBLE);
                emptyContainer.setVisibility(View.VISIBLE);
                emptyMessageView.setText(message);
                emptyMessageView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void hideLoading() {
        if (progressWheel != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    progressWheel.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Adds one to the chatNotifications of the user whose id matches USER_WORLD_ID and redraws the
     * adapter with the stored standings.
     */
    public final class UserWorldUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra defaults to -1 when absent, which matches only a user whose id is -1.
            long userWorldId = intent.getExtras().
                    getLong("USER_WORLD_ID", -1L);
            // Messages that arrive before standings have loaded, or for standings without users,
            // are dropped.
            if (category == null || category.topUsers == null) {
                return;
            }
            // Bump the chat counter of the matching user and refresh the list
            ArrayList<RankingUser> topUsers = new ArrayList<>(category.topUsers);
            for (RankingUser rankingUser : topUsers) {
                if (rankingUser.id.equals(userWorldId)) {
                    rankingUser.chatNotifications++;
                    adapter.setRankingData(category);
                    // Only the first matching user is updated.
                    break;
                }
            }
        }
    }
}
