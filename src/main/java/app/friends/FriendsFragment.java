package app.friends;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.esgapp.R;
import com.mikhaellopez.circularimageview.CircularImageView;

import app.util.KeyboardUtils;

import imageloader.ImageLoader;
import imageloader.ImageRequest2;

import app.analytics.AnalyticsTracker;
import app.challenges.TabContentFragment;
import app.lists.BackSegmentAdapter;
import app.lists.FriendNameComparator;
import app.lists.FriendsAdapter;
import app.lists.SegmentAdapter;
import app.lists.SubsegmentAdapter;
import app.lists.swipe.ContactSwipeCallback;
import app.model.Conversation;
import app.model.CountedEntry;
import app.model.CurrentColorRecord;
import app.model.IntLabel;
import app.model.User;
import app.model.UserSession;
import app.requests.ApiRequest;
import app.requests.ChatResponseParser;
import app.requests.RoomsResponseParser;
import app.requests.UserRequest;
import app.ui.AppFonts;
import app.ui.DialogUtils;
import app.ui.DrawableUtils;
import app.ui.ScreenUtils;
import app.ui.SessionManager;
import app.ui.TranslationUtils;
import app.util.AppLogger;
import app.util.NetworkUtils;
import app.util2.StringUtils;

import app.holder.AppContext;

import errors.ErrorResponse;

import model.ResponseModel;

import service.ServiceResponse;

import storage.SettingsStore;

import directory.DirectoryConfigResponse;

import listeners.FriendsActionListener;

import categories.CategoryListResponse;

import app.util.LocalBroadcast;

import search.RequestCallback;
import search.UserSearchRequest;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Friends tab: lists friends or search results, optionally filtered by a chat room, with swipe
 * actions per row and live counters fed by local broadcasts.
 */
public final class FriendsFragment extends TabContentFragment implements FriendsActionListener {

    public EditText searchField;
    public TextView noResults;

    public RecyclerView chatList;
    public ArrayList<IntLabel> chatMembers;

    public RecyclerView friendsList;
    public FriendsAdapter adapter;
    public ImageView searchIcon;
    /**
     * Page size and start offset for user searches come from integer resources, read once when the
     * fragment is constructed.
     */
    public final int defaultLimit = ((WikiQuizApplication) AppContext.application).getResources().getInteger(R.integer.default_limit);
    public final int defaultOffset = ((WikiQuizApplication) AppContext.application).getResources().getInteger(R.integer.default_offset);
    public ArrayList<User> friends;
    public ArrayList<IntLabel> searchResults;
    public SegmentAdapter chatAdapter;
    /**
     * -1 means no chat room is selected; searches then go to the user search instead of the room
     * request.
     */
    public long chatRoomId = -1;
    /**
     * -1 means no user is selected; a room search runs only while this stays -1.
     */
    public long selectedUserId = -1;
    /**
     * When non-empty, this fixed list replaces every search and the search bar is hidden.
     */
    public ArrayList<User> initialFriends;
    public Handler handler42;
    public boolean showHeader;
    public int participantCount;
    public String chatTitle;
    public String avatarUrl;
    public int headerColor;
    public boolean isGroup;

    /**
     * broadcast receivers
     */

    public BroadcastReceiver chatMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // update message counter when message is received
            Bundle extras = intent.getExtras();
            // Only room type 1 is handled, and the first friend whose id matches the sender gets
            // one more unread message.
            long socketId = extras.getLong("USER_WORLD_ID", -1);
            int type = extras.getInt("ROOM_TYPE", 1);
            if (type == 1) {
                for ( User friend : friends ) {
                    if ( friend.getParentId().equals( socketId ) ) {
                        friend.counter++;
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    };


    public BroadcastReceiver friendDataReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle extras = intent.getExtras();
            User user = extras.getParcelable("USER");

            for ( User friend : friends ) {

                // A null parcel skips every friend, so the list is left untouched.
                if ( user != null && friend.getParentId().equals( user.getParentId() ) ) {
                    friend.setFollowing( user.isFollowing() );
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    };

    public BroadcastReceiver chatReadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // reset the unread counter once the chat's messages are read
            Bundle extras = intent.getExtras();
            long roomId = extras.getLong("CHAT_ROOM_ID", -1);
            long userId = extras.getLong("USER_WORLD_ID", -1);

            // Only reads done by the signed-in user clear a counter; reads by other members are
            // ignored.
            long myUserId = SessionManager.getInstance().getUserId();

            if ( userId == myUserId ) {

                long friendId = -1;

                if ( Conversation.conversations != null ) {

                    for ( Conversation conversation : Conversation.conversations ) {

                        // The friend is taken as the first participant of a direct conversation
                        // whose id matches the room that was read.
                        if ( conversation.getId().equals( roomId )

                                && conversation.isDirect()

                                && conversation.getUsers().size() > 0 )
                        {

                            friendId = ((User) conversation.getUsers().get( 0 )).getLongProperty();
                            break;
                        }
                    }
                }

                // -1 means no matching direct conversation, so no counter is reset.
                if ( friendId != -1 ) {
                    boolean changed = false;

                    for ( User friend : friends ) {

                        if ( friend.getParentId() != null && friend.getParentId().equals( friendId) ) {

                            friend.counter = 0;
                            changed = true;
                            break;
                        }
                    }

                    // The adapter is refreshed only when a counter actually changed, which avoids
                    // needless redraws.
                    if ( changed ) adapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_friends;
    }

    @Override
    public final String getTitle() {
        return TranslationUtils.getTranslation(R.string.TR_AMIGOS);
    }

    @Override
    public final View onCreateView( final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        CurrentColorRecord info = CurrentColorRecord.findCurrent();

        handler42 = new Handler();

        // Created before any search runs, so the receivers and updateList can always iterate it.
        friends = new ArrayList<>();

        chatList = rootView.findViewById( R.id.tag_list );

        if ( showHeader ) {

            View header = (View) rootView.findViewById(R.id.header_activity_chat);
            header.setBackgroundColor(headerColor);
            ImageView contactSwitch = (ImageView) rootView.findViewById(R.id.img_header_chat_ico_comment);
            contactSwitch.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));

            ImageView titleIcon = (ImageView) rootView.findViewById(R.id.img_header_chat_ico_profile);
            titleIcon.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
            titleIcon.setImageDrawable(getResources().getDrawable(R.drawable.ico_chat_profile_group_on));

            header.setVisibility(View.VISIBLE);
            ImageView backArrow = (ImageView) rootView.findViewById(R.id.iv_header_chat_arrow_back);
            backArrow.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));

            backArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if ( getActivity() != null ) getActivity().finish();
                }
            });
            contactSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ( getActivity() != null ) {
                        // Result code 4752 tells the calling activity to switch to the other view;
                        // a fade transition follows the finish.
                        getActivity().setResult(4752);
                        getActivity().finish();
                        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                }
            });

            IntentFilter filter = new IntentFilter();
            filter.addAction("chat_message_receive_intent_action");

            TextView chatNameTitle = (TextView) rootView.findViewById(R.id.tv_header_chat_title);
            chatNameTitle.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
            chatNameTitle.setTextColor(Color.WHITE);
            chatNameTitle.setText( StringUtils.isEmpty(this.chatTitle) ? "" : this.chatTitle );
            // A blank title is hidden so it takes no space in the header.
            if ( chatNameTitle.getText().toString().trim().length() == 0 ) chatNameTitle.setVisibility(View.GONE);

            TextView participantTitle = (TextView) rootView.findViewById(R.id.tv_header_chat_subtitle);
            participantTitle.setText(String.format("(%s)", String.format(TranslationUtils.getTranslation(R.string.TR_PARTICIPANTES), participantCount)));
            if ( participantTitle.getText().toString().length() == 0 ) participantTitle.setVisibility(View.GONE);
            participantTitle.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
            participantTitle.setTextColor(Color.WHITE);

            CircularImageView cv = (CircularImageView) rootView.findViewById(R.id.civ_header_chat_avatar);

            // An explicit avatar URL wins; otherwise the current user's avatar from the color
            // record is shown, with a placeholder.
            if ( !StringUtils.isEmpty( avatarUrl ) ) {

                ImageLoader.with(getContext()).load(avatarUrl).centerCrop().into(cv);

            } else if (info != null) {
                ImageRequest2 request = ImageLoader.with(getContext()).load(info.getUserIcon()).centerCrop();
                request.placeholderResId = R.drawable.ic_placeholder;
                request.into(cv);
            }

            cv.setBorderWidth(0f);

            chatList.setVisibility(View.GONE);

        } else if ( info != null ) {

            // Alpha 70 tints the strip with the secondary color while keeping the content behind
            // it visible.
            chatList.setBackgroundColor( DrawableUtils.applyAlpha( info.getSecondaryColorValue(), 70) );

            LinearLayoutManager layoutManager = new LinearLayoutManager( getContext() );
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            chatList.setLayoutManager(layoutManager);

            chatAdapter = new SegmentAdapter(getContext(), this);
            // Starts with an empty list so the strip can draw before the segment response arrives.
            chatAdapter.setSegments( new ArrayList<IntLabel>() );

            chatList.setAdapter(chatAdapter);
            chatAdapter.notifyDataSetChanged();
        }

        friendsList = rootView.findViewById( R.id.recycler_fragment_friends );

        noResults = rootView.findViewById( R.id.tv_no_results );
        noResults.setTypeface( AppFonts.getInstance().regularTypeface );
        noResults.setText( TranslationUtils.getTranslation(R.string.TR_NO_RESULTS_FOUND) );
        friendsList.setHasFixedSize(true);
        friendsList.setBackgroundColor(Color.WHITE);

        LinearLayoutManager layoutManager = new LinearLayoutManager( getActivity() );
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        friendsList.setLayoutManager(layoutManager);

        // Swipe actions: 2 by default, 3 when groups are enabled, plus 1 for a pending task, so up
        // to 4.
        int swipeActionsCount = UserSession.getCurrent().isGroupEnabled() ? 3 : 2;
        if ( UserSession.getCurrent().hasPendingTask() ) ++swipeActionsCount;

        // Each swipe action is a fifth of the screen wide, e.g. 216 px on a 1080 px screen.
        ContactSwipeCallback delegate = new ContactSwipeCallback(getContext(),
                swipeActionsCount,
                new FriendItemListener(FriendsFragment.this),
                ScreenUtils.getScreenWidth( getContext() ) / 5,
                ScreenUtils.getScreenWidth( getContext() ) / 5);

        new androidx.recyclerview.widget.ItemTouchHelper(delegate).attachToRecyclerView(friendsList);

        // The decoration draws the swipe actions through the same callback that tracks the swipe
        // state.
        friendsList.addItemDecoration(new FriendsItemDecoration(delegate));

        ViewGroup searcherContainer = rootView.findViewById( R.id.container_friends_searcher );
        // A preset friend list makes searching pointless, so the search bar is hidden.
        if ( initialFriends != null && initialFriends.size() != 0 ) searcherContainer.setVisibility(View.GONE);

        searcherContainer.setBackgroundColor( info != null ? info.getSecondaryColorValue() : Color.WHITE );

        searchIcon = (ImageView) rootView.findViewById( R.id.fragment_search_icon );

        if ( getContext() != null ) {
            searchIcon.setColorFilter(new PorterDuffColorFilter( getContext().getResources().getColor( R.color.colorTextGray ), PorterDuff.Mode.SRC_IN));
        }

        searchField = rootView.findViewById( R.id.et_search );
        searchField.setHint( TranslationUtils.getTranslation( R.string.TR_BUSCAR_AMIGOS ) );
        searchField.setTextColor( getContext().getResources().getColor(R.color.colorTextGray) );
        searchField.setTypeface(AppFonts.getInstance().italicTypeface);
        searchField.setHintTextColor( getContext().getResources().getColor(R.color.colorTextGray) );
        DrawableUtils.setUnderlineColors( searchField,
                getContext().getResources().getColor(R.color.colorTextGray),
                getContext().getResources().getColor(R.color.colorTextGray) );
        searchField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER) ) {

                    // Enter searches only with text or an open room; an empty query outside a room
                    // is ignored.
                    if ( !StringUtils.isBlank( searchField.getText().toString().trim() ) || chatRoomId != -1 ) {
                        if ( getActivity() != null ) KeyboardUtils.hideKeyboard( getActivity(), searchField );
                        performSearch();
                        return true;
                    }
                }

                return false;
            }
        });


        TextView searchButton = rootView.findViewById( R.id.tv_search );
        searchButton.setBackground(DrawableUtils.buttonBackground(info != null ? info.getColorValue() : 0, 10, 300));
        searchButton.setText( TranslationUtils.getTranslation( R.string.TR_BUSCAR ) );
        searchButton.setTextColor( info != null ? info.getErrorColorValue() : 0 );
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view) {

                if (!StringUtils.isBlank(searchField.getText().toString().trim()) || chatRoomId != -1) {

                    if (getActivity() != null) {
                        KeyboardUtils.hideKeyboard(getActivity(), searchField);
                    }

                    performSearch();
                }
            }
        });

        // Fills the list once the views exist; the receivers are registered right after it.
        performSearch();

        IntentFilter filter = new IntentFilter();
        filter.addAction("chat_message_receive_intent_action");
        LocalBroadcast.getInstance( getContext() ).registerReceiver(chatMessageReceiver, filter);

        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("CHAT_MESSAGES_READ");
        LocalBroadcast.getInstance( getContext() ).registerReceiver(chatReadReceiver, filter2);

        IntentFilter filter3 = new IntentFilter();
        filter3.addAction("REFRESH_FRIEND_DATA");
        LocalBroadcast.getInstance( getContext() ).registerReceiver(friendDataReceiver, filter3);

        if ( getContext() != null && NetworkUtils.isNetworkAvailable( getContext() ) ) {
            // When online, the cached directory configuration is dropped so the request below
            // fetches fresh segments.
            SettingsStore.getInstance().removeResponse( "USER_DIRECTORY_CONFIGURATION" );
        }

        if ( !showHeader ) {

            // Segments are only shown without the header, so they are only requested then.
            executeRequest(new ApiRequest(), new ChatResponseParser(2), this);
        }

        loadingContainer.setBackgroundColor( Color.TRANSPARENT );

        return rootView;
    }

    /**
     * Selects a room, restores the room strip if a user view was showing, scrolls to the room and
     * searches again.
     */
    public final void openChatRoom(final long roomId) {

        chatRoomId = roomId;

        if (selectedUserId != -1) {

            selectedUserId = -1;

            chatAdapter = new SegmentAdapter(getContext(), this);
            chatAdapter.setSegments( chatMembers );
            chatAdapter.selectedId = chatRoomId;
            chatAdapter.notifyDataSetChanged();
            chatList.setAdapter(chatAdapter);
        }

        chatAdapter.notifyDataSetChanged();

        for ( int i = 0; i < chatMembers.size(); i++ ) {

            IntLabel member = chatMembers.get( i );

            if ( member.code == chatRoomId ) {
                // Scrolls to i + 1, one entry past the matching member.
                chatList.smoothScrollToPosition( i + 1 );
            }

        }

        performSearch();
    }

    public final void openDirectChat(final long userId ) {

        selectedUserId = userId;

        // Replaces the strip with a back-enabled list of the current subsegments, led by a -2
        // placeholder entry.
        BackSegmentAdapter backSegmentAdapter = new BackSegmentAdapter(getContext(), this, chatRoomId);

        ArrayList<IntLabel> segments = searchResults;
        backSegmentAdapter.segments.clear();
        // placeholder entry ahead of the segments
        backSegmentAdapter.segments.add(new CountedEntry(-2, "", -2));
        backSegmentAdapter.segments.addAll(segments);
        backSegmentAdapter.selectedId = userId;
        backSegmentAdapter.notifyDataSetChanged();

        chatList.setAdapter(backSegmentAdapter);
        performSearch();
    }

    /**
     * Picks the source in order: room members when a room is open and no user is chosen, then the
     * preset friends, then a user search.
     */
    public final void performSearch() {

        if ( getActivity() != null ) KeyboardUtils.hideKeyboard( getActivity(), searchField );

        if ( chatRoomId != -1 && selectedUserId == -1 ) {

            executeRequest(new UserRequest( chatRoomId, StringUtils.normalize(searchField.getText().toString().trim())), new RoomsResponseParser(1), this);

        } else if (initialFriends != null && initialFriends.size() != 0) {

            friends.clear();
            for (User friend : initialFriends) friends.add(friend);

            updateList();

        } else {

            showLoading();
            String query = StringUtils.normalize(searchField.getText().toString().trim());

            // An empty query is sent as null rather than as an empty string.
            if ( query.trim().length() == 0) {

                executeRequest(
                        new UserSearchRequest(defaultLimit, defaultOffset, null, selectedUserId),
                        new RequestCallback(2), this);

            } else {

                executeRequest(
                        new UserSearchRequest(defaultLimit, defaultOffset, query, selectedUserId),
                        new RequestCallback(2), this);
            }
        }
    }

    @Override
    public final void onSuccess(final String identifier, final ServiceResponse response ) {
        try {
            // If the base handler fails, the response is dropped and no UI update is made.
            super.onSuccess(identifier, response);
        }catch ( Exception ex ) {
            ex.printStackTrace();
            return;
        }

        // Posted to the handler made on the UI thread, because the callback may come from another
        // thread.
        handler42.post(new Runnable() {
            public void run() {

                hideLoading();

                // Maintenance is checked before the version error, and both before success; either
                // one stops the normal handling.
                if ( response != null && response.serviceUnavailable && getContext() != null ) {

                    AppLogger.warn("[FriendsFragment] appInMaintenance");
                    DialogUtils.showMaintenanceDialog(getContext());

                } else if (response != null && response.versionError && getContext() != null) {

                    AppLogger.warn("[FriendsFragment] received version_error: ", Boolean.toString(response.versionError));
                    DialogUtils.showUpdateDialog(getContext());

                } else if (response != null && Boolean.TRUE.equals(response.success)) {

                    switch (identifier) {

                        case "FRIENDS":
                            final ResponseModel responseModel = (ResponseModel) response;
                            // add items to list, sort if necessary cuz fromChat

                            friends.clear();
                            friends.addAll(responseModel.items);

                            // With an active query the icon becomes a clear button that empties
                            // the field and searches again.
                            if (searchField.getText().toString().trim().length() != 0) {
                                searchIcon.setImageResource(R.drawable.ic_cross);

                                searchIcon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        searchField.setText("");
                                        performSearch();
                                        searchIcon.setImageResource(R.drawable.ico_search);
                                    }
                                });
                            }

                            updateList();
                            break;

                        case "USER_DIRECTORY_CONFIGURATION":
                            final DirectoryConfigResponse segmentsResponse = (DirectoryConfigResponse) response;
                            boolean segmentsFilled = segmentsResponse.groups != null && segmentsResponse.groups.size() > 0;

                            // With no segments the strip is hidden instead of showing an empty
                            // bar.
                            if (segmentsFilled) {

                                // set new segments, and reload adapter
                                chatAdapter.setSegments( segmentsResponse.groups );
                                chatMembers = segmentsResponse.groups;
                                chatList.setAdapter( chatAdapter );
                                chatAdapter.notifyDataSetChanged();

                            } else {
                                chatList.setVisibility(View.GONE);
                            }

                            break;

                        case "SUBSEGMENTS_INFO":
                            CategoryListResponse subsegmentsResponse = (CategoryListResponse) response;

                            searchResults = subsegmentsResponse.entries;

                            SubsegmentAdapter sg = new SubsegmentAdapter( FriendsFragment.this );
                            ArrayList<IntLabel> segments = searchResults;
                            sg.subsegments.clear();
                            sg.subsegments.addAll( segments );

                            friendsList.setAdapter(sg);
                            // Clears recycled views because this adapter's rows differ from the
                            // friends rows.
                            friendsList.getRecycledViewPool().clear();
                            sg.notifyDataSetChanged();

                            // The empty-results message is shown only for a real query or an open
                            // room; otherwise the empty list stays visible.
                            if (searchResults.size() <= 0 && ( searchField.getText().toString().trim().length() > 0 || chatRoomId != -1) ) {
                                noResults.setVisibility(View.VISIBLE);
                                friendsList.setVisibility(View.GONE);

                            } else {

                                noResults.setVisibility(View.GONE);
                                friendsList.setVisibility(View.VISIBLE);
                            }

                            break;

                        case "FOLLOW":
                            final ServiceResponse followResponse = response;
                            break;

                    }
                } else {

                    // Any response that is not a success shows its own message, or a generic error
                    // when there is none.
                    DialogUtils.showMessage(getActivity(),
                            (response != null && !StringUtils.isBlank(response.message)) ? response.message : TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
                }
            }
        });
    }

    @Override
    public final void onError( final ErrorResponse response ) {

        handler42.post(new Runnable() {
            public void run() {

                hideLoading();

                if ( response != null &&!StringUtils.isBlank((String) response.data ) )
                    DialogUtils.showMessage(getActivity(), (String) response.data);
                else
                    DialogUtils.showMessage(getActivity(), TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
            }
        });
    }

    /**
     * Keeps a friends adapter on the list, creating it when another adapter replaced it, then
     * refreshes it and toggles the empty-results message.
     */
    public final void updateList() {

        if (friendsList.getAdapter() == null || !(friendsList.getAdapter() instanceof FriendsAdapter)) {

            adapter = new FriendsAdapter(getActivity(), showHeader, isGroup);
            friendsList.setAdapter(adapter);

        }

        if ( friends != null ) {

            adapter.friends = friends;

            // The list is sorted by name only in chat mode; otherwise server order is kept.
            if ( adapter.fromChat ) Collections.sort(friends, new FriendNameComparator() );
        }

        // Clears recycled views because rows from the subsegment adapter differ from friend rows.
        friendsList.getRecycledViewPool().clear();

        adapter.notifyDataSetChanged();

        if (friends.size() <= 0 && ( searchField.getText().toString().trim().length() > 0 || chatRoomId != -1) ) {
            noResults.setVisibility(View.VISIBLE);
            friendsList.setVisibility(View.GONE);
        } else {
            noResults.setVisibility(View.GONE);
            friendsList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        if ( getActivity() != null) KeyboardUtils.hideKeyboard( getActivity(), searchField );

    }

    @Override
    public final void onDestroy() {
        // Receivers are unregistered only when a context is still attached.
        super.onDestroy();

        if ( getContext() != null ) {
            LocalBroadcast.getInstance(getContext()).unregisterReceiver( chatMessageReceiver );
            LocalBroadcast.getInstance(getContext()).unregisterReceiver( chatReadReceiver );
            LocalBroadcast.getInstance(getContext()).unregisterReceiver( friendDataReceiver );
        }
    }

    @Override
    public final void setUserVisibleHint(boolean state) {
        super.setUserVisibleHint(state);

        // The keyboard is closed when the fragment becomes hidden.
        if ( ! state && getActivity() != null) {
            KeyboardUtils.closeKeyboard(getActivity());
        }
    }

    @Override
    public final void onResume(){
        super.onResume();

        // Logs a friends menu access event.
        AnalyticsTracker.getInstance().dispatchEvent("MENU_ACCESS", "FRIENDS", "");
    }
}
