package com.zenmeren.wikiquiz.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.iseazy.esgapp.R;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.pnikosis.materialishprogress.ProgressWheel;

import app.challenges.TabContentFragment;

import app.util2.StringUtils;

import app.model.CurrentColorRecord;
import app.model.ChatMessage;
import app.model.User;
import app.model.Conversation;
import app.model.UserSession;

import app.socket.SocketHelper;

import app.ui.SessionManager;
import app.ui.ScreenUtils;
import app.ui.DialogUtils;
import app.ui.ImageLoader2;
import app.ui.Navigator;
import app.ui.AppFonts;
import app.ui.TranslationUtils;
import app.ui.DrawableUtils;

import app.chatui.ResultsUpdater;
import app.chatui.RoomComparator;
import app.chatui.OpenChatClickListener;
import app.chatui.ToggleClickListener;
import app.chatui.SendClickListener;
import app.chatui.EnterKeyListener;
import app.chatui.ServiceTaskRunnable;
import app.chatui.ChatResultRunnable;
import app.chatui.ChatScrollReceiverRunnable;
import app.chatui.DecorationDrawer;
import app.chatui.FriendItemListener;

import app.chat.ChatListAdapter;

import app.lists.swipe.ContactSwipeCallback;

import app.requests.UserRequest;
import app.requests.RoomsResponseParser;

import details.DetailResult;

import users.UsersResponseParser;

import search.UserSearchRequest;
import search.RequestCallback;

import app.util.LocalBroadcast;

import app.chatview.ChatView;
import app.host.ChatHost;

import imageloader.PlaceholderImageRequest;
import imageloader.ImageLoader;

import app.util3.ColorUtils;

import errors.ErrorResponse;

import service.ServiceResponse;

import java.util.ArrayList;
import java.util.Collections;

public class ChatFragment extends TabContentFragment implements ChatView {
    public SocketHelper session2;

    public ChatHost host;

    public ImageView searchIcon; public EditText searchField;
    public ImageView placeholderImage; public TextView placeholderText;
    public CircularImageView supportImage; public TextView supportBadge, changeSupportText;

    public ChatListAdapter chatAdapter; public RecyclerView recyclerView;

    public String searchQuery; public ArrayList<Long> pendingMessageIds;
    public Long lastUserId;

    public Integer agentUnreadCount = 0, userUnreadCount = 0;

    public static long lastOpenChatTime; //antispam
    public boolean isLoadingHistory, pendingSearchClick;


    public long currentChatRoomId;

    public Handler handler6;

    public boolean supportMode;
    public Conversation supportChat;

    public static final int DEFAULT_ROOM_TYPE = 0;

    public ArrayList<Conversation> allChats = new ArrayList<>();
    public ArrayList userIds = new ArrayList<>();
    public ArrayList users = new ArrayList<>();
    public ArrayList<Conversation> displayedChats = new ArrayList<>();

    public long documentId = -1;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        session2 = WikiQuizApplication.appComponent;

        pendingMessageIds = new ArrayList<>();
        this.appSettings = CurrentColorRecord.findCurrent();
        handler6 = new Handler();

        if(getActivity() instanceof MenuActivity || getActivity() instanceof FragmentContainerActivity) {
            host = (ChatHost)getActivity();
        }

        Bundle arguments = getArguments();
        // A DOCUMENT_ID of 0 counts as absent, the same as having no arguments. Either way
        // documentId becomes -1, and that is the value the rest of the class checks for "not
        // opened from a document".
        documentId = arguments != null && arguments.getLong("DOCUMENT_ID") != 0 ? arguments.getLong("DOCUMENT_ID") : -1;

        RelativeLayout progressLoading = (RelativeLayout) rootView.findViewById(R.id.container_fragment_challenges_progress_loading);
        if(progressLoading != null && appSettings != null) {
            progressLoading.setBackgroundColor(Color.TRANSPARENT);
        }

        ProgressWheel progressBarView = (ProgressWheel) rootView.findViewById(R.id.progress_view_fragment_challenge);
        if(progressBarView != null && appSettings != null) {
            progressBarView.setBarColor(appSettings.getColorValue());
        }

        ViewGroup searchBar = (ViewGroup) rootView.findViewById(R.id.fragment_search_bar);
        searchIcon = (ImageView) rootView.findViewById(R.id.fragment_search_icon);
        searchField = (EditText) rootView.findViewById(R.id.et_search);
        final TextView searchButton = (TextView) rootView.findViewById(R.id.tv_search);

        searchBar.setBackgroundColor(appSettings.getSecondaryColorValue());
        searchIcon.setColorFilter(new PorterDuffColorFilter(getActivity().getResources().getColor(R.color.colorTextGray), PorterDuff.Mode.SRC_IN));

        searchField.setHint(TranslationUtils.getTranslation(R.string.TR_BUSCAR_USUARIOS));
        searchField.setTypeface(AppFonts.getInstance().italicTypeface);
        searchField.setTextColor(getActivity().getResources().getColor(R.color.colorTextGray));
        searchField.setHintTextColor(getActivity().getResources().getColor(R.color.colorTextGray));
        DrawableUtils.setUnderlineColors(searchField, getActivity().getResources().getColor(R.color.colorTextGray), getActivity().getResources().getColor(R.color.colorTextGray));
        searchField.setOnKeyListener(new EnterKeyListener(this));

        searchButton.setBackground(DrawableUtils.buttonBackground(appSettings.getColorValue(), 10, 300));
        searchButton.setText(TranslationUtils.getTranslation(R.string.TR_BUSCAR));
        searchButton.setTextColor(appSettings.getErrorColorValue());
        searchButton.setOnClickListener(new SendClickListener(this));

        placeholderImage = (ImageView) rootView.findViewById(R.id.img_fragment_chat_placeholder);
        placeholderText = (TextView) rootView.findViewById(R.id.tv_fragment_chat_placeholder);

        ImageLoader2.loadImage("PLACEHOLDER_CHAT", placeholderImage);


        //Config conversations list
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_fragment_chat);
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        chatAdapter = new ChatListAdapter(getActivity(), this, supportMode, documentId);
        recyclerView.setAdapter(chatAdapter);

        //Config support layout
        if(UserSession.getCurrent().isSupportEnabled()) {
            View supportLayout = rootView.findViewById(R.id.layout_chat_support);

            if(SessionManager.getInstance().getCurrentUser().isSupport()) {
                View supportBar = rootView.findViewById(R.id.layout_support_chat_bar);
                supportBar.setBackgroundColor(appSettings.getColorValue());

                supportImage = (CircularImageView) rootView.findViewById(R.id.cimg_user_support_bar);
                supportBadge = (TextView) rootView.findViewById(R.id.tv_user_support_bar_badge);
                supportImage.setBorderWidth(0f);
                supportBadge.setVisibility(View.GONE);

                changeSupportText = (TextView) rootView.findViewById(R.id.tv_change_support);
                changeSupportText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                changeSupportText.setTextColor(appSettings.getErrorColorValue());
                changeSupportText.setTypeface(AppFonts.getInstance().condensedRegularTypeface);

                supportBar.setOnClickListener(new ToggleClickListener(this));
                supportBar.setVisibility(View.VISIBLE);
                supportLayout.setVisibility(View.GONE);
            }
            else {
                supportImage = (CircularImageView) rootView.findViewById(R.id.cimg_user_support);
                supportImage.setBorderColor(ColorUtils.parseColor((String) appSettings.fieldValues.get(appSettings.categoryColumns.supportColor)));

                supportBadge = (TextView) rootView.findViewById(R.id.tv_user_support_badge);

                supportLayout.setOnClickListener(new OpenChatClickListener(this, 0));
                supportLayout.setVisibility(View.VISIBLE);
            }

            supportBadge.setTextColor(Color.WHITE);
            supportBadge.setBackground(DrawableUtils.buttonBackground(appSettings.getTextColorValue(), 0, 300));
            updateSupportHeader();
        }

        //Config swipe callback
        int actions = 2;
        if(UserSession.getCurrent().isSupportEnabled()) {
            actions++;
        }
        if(UserSession.getCurrent().hasPendingTask()) {
            actions++;
        }

        ContactSwipeCallback swipeHandler = new ContactSwipeCallback(getActivity(), actions, new FriendItemListener(this),
                ScreenUtils.getWidth(getActivity()) / 5, ScreenUtils.getWidth(getActivity()) / 5);

        new ItemTouchHelper(swipeHandler).attachToRecyclerView(recyclerView);
        // The decoration is given the same swipe handler, so it draws for whatever swipe state
        // that handler is tracking.
        recyclerView.addItemDecoration(new DecorationDrawer(swipeHandler));

        return rootView;
    }

    public final void updateSupportHeader() {
        if(supportImage != null) {
            if(!supportMode) {
                PlaceholderImageRequest request = ImageLoader.with(getActivity()).load(appSettings.getUserIcon()).build();
                request.placeholderRes = R.drawable.ic_placeholder_support;
                request.into(supportImage);
            }
            else {
                if (SessionManager.getInstance().getCurrentUser() != null && !StringUtils.isBlank(SessionManager.getInstance().getCurrentUser().getIcon())) {
                    PlaceholderImageRequest request = ImageLoader.with(getActivity()).load(SessionManager.getInstance().getCurrentUser().getIcon()).build();
                    request.placeholderRes = R.drawable.ic_placeholder;
                    request.into(supportImage);
                }
                else {
                    supportImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_placeholder));
                }
            }
        }

        if(supportMode && changeSupportText != null) {
            changeSupportText.setText(TranslationUtils.getTranslation(R.string.TR_CAMBIAR_A_VISTA_USUARIO));
        }
        else if(changeSupportText != null) {
            changeSupportText.setText(TranslationUtils.getTranslation(R.string.TR_CAMBIAR_A_VISTA_AGENTE));
        }

        updateUnreadBadge();
    }

    public final void updateUnreadBadge() {
        int count;

        if(!SessionManager.getInstance().getCurrentUser().isSupport() && supportChat != null) {
            count = supportChat.getType();
        }
        else {
            // Non-support users see the unread count of their own support chat once it is known.
            // Support users see the agent count in user view and the user count in agent view. In
            // any other case the count is 0, and a count of 0 or less hides the badge.
            count = SessionManager.getInstance().getCurrentUser().isSupport() && !supportMode ? agentUnreadCount :
                    supportMode ? userUnreadCount : 0;
        }

        if(supportBadge != null && count > 0) {
            supportBadge.setText(String.format("%s", count));
            supportBadge.setVisibility(View.VISIBLE);
        }
        else{
            if(supportBadge != null) {
                supportBadge.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        IntentFilter filter = new IntentFilter("chat_message_receive_intent_action");
        IntentFilter filter2 = new IntentFilter("CHAT_MESSAGES_READ");
        IntentFilter filter3 = new IntentFilter(); filter3.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        IntentFilter filter4 = new IntentFilter(); filter4.addAction("OPEN_CHATROOM");

        // The three local receivers are registered on each resume and removed in onPause.
        // Connectivity is built into filter3, but no receiver is registered for it.
        if(getActivity() != null) {
            LocalBroadcast.getInstance(getActivity()).registerReceiver(messageReceiver, filter);
            LocalBroadcast.getInstance(getActivity()).registerReceiver(readReceiver, filter2);
            LocalBroadcast.getInstance(getActivity()).registerReceiver(openChatReceiver, filter4);
        }

        // When text is in the search box, the room list is not reloaded. The search is only re-run
        // through the icon if a message from the current user arrived while it was shown.
        if(searchField.getText().toString().trim().length() > 0) {
            if(pendingSearchClick) {
                pendingSearchClick = false;
                searchIcon.callOnClick();
            }
        }
        else {
            loadChatRooms();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        if(getActivity() != null) {
            LocalBroadcast.getInstance(getActivity()).unregisterReceiver(messageReceiver);
            LocalBroadcast.getInstance(getActivity()).unregisterReceiver(readReceiver);
            LocalBroadcast.getInstance(getActivity()).unregisterReceiver(openChatReceiver);
        }
    }

    public BroadcastReceiver readReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();

            // Missing extras default to -1. A chat is updated only when its room id matches. The
            // pointer is stored on the current user's side or the other user's side, depending on
            // whose world id came in.
            long CHAT_ROOM_ID = extras.getLong("CHAT_ROOM_ID", -1);
            long OTHER_USER_POINTER = extras.getLong("OTHER_USER_POINTER", -1);
            long USER_WORLD_ID = extras.getLong("USER_WORLD_ID", -1);

            for (Conversation currentChat : allChats ) {
                if (currentChat.getId().equals(CHAT_ROOM_ID)) {
                    if (USER_WORLD_ID == SessionManager.getInstance().getUserId()) {
                        currentChat.fieldValues.put(currentChat.columns.userPointerColumn, OTHER_USER_POINTER);
                    }
                    else {
                        currentChat.fieldValues.put(currentChat.columns.otherUserPointerColumn, OTHER_USER_POINTER);
                    }
                }
            }
        }
    };

    public BroadcastReceiver openChatReceiver = new BroadcastReceiver() {
        @Override
        public final synchronized void onReceive(Context context, Intent intent) {
            // lastOpenChatTime is static, so this 3000 ms window is shared by every instance of
            // the fragment. A second OPEN_CHATROOM within 3 s of the first is dropped. For
            // example, requests at t=0 and t=2500 ms reload once, while one at t=3000 ms reloads
            // again. The room id is stored before reloading so the room list request can act on
            // it.
            if(lastOpenChatTime == 0 || System.currentTimeMillis() - lastOpenChatTime >= 3000) {
                lastOpenChatTime = System.currentTimeMillis();
                currentChatRoomId = intent.getLongExtra("CHAT_ROOM_ID", 0);
                loadChatRooms();
            }
        }
    };

    public BroadcastReceiver messageReceiver = new MessageReceiver();

    public final class MessageReceiver extends BroadcastReceiver {
        public final ChatFragment fragment = ChatFragment.this;

        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();

            ChatMessage currentMessage = (ChatMessage) extras.getParcelable("MESSAGE");
            User USER = (User) extras.getParcelable("USER");
            long USER_WORLD_ID = extras.getLong("USER_WORLD_ID", -1);
            long RECEPTOR_USER_WORLD_ID = extras.getLong("RECEPTOR_USER_WORLD_ID", -1);
            Integer ROOM_TYPE = extras.getInt("ROOM_TYPE", -1);

            Conversation chatFound = null;
            boolean messageSaved = false;
            long currentUserId = SessionManager.getInstance().getUserId();

            if(USER_WORLD_ID == currentUserId) {
                pendingSearchClick = true;
            }

            // A chat matches the incoming message in one of two ways. It matches if its room id
            // equals the message's room id. If it has no room id yet, it matches when its first
            // user is not the current user and that user is in the chat. lastUserId is a field, so
            // it keeps the value from the last chat read, even when the first-user lookup throws.
            for (int i = 0; i < allChats.size(); i++) {
                final Conversation currentChat = allChats.get(i);

                try {
                    lastUserId = ((User) currentChat.getUsers().get(0)).getLongProperty();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //Chat found
                if ((currentChat.getId() != null && currentChat.getId().equals(currentMessage.getAvatarId()))
                        || (currentChat.getId() == null && lastUserId != null && lastUserId != SessionManager.getInstance().getUserId() && currentChat.hasUser(lastUserId))) {
                    // A chat that had no room yet takes the message's room id, so later messages
                    // match it by id.
                    if (currentChat.getId() == null) {
                        currentChat.setParentId(currentMessage.getAvatarId());
                    }

                    // The unread count only grows for messages sent by someone else. A null count
                    // starts at 1.
                    if (USER_WORLD_ID != SessionManager.getInstance().getUserId()) {
                        currentChat.setType(currentChat.getType() != null ? currentChat.getType() + 1 : 1);
                    }

                    // The chat's message list is replaced by a list holding only this message, so
                    // the chat keeps just its latest message for the list row.
                    ArrayList<ChatMessage> messages = new ArrayList<>();
                    messages.add(currentMessage);
                    currentChat.setMessages(messages);

                    chatFound = currentChat;
                    messageSaved = true;
                }
            }

            // chatFound is set whenever messageSaved is true, so it is never null inside this
            // block. The displayed copy with the same room id is swapped for the updated chat.
            // Chats the current user sent to are also flagged as selected and marked as sent.
            if (messageSaved) {
                for (int i = 0; i < displayedChats.size(); i++) {
                    if (displayedChats.get(i).getId() != null && displayedChats.get(i).getId().equals(chatFound.getId())) {
                        if (USER_WORLD_ID == SessionManager.getInstance().getUserId()) {
                            chatFound.selected = true;
                            pendingMessageIds.add(currentMessage.getAvatarId());
                        }
                        displayedChats.set(i, chatFound);
                        break;
                    }
                }
            }

            // The message does not belong to the support chat
            boolean outsideSupportChat = !ROOM_TYPE.equals(4) && (supportChat == null || !supportChat.getId().equals(currentMessage.getAvatarId()));
            // The room type fits the current view (agent view shows support rooms only)
            boolean matchesMode = supportMode && ROOM_TYPE.equals(4) || (!supportMode && !ROOM_TYPE.equals(4));

            // A new chat is only created from a message when four things hold: no existing chat
            // took the message, history is not loading, it is outside the support chat, and it
            // fits the view. When opened from a document, the new chat starts as selected and
            // sent.
            if (!messageSaved && !isLoadingHistory && outsideSupportChat && matchesMode) {
                Conversation newChat = new Conversation();
                fillChatFromMessage(ChatFragment.this, newChat, currentMessage, USER_WORLD_ID, RECEPTOR_USER_WORLD_ID, USER);
                if(documentId != -1) {
                    newChat.selected = true;
                    pendingMessageIds.add(currentMessage.getAvatarId());
                }

                allChats.add(newChat);
                displayedChats.add(newChat);

                // For type 1 chats started by another user, the sender's details are requested so
                // the placeholder user can be filled in.
                if (newChat.getType2().equals(1) && USER_WORLD_ID != SessionManager.getInstance().getCurrentUser().getId()) {
                    executeRequest(new DetailResult(USER_WORLD_ID, 2), new UsersResponseParser(), ChatFragment.this);
                }
            }
            else {
                // Here no chat matched by room id or user in the loop above. Chats are searched
                // again by room id, and the message is appended instead of replacing the list.
                // This lookup assumes every chat in allChats has a room id.
                if (!messageSaved) {
                    for (Conversation currentChat : allChats) {
                        if (currentChat.getId().equals(currentMessage.getAvatarId())) {
                            if (USER_WORLD_ID != SessionManager.getInstance().getUserId()) {
                                currentChat.setType(currentChat.getType() != null ? currentChat.getType() + 1 : 1);
                            }

                            ArrayList<ChatMessage> messages = currentChat.getMessages();
                            messages.add(currentMessage);
                            currentChat.setMessages(messages);

                            if(documentId != -1) {
                                currentChat.selected = true;
                                pendingMessageIds.add(currentMessage.getAvatarId());
                            }

                            messageSaved = true;
                        }
                    }

                    // A chat created here goes into allChats only. When opened from a document,
                    // the message is put instead on the first displayed roomless type 1 chat whose
                    // first user is the receiver.
                    if (!messageSaved && outsideSupportChat && matchesMode) {
                        Conversation newChat = new Conversation();

                        if(documentId != -1) {
                            newChat.selected = true;
                            pendingMessageIds.add(currentMessage.getAvatarId());
                        }

                        fillChatFromMessage(ChatFragment.this, newChat, currentMessage, USER_WORLD_ID, RECEPTOR_USER_WORLD_ID, USER);
                        allChats.add(newChat);


                        if(documentId != -1) {
                            for(Conversation currentChat : displayedChats) {
                                if(currentChat.getId() == null && ((User) currentChat.getUsers().get(0)).getLongProperty().equals(RECEPTOR_USER_WORLD_ID)
                                        && currentChat.getType2().equals(1)) {

                                    ArrayList<ChatMessage> messages = new ArrayList<>();
                                    messages.add(currentMessage);
                                    currentChat.setMessages(messages);

                                    currentChat.selected = true;
                                    pendingMessageIds.add(currentMessage.getAvatarId());
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // Loading is hidden on every message when opened from a document, since that view
            // waits on this message.
            if(documentId != -1) {
                hideLoading();
            }

            // The adapter's sent ids are replaced by the whole pendingMessageIds list, which only
            // grows. Any id added earlier stays marked.
            chatAdapter.sentIds.clear();
            chatAdapter.sentIds.addAll(pendingMessageIds);

            // The list is sorted before it is handed to the adapter, so the updated or new chat
            // lands in its sorted place.
            Collections.sort(displayedChats, RoomComparator.INSTANCE);
            chatAdapter.setItems(displayedChats);

            placeholderImage.setVisibility(View.GONE);
            placeholderText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // These header counters only count while support is enabled, for a support user,
            // outside document mode. Type 4 messages add to the agent count. Other messages
            // outside the support chat add to the user count.
            if(UserSession.getCurrent().isSupportEnabled() && documentId == -1 && SessionManager.getInstance().getCurrentUser().isSupport()) {
                if (ROOM_TYPE.equals(4)) {
                    agentUnreadCount++;
                } else if (outsideSupportChat) {
                    userUnreadCount++;
                }

                updateUnreadBadge();
            }

            // The scroll is posted so it runs after the adapter has taken the new items.
            handler6.post(new ChatScrollReceiverRunnable(this));
        }
    }

    /**
     * A new chat gets one unread message only if someone else sent it. The other party is the
     * given user unless that is null or the current user. In that case, an id-only user is built
     * from the receiver id.
     */
    public static void fillChatFromMessage(ChatFragment fragment, Conversation newChat, ChatMessage currentMessage, Long userWorldId, Long receptorUserId, User user) {
        //Fill the new chat data from the message
        newChat.setParentId(currentMessage.getAvatarId());

        if (userWorldId.longValue() != SessionManager.getInstance().getUserId()) {
            newChat.setType(1);
        }

        if (user != null && user.getId().longValue() != SessionManager.getInstance().getUserId()) {
            newChat.addUser(user);
        } else {
            User receptorUser = new User();
            receptorUser.setLongProperty(receptorUserId);
            newChat.addUser(receptorUser);
        }

        newChat.addMessage(currentMessage);
    }

    public final void loadChatRooms() {
        showLoading();
        executeRequest(new UserRequest(), new RoomsResponseParser(0), this);
    }

    @Override
    public final void onSuccess(String requestName, ServiceResponse response) {
        // If the base handling throws, nothing is posted, so the loading state is left as it is.
        try {
            super.onSuccess(requestName, response);
        }
        catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The handler runs posts in order, so the service task always runs before the chat result
        // is handled.
        handler6.post(new ServiceTaskRunnable(this, 0));
        handler6.post(new ChatResultRunnable(this, response, requestName, 0));
    }

    @Override
    public final void onError(ErrorResponse response) {
        handler6.post(() -> showLoadError(this, response));
    }

    public static void showLoadError(ChatFragment fragment, ErrorResponse error) {
        fragment.hideLoading();

        if(error != null && !StringUtils.isEmpty((String) error.message)) {
            DialogUtils.showMessage(fragment.getContext(), (String) error.message);
        }
        else {
            DialogUtils.showMessage(fragment.getContext(), TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
        }
    }

    public final void searchUsers(String query) {
        // Blank or whitespace-only queries send no request and leave loading untouched. The
        // untrimmed query is what gets stored and sent.
        if(!StringUtils.isBlank(query.trim())) {
            showLoading();
            searchQuery = query;
            executeRequest(new UserSearchRequest(query, 2), new RequestCallback(2), this);
        }
    }

    /**
     * The support chat is checked first. A room id of 0 means no room, so nothing opens. Only
     * displayed chats are searched, and the loop assumes each has a room id.
     */
    public final void openChat(long roombId) {
        if(supportChat != null && supportChat.getId().equals(roombId)) {
            Navigator.openChatRoom(getActivity(), supportChat, supportMode, false);
        }
        else if (roombId != 0){
            for (Conversation item :displayedChats) {
                if(item.getId().equals(roombId)) {
                    Navigator.openChatRoom(getActivity(), item, supportMode, false);
                    break;
                }
            }
        }
    }

    /**
     * Outside document mode, every non-support room is kept. In document mode, type 3 rooms are
     * kept only while active. Agent mode keeps type 4 rooms whose first user is not the current
     * user. For non-support users, the last type 4 room in allChats becomes the support chat.
     */
    public final void filterChats(boolean searchResults) {
        displayedChats.clear();

        if(!searchResults) {
            for (Conversation filteredChat : allChats) {
                if((documentId == -1 || !filteredChat.getType2().equals(3) || filteredChat.isActive()) &&
                        ((supportMode && filteredChat.getType2().equals(4) && filteredChat.getUsers().size() != 0 && !((User) filteredChat.getUsers().get(0)).getId().equals(SessionManager.getInstance().getCurrentUser().getLongProperty())) ||
                                (!supportMode && !filteredChat.getType2().equals(4)))) {

                    displayedChats.add(filteredChat);
                }

                if(SessionManager.getInstance().getCurrentUser() != null && !SessionManager.getInstance().getCurrentUser().isSupport() && filteredChat.getType2().equals(4)) {
                    supportChat = filteredChat;
                }
            }
        }
        else {
            ArrayList<User> results = users;

            for (User user : results) {
                // Search results skip users already listed in userIds and the current user. Each
                // result becomes a roomless chat with just that user.
                if (!userIds.contains(user.getLongProperty()) && SessionManager.getInstance().getUserId() != user.getLongProperty()) {
                    displayedChats.add(new Conversation(user));
                }
            }
        }

        handler6.post(new ResultsUpdater(this, searchResults));
    }

    @Override
    public final String getTitle() {
        return TranslationUtils.getTranslation(R.string.TR_CHAT);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_chat;
    }

    @Override
    public final void hideLoading() {
        super.hideLoading();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }
}
