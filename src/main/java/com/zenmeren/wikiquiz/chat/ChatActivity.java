/*
 * Runs one chat screen: it shows a conversation's messages, sends text and attachment messages,
 * and merges in new messages and read receipts that arrive as local broadcasts. The message list,
 * the adapter and roomId are shared by every path: sends append a disabled local entry, incoming
 * broadcasts replace or append entries, and network responses are posted to a ChatResponseHandler
 * on the main handler. roomId stays -1 for a chat that has no room yet, until addIncomingMessage
 * adopts the room id of a fitting incoming message. onCreate reads the intent, builds the header
 * and the document upload sheet, and starts the first page load; onResume and onPause switch the
 * room's active status and the connectivity receiver on and off. Older history is paged in 25 at a
 * time when the list is scrolled to its top.
 */
package com.zenmeren.wikiquiz.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TagSelectAdapter;
import app.base.BaseActivity;
import app.util.BroadcastFilters;
import app.chat.ChatMessageAdapter;
import app.chatui.ChatFocusListener;
import chatui.ChatLayoutListener;
import app.chatui.ChatMessageComparator;
import app.chatui.ChatResponseHandler;
import app.chatui.MultiClickListener;
import app.chatui.SendButtonTextWatcher;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;
import com.zenmeren.wikiquiz.utils.CustomTextView;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.iseazy.esgapp.R;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.pnikosis.materialishprogress.ProgressWheel;
import app.contracts.ResultCallbacks;
import app.creation.CancelClickListener;
import app.creation.ConfirmClickListener;
import app.creation.DocumentUploader;
import app.creation.ImageCaptureCallback;
import app.creation.TitleTextWatcher;
import app.creation.PhotoCaptureCallback;
import app.creation.SheetStateCallback;
import app.creation.TitleFocusListener;
import app.creation.ContentTextWatcher;
import app.creation.VideoCaptureCallback;
import errors.ErrorResponse;
import imageloader.ImageLoader;
import imageloader.ImageRequest;
import imageloader.PlaceholderImageRequest;
import app.util.KeyboardUtils;
import app.util.LocalBroadcast;
import app.model.Attachment;
import app.model.ChatMessage;
import app.model.Conversation;
import app.model.CurrentColorRecord;
import app.model.User;
import app.model.UserSession;
import app.util.NetworkUtils;
import policy.LegalRequest;
import receipts.ReadReceiptParser;
import app.requests.ApiRequest;
import app.requests.ChatResponseParser;
import app.requests.RoomsResponseParser;
import app.requests.UserRequest;
import service.JsonResponseHandler;
import service.ServiceRequest;
import service.ServiceResponse;
import app.socket.SocketHelper;
import app.util2.StringUtils;
import app.timepicker.OptionsPanel;
import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.ImagePicker;
import app.ui.Navigator;
import app.ui.SessionManager;
import app.ui.TranslationUtils;
import app.ui.VideoFileTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class ChatActivity extends BaseActivity implements View.OnClickListener, ResultCallbacks {

    /**
     * Static, so every ChatActivity instance sees the same list; onCreate decides whether the
     * intent's list replaces it, and onDestroy clears it only through ownChatUsers.
     */
    public static ArrayList<User> chatUsers;
    /**
     * Read from the intent's TYPE extra, with -1 when absent; the code branches on the values 1,
     * 2, 3 and 4 to pick header styling, send routing and which incoming rooms are accepted.
     */
    public int chatType;
    public ArrayList<Conversation> roomList;
    /**
     * -1 means the chat has no room yet; sends then go to a recipient instead of a room, and
     * addIncomingMessage may replace this value with a new room's id.
     */
    public long roomId;
    public ImageView sendButton;
    public EditText messageInput;
    /**
     * Holds both loaded messages and locally built unsent ones; the adapter gets this same list
     * through setMessages after every change.
     */
    public ArrayList<ChatMessage> messageList;
    /**
     * Created in onCreate on the main thread, so the response handlers posted from onSuccess run
     * on that thread.
     */
    public Handler handler;
    /**
     * Cleared in onError.
     */
    public boolean loading;
    /**
     * Read from the CAN_WRITE extra, defaulting to true; a type 3 chat that cannot be written to
     * hides its input area.
     */
    public boolean canWrite;
    public SocketHelper chatRepository;
    /**
     * Seeded from the LAST_MESSAGE extra; its user id is the cursor of the first page request, and
     * addIncomingMessage updates it with each accepted message.
     */
    public ChatMessage lastMessage;
    public DocumentUploader uploadSheet;
    public ImageView sendHeaderIcon;
    public RecyclerView recyclerView;
    public ChatMessageAdapter adapter;
    public boolean isReceivingAssistance;
    public ChatMessage pendingMessage;
    /**
     * Cursor handed to loadMessages when paging older messages; Long.MAX_VALUE marks a page
     * request that is still in flight, so the scroll listener sends no second one.
     */
    public long pagingCursor;
    /**
     * Queue of message ids that markNextMessageRead sends read requests for, one id per call,
     * taken from the front.
     */
    public ArrayList<Long> pendingMessageIds;
    /**
     * This user's read position; starts from the USER_POINTER extra (-1 when absent) and is
     * replaced by read receipts sent for the current user.
     */
    public long userPointer;
    /**
     * The other side's read position; starts from the OTHER_USER_POINTER extra and is replaced by
     * read receipts from any user other than the current one.
     */
    public long otherUserPointer;
    /**
     * Receives new chat messages; each message is marked enabled before being handed on, and a
     * missing or empty extras bundle still reaches addIncomingMessage, which ignores a null
     * message.
     */
    public BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ChatMessage message;
            Bundle parameters = intent.getExtras();
            if (parameters != null) {
                message = parameters.getParcelable("MESSAGE");
            } else {
                message = null;
            }
            if (message != null) {
                message.enabled = true;
            }
            // Stays 0 when the intent has no extras and becomes -1 when only the USER_WORLD_ID key
            // is missing, so neither case matches a real sender id.
            long userWorldId = 0;
            if (parameters != null) {
                userWorldId = parameters.getLong("USER_WORLD_ID", -1);
            }
            addIncomingMessage(message, userWorldId);

        }
    };
    /**
     * Applies read receipts for this room only; the sender of the receipt decides whether the
     * current user's pointer or the other side's pointer moves, and the adapter redraws every row
     * so the read marks follow.
     */
    public BroadcastReceiver readReceiptReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle parameters = intent.getExtras();
            long userWorldId = 0;
            if (parameters != null) {
                userWorldId = parameters.getLong("USER_WORLD_ID", -1);
            }
            // Same defaults as the sender id: 0 without extras, -1 when the key is missing; a chat
            // with no room (-1) therefore matches a receipt that lacks CHAT_ROOM_ID.
            long roomId = 0;
            if (parameters != null) {
                roomId = parameters.getLong("CHAT_ROOM_ID", -1);
            }
            long otherUserPointer = 0;
            if (parameters != null) {
                otherUserPointer = parameters.getLong("OTHER_USER_POINTER", -1);
            }
            if (ChatActivity.this.roomId == roomId) {
                // A receipt sent for the current user moves this user's pointer and the adapter's
                // currentUserId; any other sender moves otherUserPointer and the adapter's
                // lastReadDate.
                if (userWorldId == SessionManager.getInstance().getUserId()) {
                    userPointer = otherUserPointer;
                    adapter.currentUserId = otherUserPointer;
                } else {
                    ChatActivity.this.otherUserPointer = otherUserPointer;
                    adapter.lastReadDate = otherUserPointer;
                }
                adapter.notifyDataSetChanged();
            }
        }
    };
    public String chatIcon;
    public String chatTitle;
    public TextView titleView;
    public ImageView profileImage;
    /**
     * Set in onCreate so that the first call to scrollToInitialPosition jumps to the newest
     * message instead of to position 25.
     */
    public boolean pendingInitialScroll;
    /**
     * Registered in onResume and unregistered in onPause; on each connectivity change with the
     * device online and a room known, it marks the room active again and requests the room list,
     * so state missed while offline is fetched again.
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetworkUtils.isOnline(context) && roomId != -1) {
                chatRepository.changeRoomStatus(ChatActivity.this, true, roomId);
                ChatActivity.this.executeRequest(new UserRequest(), new RoomsResponseParser(0), ChatActivity.this);
            }
        }
    };
    /**
     * Taken from TOTAL_UNREAD_MESSAGES; it sizes the first page (unread plus 25) and decides
     * whether the unread badge shows at start.
     */
    public int unreadCount;
    public View commentNotification;
    public int chatColor;
    /**
     * Copy of pagingCursor taken just before a page request swaps it for Long.MAX_VALUE, so
     * onError can put it back and a later scroll can retry.
     */
    private long sentPagingCursor;
    /**
     * The list this instance stored in the static chatUsers; onDestroy compares by identity so it
     * never clears a list that a newer chat has put there.
     */
    private ArrayList<User> ownChatUsers;


    /**
     * Lets the base class handle the response first; if that throws, the response is dropped,
     * otherwise it is handed to a ChatResponseHandler on the main handler together with its
     * response id.
     */
    @Override
    public final void onSuccess(final String responseId, final ServiceResponse r) {
        try {
            super.onSuccess(responseId, r);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        handler.post(new ChatResponseHandler(this, r, responseId));
    }

    /**
     * Undoes the state of any request in progress: hides the loader, clears loading, restores the
     * paging cursor if a page was in flight and shows the list, which the first load may have
     * hidden.
     */
    @Override
    public final void onError(final ErrorResponse error) {
        this.hideLoading2();
        this.loading = false;
        // Long.MAX_VALUE here means the scroll listener sent a page request; putting
        // sentPagingCursor back lets the next scroll to the top ask for the same page again.
        if (pagingCursor == Long.MAX_VALUE) {
            pagingCursor = sentPagingCursor;
        }
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Requests a page of this room's messages through the base class's executeRequest with parser
     * id 0; the first load passes the last message's user id with unreadCount + 25, and paging
     * passes pagingCursor with 25, so with 3 unread the first page asks for 28.
     */
    public final void loadMessages(long userId, long pageSize) {
        this.showLoading2();
        this.executeRequest(new ApiRequest(roomId, userId, pageSize), new ChatResponseParser(0), this);
    }

    /**
     * Sends at most one read request per call, for the oldest queued id, with parser id 1; the
     * queue only drains if the method is called again, and an empty queue sends nothing.
     */
    public final void markNextMessageRead() {
        if (pendingMessageIds.size() > 0) {
            this.executeRequest(new LegalRequest(pendingMessageIds.remove(0)), new ReadReceiptParser(1), this);
        }
    }

    /**
     * Jumps only while the list is idle, so a drag or fling in progress is not interrupted; the
     * target is the adapter's last position.
     */
    public final void scrollToLastMessage() {
        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * The first call after onCreate, or any call while the list is moving, goes to the newest
     * message and clears pendingInitialScroll. Later idle calls go to position 25, the paging page
     * size, so after a full page of 25 is placed ahead of the old rows the former first row is in
     * view.
     */
    public final void scrollToInitialPosition() {
        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !pendingInitialScroll) {
            recyclerView.scrollToPosition(25);
        } else {
            scrollToLastMessage();
            pendingInitialScroll = false;
        }
    }

    /**
     * Merges a broadcast message into the list. For the current room it replaces the matching
     * local entry or appends; for a chat with no room it decides whether the message starts this
     * chat's room and, if so, adopts its room id. Messages for another room change nothing in the
     * list, yet every non-null call ends by refreshing the adapter, clearing the unread badge and
     * scrolling to the bottom.
     */
    public final void addIncomingMessage(ChatMessage message, long userWorldId) {
        if (message == null) {
            return;
        }
        boolean addMessage = true;
        // The incoming message's avatar id holds the room id, as showResult and the send path
        // write roomId into that same field.
        if (roomId != -1 && roomId == message.getAvatarId()) {
            // Searches from the newest entry backwards; an entry with a null user id and the same
            // text is replaced in place by the incoming copy, so a sent message is not shown
            // twice.
            for (int i = messageList.size() - 1; i >= 0; i--) {
                ChatMessage currentMessage = messageList.get(i);
                if (currentMessage.getUserId() == null && currentMessage.getWorldName().equals(message.getWorldName())) {
                    messageList.set(i, message);
                    addMessage = false;
                    break;
                }
            }
            // With no entry replaced, only another user's message is appended; the current user's
            // own echo that finds no local entry is dropped.
            if (addMessage && userWorldId != SessionManager.getInstance().getUserId()) {
                messageList.add(message);
            }
            lastMessage = message;
        } else if (roomId == -1) {
            // Type 4 chats accept any new room; type 1 chats only rooms with one of their users
            boolean belongsToUserRooms = true;
            // Type 1 accepts the room when the sender is the current user or matches the long
            // property of a chat user; types other than 1 and 4 never accept one, so such chats
            // keep roomId at -1.
            if (chatType != 4) {
                belongsToUserRooms = false;
                if (chatType == 1) {
                    if (SessionManager.getInstance().getUserId() == userWorldId) {
                        belongsToUserRooms = true;
                    } else {
                        if (chatUsers != null) {
                            for (User user : chatUsers) {
                                if (user.getLongProperty().equals(userWorldId)) {
                                    belongsToUserRooms = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            if (belongsToUserRooms) {
                boolean isKnownRoom = false;
                // With roomList null no room counts as known, so the first accepted message always
                // sets the room.
                if (roomList != null) {
                    Long newRoomId = message.getAvatarId();
                    for (Conversation conversation : roomList) {
                        if (conversation.getId().equals(newRoomId)) {
                            isKnownRoom = true;
                            break;
                        }
                    }
                }
                // A room id already in roomList belongs to another listed conversation and is left
                // alone; a new one becomes this chat's room.
                if (!isKnownRoom) {
                    roomId = message.getAvatarId();
                    lastMessage = message;
                    if (userWorldId != SessionManager.getInstance().getUserId()) {
                        messageList.add(message);
                    } else {
                        // The current user's own message creating the room enables the first list
                        // entry instead of appending a copy, as that entry is the disabled local
                        // message sent before the room existed.
                        if (messageList.size() > 0) {
                            messageList.get(0).enabled = true;
                        }
                    }
                }
            }
        }
        // Reached by every non-null message, including those for other rooms, so the badge clears
        // and the list scrolls to its end after any accepted broadcast.
        this.adapter.setMessages(messageList);
        this.adapter.unreadCount = 0;
        this.commentNotification.setVisibility(View.GONE);
        this.adapter.notifyDataSetChanged();
        scrollToLastMessage();
    }

    @Override
    public final void showResult(Attachment content) {
        ChatMessage Message = new ChatMessage();
        Message.sender = content;
        Message.setActivityType(3);
        Message.setCommentId(SessionManager.getInstance().getUserId());
        if (roomId != -1) {
            Message.setAvatarId(roomId);
        }
        Message.setCreatedAt(new Date());
        Message.setWorldTime(new Date());
        Message.setWorldName(messageInput.getText().toString());
        commentNotification.setVisibility(View.GONE);
        this.adapter.unreadCount = 0;
        Message.enabled = false;
        messageList.add(Message);
        this.adapter.setMessages(messageList);
        // With a room, the message goes to it. Without one, type 4 sends with the flag set, to the
        // first chat user's parent id unless this is assistance, in which case no recipient is
        // given; type 1 sends to the first user's parent id with the flag cleared. Other cases
        // make no send call, and the local entry is still added.
        if (roomId > 0) {
            chatRepository.sendMessage(this, Long.toString(content.id), roomId, null, false, 3);
        } else {
            if (chatUsers != null && chatUsers.size() > 0 && chatType == 4 && !isReceivingAssistance) {
                chatRepository.sendMessage(this, Long.toString(content.id), null, chatUsers.get(0).getParentId(), true, 3);
            } else if (chatType == 4) {
                chatRepository.sendMessage(this, Long.toString(content.id), null, null, true, 3);
            } else {
                if (chatUsers != null && chatUsers.size() > 0 && chatType == 1) {
                    chatRepository.sendMessage(this, Long.toString(content.id), null, chatUsers.get(0).getParentId(), false, 3);
                }
            }
        }
        this.adapter.notifyDataSetChanged();
        // The input is cleared only after the send call, since the text was read for the local
        // message first.
        messageInput.setText("");
        scrollToLastMessage();
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4829 is the request code used when opening the user list; for it and 1875, any result
        // code other than 4752 closes this chat.
        if (requestCode == 1875 || requestCode == 4829) {
            if (resultCode != 4752) {
                finish();
            }
        } else if (requestCode == 7) {
            if (resultCode == Activity.RESULT_OK) {
                if (data.hasExtra("path")) {
                    uploadSheet.onImageReceived(data);
                }
            }
        }
        // Every result, including the codes handled above, is also given to the upload sheet.
        if (this.uploadSheet != null) {
            uploadSheet.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the paths that the camera writes to, which the pickers restore when recreated.
        uploadSheet.imageChooser.onSaveInstanceState(outState);
        uploadSheet.iconPicker.onSaveInstanceState(outState);
        uploadSheet.videoChooser.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(final View v) {
        // Dispatches on the view's tag, set in onCreate: BACK, SEND_MESSAGE, and OPEN_PROFILE or
        // OPEN_USER_LIST on the profile icon.
        switch (v.getTag().toString()) {
            case "OPEN_PROFILE":
                // The profile opens only when there is a first user with a non-null long property
                // and the current session shows opponents' profiles.
                if (chatUsers != null && chatUsers.size() > 0 && UserSession.getCurrent().showsOpponentProfile() && chatUsers.get(0).getLongProperty() != null) {
                    // Opening the profile counts as seeing the chat, so the unread badge and the
                    // adapter's unread count are cleared.
                    Navigator.openProfileWithChat(this, chatUsers.get(0).getLongProperty(), true, roomId, true);
                    commentNotification.setVisibility(View.GONE);
                    this.adapter.unreadCount = 0;
                }
                break;
            case "OPEN_USER_LIST":
                // Opens the participant list with the chat's colour, icon, name and user count;
                // 4829 is checked in onActivityResult so that this chat closes unless that screen
                // returns result 4752.
                Intent intent = new Intent(this, FragmentContainerActivity.class);
                intent.putExtra("WORLD_TAB_ID", 4);
                intent.putExtra("CHAT_COLOR", chatColor);
                intent.putExtra("CHAT_GROUP_IMAGE", chatIcon);
                if (chatUsers != null) {
                    intent.putExtra("CHAT_NUMBER_PARTICIPANTS", chatUsers.size());
                }
                intent.putExtra("CHAT_GROUP_NAME", chatTitle);
                startActivityForResult(intent, 4829);
                this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case "SEND_MESSAGE":
                // Input that is null, empty or only whitespace sends nothing.
                if (messageInput.getText() == null || messageInput.getText().toString().trim().length() < 1) {
                    break;
                }
                // Same building and routing as showResult, but for typed text with activity type
                // 1; the message starts disabled and is appended before the send so it shows at
                // once.
                ChatMessage Message = new ChatMessage();
                Message.setActivityType(1);
                Message.setCommentId(SessionManager.getInstance().getUserId());
                if (roomId != -1) {
                    Message.setAvatarId(roomId);
                }
                Message.setCreatedAt(new Date());
                Message.setWorldTime(new Date());
                Message.setWorldName(messageInput.getText().toString());
                commentNotification.setVisibility(View.GONE);
                this.adapter.unreadCount = 0;
                Message.enabled = false;
                messageList.add(Message);
                this.adapter.setMessages(messageList);
                if (roomId > 0) {
                    // The text is read from the input again for the send, so the input must not be
                    // cleared before this point.
                    chatRepository.sendMessage(this, messageInput.getText().toString(), roomId, null, false, 1);
                } else {
                    if (chatUsers != null && chatUsers.size() > 0 && chatType == 4 && !isReceivingAssistance) {
                        chatRepository.sendMessage(this, messageInput.getText().toString(), null, chatUsers.get(0).getParentId(), true, 1);
                    } else if (chatType == 4) {
                        chatRepository.sendMessage(this, messageInput.getText().toString(), null, null, true, 1);
                    } else {
                        if (chatUsers != null && chatUsers.size() > 0 && chatType == 1) {
                            chatRepository.sendMessage(this, messageInput.getText().toString(), null, chatUsers.get(0).getParentId(), false, 1);
                        }
                    }
                }
                this.adapter.notifyDataSetChanged();
                messageInput.setText("");
                scrollToLastMessage();
                break;
            case "BACK":
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // The base class's onCreate is expected to set the content view from getLayoutResId, since
        // the findViewById calls that follow depend on it.
        super.onCreate(savedInstanceState);
        findViewById(R.id.activity_chat).setBackgroundColor(0xffffffff);
        // Makes the first scrollToInitialPosition go to the newest message.
        pendingInitialScroll = true;
        handler = new Handler();
        appSettings = CurrentColorRecord.findCurrent();
        // The application-wide instance is used as this chat's SocketHelper for sends and room
        // status changes.
        chatRepository = WikiQuizApplication.appComponent;
        if (loadingContainer != null && appSettings != null) {
            loadingContainer.setBackgroundColor(0xffffffff);
        }
        if (progressWheel != null && appSettings != null) {
            progressWheel.setBarColor(appSettings.getColorValue());
        }
        // Both receivers are registered here and unregistered only in onDestroy, so they keep
        // receiving while the activity is paused.
        IntentFilter newChatMessageFilter = BroadcastFilters.create("chat_message_receive_intent_action");
        IntentFilter messagesReadFilter = BroadcastFilters.create("CHAT_MESSAGES_READ");
        LocalBroadcast.getInstance(this).registerReceiver(newMessageReceiver, newChatMessageFilter);
        LocalBroadcast.getInstance(this).registerReceiver(readReceiptReceiver, messagesReadFilter);
        recyclerView = findViewById(R.id.recycler_chat);
        recyclerView.setBackgroundColor(0xffffffff);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Loads older messages once the list is scrolled up to its top
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                synchronized (ChatActivity.this) {
                    // The 25-message minimum keeps a chat whose first page was short from asking
                    // for older pages; dy < 0 with no room to scroll up means the user dragged
                    // past the top.
                    if (messageList.size() >= 25 && dy < 0 && !recyclerView.canScrollVertically(-1) && NetworkUtils.isOnline(ChatActivity.this)) {
                        // The cursor is saved, used for the request, then swapped for
                        // Long.MAX_VALUE so repeated scroll events send no duplicate requests
                        // until the response or onError resets it.
                        if (pagingCursor != Long.MAX_VALUE) {
                            sentPagingCursor = pagingCursor;
                            loadMessages(pagingCursor, 25);
                            pagingCursor = Long.MAX_VALUE;
                        }
                    }
                }
            }
        });
        // -1 when the intent carries no room, which makes this a new chat with no room yet.
        roomId = this.getIntent().getLongExtra("CHAT_ROOM_ID", -1);
        canWrite = this.getIntent().getBooleanExtra("CAN_WRITE", true);
        chatType = this.getIntent().getIntExtra("TYPE", -1);
        roomList = this.getIntent().getParcelableArrayListExtra("ROOM_LIST");
        // chatUsers is static. The intent's list replaces any list from before; without one, the
        // current list is kept. onDestroy clears it only while it is still this chat's list.
        ArrayList<User> intentUsers = this.getIntent().getParcelableArrayListExtra("USERS");
        // With no USERS extra and a static list that is null or empty, chatUsers becomes null.
        if (intentUsers != null || chatUsers == null || chatUsers.size() == 0) {
            chatUsers = intentUsers;
        }
        ownChatUsers = chatUsers;
        isReceivingAssistance = this.getIntent().getBooleanExtra("IS_RECEIVING_ASSISTANCE", false);
        chatColor = this.getIntent().getIntExtra("CHAT_COLOR", 0);
        // Outside assistance, users lacking a long property get their parent id there, since the
        // profile opening and type 1 room matching read the long property.
        if (!isReceivingAssistance) {
            if (chatUsers != null) {
                for (User user : chatUsers) {
                    if (user.getLongProperty() == null) {
                        user.setLongProperty(user.getParentId());
                    }
                }
            }
        } else {
            // Assistance chats ignore the CHAT_COLOR extra and take the support colour from the
            // app settings.
            chatColor = KeyboardUtils.parseColor((String) appSettings.fieldValues.get(appSettings.categoryColumns.supportColor));
        }
        lastMessage = this.getIntent().getParcelableExtra("LAST_MESSAGE");
        chatIcon = this.getIntent().getStringExtra("CHAT_ICON");
        chatTitle = this.getIntent().getStringExtra("CHAT_TITLE");
        userPointer = this.getIntent().getLongExtra("USER_POINTER", -1);
        otherUserPointer = this.getIntent().getLongExtra("OTHER_USER_POINTER", -1);
        unreadCount = this.getIntent().getIntExtra("TOTAL_UNREAD_MESSAGES", 0);
        // When true, the profile button is clicked at the very end of onCreate, once its listener
        // may have been attached.
        boolean isPanelAlreadyOpen = this.getIntent().getBooleanExtra("SHOW_PROFILE_FIRST", false);
        // The adapter receives the unread count and both read pointers here; later receipt updates
        // are written straight into its fields.
        adapter = new ChatMessageAdapter(ChatActivity.this, unreadCount, userPointer, otherUserPointer, chatUsers, chatColor, chatType);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        messageList = new ArrayList<>();
        // Type 1 chats, and type 4 chats outside assistance, are treated as one-to-one for header
        // colour, avatar, title and the profile tag.
        boolean is1To1 = chatType == 1 || (chatType == 4 && !isReceivingAssistance);
        sendHeaderIcon = findViewById(R.id.dialog_comment_share_doc_button);
        profileImage = findViewById(R.id.img_header_chat_ico_profile);
        ImageView commentIcon = findViewById(R.id.img_header_chat_ico_comment);
        // Header icons and text are tinted white, or with the settings' error colour for
        // one-to-one chats.
        int headerTintColor = 0xffffffff;
        if (is1To1) {
            headerTintColor = appSettings.getErrorColorValue();
        }
        View commentLayout = findViewById(R.id.comment_layout);

        // Profile and comment icons are hidden for type 3, for assistance, and, except for type 2,
        // when the session does not show opponents' profiles. A type 3 chat that cannot be written
        // to also hides the input area.
        if (chatType == 3 || isReceivingAssistance || (!session.showsOpponentProfile() && chatType != 2)) {
            profileImage.setVisibility(View.GONE);
            commentIcon.setVisibility(View.GONE);
            if (chatType == 3 && !canWrite) {
                commentLayout.setVisibility(View.GONE);
            }
        }
        ImageView backButton = findViewById(R.id.iv_header_chat_arrow_back);
        backButton.setColorFilter(new PorterDuffColorFilter(headerTintColor, PorterDuff.Mode.SRC_IN));
        backButton.setOnClickListener(this);
        backButton.setTag("BACK");
        CircularImageView avatarImage = findViewById(R.id.civ_header_chat_avatar);
        // Avatar order: the first user's icon for one-to-one chats, else the app user icon with a
        // placeholder; the support icon or a placeholder for assistance; the chat icon; else the
        // support avatar field from the settings.
        if (is1To1 && chatUsers != null && chatUsers.size() > 0 && !StringUtils.isEmpty(chatUsers.get(0).getIcon())) {
            ImageLoader.with(this).load(chatUsers.get(0).getIcon()).build().into(avatarImage);
        } else if (is1To1) {
            PlaceholderImageRequest userRequest = ImageLoader.with(this).load(appSettings.getUserIcon()).build();
            userRequest.placeholderRes = R.drawable.ic_placeholder;
            userRequest.into(avatarImage);
        } else if (isReceivingAssistance && !StringUtils.isEmpty(appSettings.getSupportIconUrl())) {
            PlaceholderImageRequest assistRequest = ImageLoader.with(this).load(appSettings.getSupportIconUrl()).build();
            assistRequest.placeholderRes = R.drawable.ic_placeholder_support;
            assistRequest.into(avatarImage);
        } else if (isReceivingAssistance) {
            avatarImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_placeholder));
        } else if (!StringUtils.isEmpty(chatIcon)) {
            ImageLoader.with(this).load(chatIcon).build().into(avatarImage);
        } else {
            PlaceholderImageRequest assistRequest = ImageLoader.with(this).load((String) appSettings.fieldValues.get(appSettings.categoryColumns.supportAvatar)).build();
            assistRequest.placeholderRes = R.drawable.ic_placeholder;
            assistRequest.into(avatarImage);
        }
        avatarImage.setBorderWidth(0);
        titleView = findViewById(R.id.tv_header_chat_title);
        titleView.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
        titleView.setTextColor(headerTintColor);
        TextView subtitleView = findViewById(R.id.tv_header_chat_subtitle);
        // One-to-one chats show the first user's username as title and first plus last name as
        // subtitle; missing parts become empty strings, so a subtitle with no names is a single
        // space.
        if (chatUsers != null && chatUsers.size() > 0 && is1To1) {
            titleView.setText(String.format("%s", !StringUtils.isEmpty(chatUsers.get(0).getUsername()) ? chatUsers.get(0).getUsername() : ""));
            subtitleView.setText(String.format("%s %s", !StringUtils.isEmpty(chatUsers.get(0).getName()) ? chatUsers.get(0).getName() : "", !StringUtils.isEmpty(chatUsers.get(0).getLastName()) ? chatUsers.get(0).getLastName() : ""));
        } else if (isReceivingAssistance) {
            titleView.setText((String) appSettings.fieldValues.get(appSettings.categoryColumns.supportName));
        } else {
            titleView.setText(!StringUtils.isEmpty(chatTitle) ? chatTitle : "");
            // Group chats put the participant count into the translated text wrapped in
            // parentheses.
            if (chatType == 2 && chatUsers != null) {
                subtitleView.setText(String.format("(" + TranslationUtils.getTranslation(R.string.TR_PARTICIPANTES) + ")", chatUsers.size()));
            }
        }
        // The title is hidden when it holds only whitespace, while the subtitle is hidden only
        // when fully empty, so a lone space keeps it visible.
        if (titleView.getText().toString().trim().length() == 0) {
            titleView.setVisibility(View.GONE);
        }
        if (subtitleView.getText().toString().length() == 0) {
            subtitleView.setVisibility(View.GONE);
        }
        subtitleView.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
        subtitleView.setTextColor(headerTintColor);
        View headerActivity = findViewById(R.id.header_activity_chat);

        commentIcon.setImageDrawable(getResources().getDrawable(R.drawable.ico_chat_comment_on));
        commentIcon.setColorFilter(new PorterDuffColorFilter(headerTintColor, PorterDuff.Mode.SRC_IN));
        commentNotification = findViewById(R.id.img_header_chat_ico_comment_notification);

        View bottomSheetContainer = findViewById(R.id.bottom_sheet_upload_documents);
        View backgroundView = findViewById(R.id.activity_menu_bg_upload_docs);
        // The upload sheet gets this activity both as context and as its result callback, which is
        // how finished uploads reach showResult.
        uploadSheet = new DocumentUploader(bottomSheetContainer, backgroundView, this, this, true);
        uploadSheet.initViews();

        // Set up the views of the document upload bottom sheet
        uploadSheet.scrollView = (NestedScrollView) uploadSheet.sheetView.findViewById(R.id.sv_upload_documents);
        uploadSheet.blankLayout = uploadSheet.sheetView.findViewById(R.id.view_content_upload_docs_blank_layout);
        uploadSheet.arrowButton = uploadSheet.sheetView.findViewById(R.id.upload_content_button_arrow);
        uploadSheet.line1 = uploadSheet.sheetView.findViewById(R.id.bs_line1);
        uploadSheet.line1.setBackgroundColor(uploadSheet.colorRecord.getColorValue());
        uploadSheet.line2 = uploadSheet.sheetView.findViewById(R.id.bs_line2);
        uploadSheet.line2.setBackgroundColor(uploadSheet.colorRecord.getColorValue());
        uploadSheet.line3 = uploadSheet.sheetView.findViewById(R.id.bs_line3);
        uploadSheet.line3.setBackgroundColor(uploadSheet.colorRecord.getColorValue());
        View sizeChooser = uploadSheet.sheetView.findViewById(R.id.layout_choose_doc_size);
        View difficultyChooser = uploadSheet.sheetView.findViewById(R.id.layout_choose_doc_difficulty);
        // The size and difficulty panels are built only when the session has exactly four content
        // sizes; otherwise they stay unset.
        if (uploadSheet.userSession.getContentSizes() != null && uploadSheet.userSession.getContentSizes().size() == 4) {
            uploadSheet.sizePanel = new OptionsPanel(uploadSheet.context, sizeChooser, "SIZE", uploadSheet);
            uploadSheet.difficultyPanel = new OptionsPanel(uploadSheet.context, difficultyChooser, "DIFFICULTY", uploadSheet);
        }
        uploadSheet.typeSpinner = (AppCompatSpinner) uploadSheet.sheetView.findViewById(R.id.content_bs_spinner);
        uploadSheet.spinnerBackground = uploadSheet.sheetView.findViewById(R.id.bs_spinner_background);
        // The background is mutated before the stroke is changed, so the drawable shared through
        // resources keeps its own stroke.
        GradientDrawable spinnerDrawable = (GradientDrawable) uploadSheet.spinnerBackground.getBackground().mutate();
        spinnerDrawable.setStroke(2, uploadSheet.colorRecord.getColorValue());
        spinnerDrawable.invalidateSelf();
        uploadSheet.spinnerBackground.invalidate();
        ColorStateList tintList = DrawableUtils.createTintList();
        uploadSheet.typeSpinner.setBackgroundTintList(tintList);
        uploadSheet.typeSpinner.setSupportBackgroundTintList(tintList);
        uploadSheet.chooseUploadContainer = uploadSheet.sheetView.findViewById(R.id.container_choose_upload);
        uploadSheet.descriptionContainer = uploadSheet.sheetView.findViewById(R.id.content_bottom_sheet_container_description);
        TextView nameLabel = (TextView) uploadSheet.sheetView.findViewById(R.id.tv_content_bs_document_name);
        uploadSheet.tagListLabel = (TextView) uploadSheet.sheetView.findViewById(R.id.tv_content_bs_document_tag_list);
        TextView durationLabel = (TextView) uploadSheet.sheetView.findViewById(R.id.tv_content_bs_document_duration);
        TextView difficultyLabel = (TextView) uploadSheet.sheetView.findViewById(R.id.tv_content_bs_document_difficulty);
        uploadSheet.categoryLabel = (TextView) uploadSheet.sheetView.findViewById(R.id.tv_content_bs_document_category);
        uploadSheet.urlLabel = (TextView) uploadSheet.sheetView.findViewById(R.id.tv_content_bs_document_url);
        uploadSheet.hintLabel = (TextView) uploadSheet.sheetView.findViewById(R.id.tv_content_bs_hint);
        uploadSheet.errorText = (TextView) uploadSheet.sheetView.findViewById(R.id.tv_content_bs_error);
        uploadSheet.nextButton = (TextView) uploadSheet.sheetView.findViewById(R.id.tv_content_bs_next_button);
        uploadSheet.infoText = (TextView) uploadSheet.sheetView.findViewById(R.id.tv_content_bs_info);
        uploadSheet.statusText = (TextView) uploadSheet.sheetView.findViewById(R.id.tv_content_bs_status);
        uploadSheet.hintText = (TextView) uploadSheet.sheetView.findViewById(R.id.tv_content_bs_hint_text);
        TextView commentLabel = (TextView) uploadSheet.sheetView.findViewById(R.id.tv_content_bs_document_comment);
        uploadSheet.nameInput = (EditText) uploadSheet.sheetView.findViewById(R.id.et_content_bs_document_name);
        DrawableUtils.tintEditText(uploadSheet.nameInput, uploadSheet.colorRecord.getTextColorValue(), uploadSheet.colorRecord.getColorValue());
        uploadSheet.urlInput = (EditText) uploadSheet.sheetView.findViewById(R.id.et_content_bs_document_url);
        uploadSheet.urlInput.setTypeface(AppFonts.getInstance().regularTypeface);
        uploadSheet.nameInput.getBackground().setColorFilter(uploadSheet.colorRecord.getColorValue(), PorterDuff.Mode.SRC_ATOP);
        uploadSheet.nameInput.setTypeface(AppFonts.getInstance().regularTypeface);
        uploadSheet.commentInput = (EditText) uploadSheet.sheetView.findViewById(R.id.et_content_bs_document_comment);
        uploadSheet.commentInput.getBackground().setColorFilter(uploadSheet.colorRecord.getColorValue(), PorterDuff.Mode.SRC_ATOP);
        uploadSheet.commentInput.setTypeface(AppFonts.getInstance().regularTypeface);
        DrawableUtils.tintEditText(uploadSheet.commentInput, uploadSheet.colorRecord.getTextColorValue(), uploadSheet.colorRecord.getColorValue());
        uploadSheet.nameInput.addTextChangedListener(new TitleTextWatcher(uploadSheet));
        uploadSheet.urlInput.addTextChangedListener(new ContentTextWatcher(uploadSheet));
        uploadSheet.urlInput.setOnFocusChangeListener(new TitleFocusListener(uploadSheet));
        uploadSheet.progressContainer = (RelativeLayout) uploadSheet.sheetView.findViewById(R.id.container_progress_bottom_sheet);
        ProgressWheel sheetProgressWheel = (ProgressWheel) uploadSheet.sheetView.findViewById(R.id.progress_view_bottom_sheet);
        uploadSheet.progressWheel = sheetProgressWheel;
        if (sheetProgressWheel != null) {
            sheetProgressWheel.setBarColor(uploadSheet.colorRecord.getColorValue());
        }
        uploadSheet.sendButton = (ImageView) uploadSheet.sheetView.findViewById(R.id.iv_content_bs_comment_send_button);
        TextView sendLabel = (TextView) uploadSheet.sheetView.findViewById(R.id.tv_content_bs_comment_send_button);
        uploadSheet.sheetView.findViewById(R.id.view_bg_1).setBackgroundColor(uploadSheet.colorRecord.getColorValue());
        uploadSheet.uploadDirectlyView = (TextView) uploadSheet.sheetView.findViewById(R.id.tv_upload_docs_directly);
        uploadSheet.uploadDirectlyView.setText(TranslationUtils.getTranslation(R.string.TR_SUBIR_DIRECTAMENTE));
        uploadSheet.tagRecycler = (RecyclerView) uploadSheet.sheetView.findViewById(R.id.tag_list);
        FlexboxLayoutManager flexboxManager = new FlexboxLayoutManager(uploadSheet.context);
        flexboxManager.setFlexWrap(1);
        flexboxManager.setJustifyContent(2);
        uploadSheet.tagRecycler.setLayoutManager(flexboxManager);
        uploadSheet.tagAdapter = new TagSelectAdapter(uploadSheet.context, null);
        uploadSheet.tagRecycler.setAdapter(uploadSheet.tagAdapter);
        uploadSheet.tagRecycler.setVisibility(View.GONE);
        uploadSheet.tagListLabel.setVisibility(View.GONE);
        uploadSheet.progressView = uploadSheet.sheetView.findViewById(R.id.content_bs_progress_container);
        uploadSheet.progressView.setVisibility(View.GONE);
        // The state callback is attached before the first collapse so the sheet's state changes
        // reach it.
        uploadSheet.sheetBehavior.stateCallback = new SheetStateCallback(uploadSheet);
        uploadSheet.collapseSheet();
        uploadSheet.uploadBox = (ImageView) uploadSheet.sheetView.findViewById(R.id.upload_box);
        uploadSheet.uploadBox.setImageDrawable(DrawableUtils.createStrokeDrawable(0xffffffff, uploadSheet.colorRecord.getColorValue(), 4, 30));
        ImageView cameraIcon = (ImageView) uploadSheet.sheetView.findViewById(R.id.img_upload_doc_icon_camera);
        ImageView galleryIcon = (ImageView) uploadSheet.sheetView.findViewById(R.id.img_upload_doc_icon_gallery);
        ImageView documentIcon = (ImageView) uploadSheet.sheetView.findViewById(R.id.img_upload_doc_icon_document);
        ImageView webLinkIcon = (ImageView) uploadSheet.sheetView.findViewById(R.id.img_upload_doc_icon_web_link);
        cameraIcon.setColorFilter(new PorterDuffColorFilter(uploadSheet.colorRecord.getColorValue(), PorterDuff.Mode.SRC_IN));
        galleryIcon.setColorFilter(new PorterDuffColorFilter(uploadSheet.colorRecord.getColorValue(), PorterDuff.Mode.SRC_IN));
        documentIcon.setColorFilter(new PorterDuffColorFilter(uploadSheet.colorRecord.getColorValue(), PorterDuff.Mode.SRC_IN));
        webLinkIcon.setColorFilter(new PorterDuffColorFilter(uploadSheet.colorRecord.getColorValue(), PorterDuff.Mode.SRC_IN));
        TextView cameraLabel = (TextView) uploadSheet.sheetView.findViewById(R.id.tv_upload_doc_camera);
        TextView galleryLabel = (TextView) uploadSheet.sheetView.findViewById(R.id.tv_upload_doc_gallery);
        TextView documentLabel = (TextView) uploadSheet.sheetView.findViewById(R.id.tv_upload_doc_document);
        TextView webLinkLabel = (TextView) uploadSheet.sheetView.findViewById(R.id.tv_upload_doc_web_link);
        cameraLabel.setText(TranslationUtils.getTranslation(R.string.TR_CAMARA));
        galleryLabel.setText(TranslationUtils.getTranslation(R.string.TR_FOTOS_Y_VIDEO));
        documentLabel.setText(TranslationUtils.getTranslation(R.string.TR_DOCUMENTO));
        webLinkLabel.setText(TranslationUtils.getTranslation(R.string.TR_ENLACE_WEB));
        uploadSheet.circleArrow = (ImageView) uploadSheet.sheetView.findViewById(R.id.iv_upload_docs_circle_arrow);
        uploadSheet.circleArrow.setOnClickListener(uploadSheet);
        ImageView arrowIcon = (ImageView) uploadSheet.sheetView.findViewById(R.id.iv_upload_docs_icon_arrow);
        uploadSheet.chooseIconButton = uploadSheet.sheetView.findViewById(R.id.content_bs_button_choose_icon_document);
        uploadSheet.chooseIconButton.setVisibility(View.GONE);
        uploadSheet.chooseIconButton.setTag("chooseIcon");
        uploadSheet.chooseIconButton.setEnabled(false);
        uploadSheet.chooseIconButton.setOnClickListener(uploadSheet);
        uploadSheet.chooseIconLabel = (TextView) uploadSheet.sheetView.findViewById(R.id.tv_content_bs_comment_choose_icon_button);
        uploadSheet.chooseIconLabel.setText(TranslationUtils.getTranslation(R.string.TR_ELIGE_ICONO));
        uploadSheet.chooseIconLabel.setEnabled(false);
        uploadSheet.chooseIconLabel.setTag("chooseIcon");
        uploadSheet.chooseIconLabel.setOnClickListener(uploadSheet);
        uploadSheet.chooseIconButton.setBackground(DrawableUtils.createRoundedDrawable(uploadSheet.colorRecord.getColorValue(), 15, 300));
        uploadSheet.placePicture = (com.zenmeren.commons.widget.CircularImageView) uploadSheet.sheetView.findViewById(R.id.iv_upload_docs_place_picture);
        // An empty load with a placeholder resource shows the generic upload icon in the picture
        // view, which then stays hidden until used.
        ImageRequest placeholderRequest = ImageLoader.with(uploadSheet.context).load("");
        placeholderRequest.placeholderResId = R.drawable.generic_icon_upload;
        placeholderRequest.into(uploadSheet.placePicture);
        uploadSheet.placePicture.setVisibility(View.GONE);
        uploadSheet.placePicture.setBorderColor(uploadSheet.colorRecord.getColorValue());
        uploadSheet.placePicture.setBorder(true);
        arrowIcon.setColorFilter(new PorterDuffColorFilter(uploadSheet.colorRecord.getColorValue(), PorterDuff.Mode.SRC_IN));
        uploadSheet.circleArrow.setImageDrawable(DrawableUtils.createStrokeDrawable(0xffffffff, uploadSheet.colorRecord.getColorValue(), 8, 300));
        uploadSheet.cameraContainer = (LinearLayout) uploadSheet.sheetView.findViewById(R.id.container_1);
        uploadSheet.galleryContainer = (LinearLayout) uploadSheet.sheetView.findViewById(R.id.container_2);
        uploadSheet.documentContainer = (LinearLayout) uploadSheet.sheetView.findViewById(R.id.container_3);
        uploadSheet.webLinkContainer = (LinearLayout) uploadSheet.sheetView.findViewById(R.id.container_4);
        if (uploadSheet.hideWebLink) {
            uploadSheet.webLinkContainer.setVisibility(View.GONE);
        }
        uploadSheet.cameraContainer.setTag("uploadCamera");
        uploadSheet.cameraContainer.setOnClickListener(uploadSheet);
        uploadSheet.galleryContainer.setTag("uploadGallery");
        uploadSheet.galleryContainer.setOnClickListener(uploadSheet);
        uploadSheet.documentContainer.setTag("uploadDocument");
        uploadSheet.documentContainer.setOnClickListener(uploadSheet);
        uploadSheet.webLinkContainer.setTag("uploadWebLink");
        uploadSheet.webLinkContainer.setOnClickListener(uploadSheet);
        nameLabel.setText(String.format("%s *", TranslationUtils.getTranslation(R.string.TR_COMO_LO_QUIERES_LLAMAR)));
        uploadSheet.categoryLabel.setText(String.format("%s *", TranslationUtils.getTranslation(R.string.TR_DONDE_LO_QUIERES_GUARDAR)));
        commentLabel.setText(TranslationUtils.getTranslation(R.string.TR_DEJA_UN_COMENTARIO));
        uploadSheet.urlLabel.setText(String.format("%s *", TranslationUtils.getTranslation(R.string.TR_INTRODUCE_ENLACE)));
        uploadSheet.urlLabel.setTextColor(0xffffffff);
        uploadSheet.tagListLabel.setText(String.format("%s *", TranslationUtils.getTranslation(R.string.TR_COMO_LO_ETIQUETARIAS)));
        nameLabel.setTypeface(AppFonts.getInstance().regularTypeface);
        uploadSheet.categoryLabel.setTypeface(AppFonts.getInstance().regularTypeface);
        commentLabel.setTypeface(AppFonts.getInstance().regularTypeface);
        uploadSheet.urlLabel.setTypeface(AppFonts.getInstance().regularTypeface);
        uploadSheet.tagListLabel.setTypeface(AppFonts.getInstance().regularTypeface);
        durationLabel.setText(String.format("%s *", TranslationUtils.getTranslation(R.string.TR_CUANTO_ESTIMAS_QUE_DURA)));
        difficultyLabel.setText(String.format("%s *", TranslationUtils.getTranslation(R.string.TR_COMO_LO_VES_DE_DIFICIL)));
        durationLabel.setTypeface(AppFonts.getInstance().regularTypeface);
        difficultyLabel.setTypeface(AppFonts.getInstance().regularTypeface);
        sendLabel.setTypeface(AppFonts.getInstance().regularTypeface);
        sendLabel.setText(TranslationUtils.getTranslation(R.string.TR_ENVIAR));
        sendLabel.setTextColor(0xffffffff);
        uploadSheet.uploadDirectlyView.setTextColor(0xffffffff);
        uploadSheet.commentInput.setScroller(new Scroller(uploadSheet.context));
        uploadSheet.commentInput.setVerticalScrollBarEnabled(true);
        uploadSheet.percentageView = (CustomTextView) uploadSheet.sheetView.findViewById(R.id.content_bs_percentage_downloaded);
        uploadSheet.percentageView.setColor(uploadSheet.colorRecord.getColorValue());
        uploadSheet.note1View = (TextView) uploadSheet.sheetView.findViewById(R.id.content_bs_note1);
        uploadSheet.note1View.setTextColor(0xffffffff);
        uploadSheet.pointsView = (TextView) uploadSheet.sheetView.findViewById(R.id.content_bs_points);
        uploadSheet.pointsView.setTextColor(0xffffffff);
        uploadSheet.note2View = (TextView) uploadSheet.sheetView.findViewById(R.id.content_bs_note2);
        uploadSheet.note2View.setTextColor(0xffffffff);
        uploadSheet.acceptButton = (TextView) uploadSheet.sheetView.findViewById(R.id.tv_content_bs_comment_accept_button);
        uploadSheet.acceptButton.setTextColor(uploadSheet.colorRecord.getColorValue());
        uploadSheet.acceptButton.setBackground(DrawableUtils.createRoundedDrawable(0xffffffff, 15, 300));
        uploadSheet.acceptButton.setOnClickListener(new ConfirmClickListener(uploadSheet));
        uploadSheet.cancelButton = (TextView) uploadSheet.sheetView.findViewById(R.id.tv_content_bs_comment_cancel_button);
        uploadSheet.cancelButton.setBackground(DrawableUtils.createRoundedDrawable(0xffffffff, 15, 300));
        uploadSheet.cancelButton.setText(TranslationUtils.getTranslation(R.string.TR_CANCELAR));
        uploadSheet.cancelButton.setTextColor(uploadSheet.colorRecord.getColorValue());
        uploadSheet.cancelButton.setOnClickListener(new CancelClickListener(uploadSheet));
        // The duration label and size chooser show only when the session enables duration and the
        // document options field is true; the difficulty row needs difficulty enabled plus the
        // same field.
        if (UserSession.getCurrent().isDurationEnabled() && (Boolean) uploadSheet.userSession.fieldValues.get(uploadSheet.userSession.table13.documentOptionsEnabled)) {
            durationLabel.setVisibility(View.VISIBLE);
            sizeChooser.setVisibility(View.VISIBLE);
        } else {
            durationLabel.setVisibility(View.GONE);
            sizeChooser.setVisibility(View.GONE);
        }
        UserSession currentSession = UserSession.getCurrent();
        if ((Boolean) currentSession.fieldValues.get(currentSession.table13.difficultyEnabled) && (Boolean) uploadSheet.userSession.fieldValues.get(uploadSheet.userSession.table13.documentOptionsEnabled)) {
            difficultyLabel.setVisibility(View.VISIBLE);
            difficultyChooser.setVisibility(View.VISIBLE);
        } else {
            difficultyLabel.setVisibility(View.GONE);
            difficultyChooser.setVisibility(View.GONE);
        }

        uploadSheet.showContentSheet();
        uploadSheet.setUploadStep(1);
        // Each picker is given savedInstanceState so it can restore the paths saved in
        // onSaveInstanceState after the activity is recreated.
        uploadSheet.imageChooser = new ImagePicker((Activity) uploadSheet.context, new PhotoCaptureCallback(uploadSheet), savedInstanceState);
        uploadSheet.videoChooser = new VideoFileTask((Activity) uploadSheet.context, new VideoCaptureCallback(uploadSheet), savedInstanceState);
        uploadSheet.iconPicker = new ImagePicker((Activity) uploadSheet.context, new ImageCaptureCallback(uploadSheet), savedInstanceState);
        uploadSheet.registerUploadReceiver();
        // Expanding and then collapsing right away leaves the sheet collapsed after passing
        // through both states.
        uploadSheet.expandSheet();
        uploadSheet.collapseSheet();
        // The header share icon uses its own click listener with id 0, not this activity's
        // onClick, so it needs no tag.
        sendHeaderIcon.setOnClickListener(new MultiClickListener(this, 0));
        sendHeaderIcon.setVisibility(View.VISIBLE);
        // The unread badge shows only when there are unread messages, the type is not 3 and this
        // is not assistance.
        if (unreadCount != 0 && chatType != 3 && !isReceivingAssistance) {
            commentNotification.setVisibility(View.VISIBLE);
        } else {
            commentNotification.setVisibility(View.GONE);
        }
        // Only one-to-one and group (type 2) chats give the profile button a tag. Its click
        // handler is attached only under the same opponents' profiles or type 2 condition.
        if (is1To1) {
            profileImage.setTag("OPEN_PROFILE");
            profileImage.setImageDrawable(getResources().getDrawable(R.drawable.ico_chat_profile_off));
        } else if (chatType == 2) {
            profileImage.setTag("OPEN_USER_LIST");
            profileImage.setImageDrawable(getResources().getDrawable(R.drawable.ico_chat_profile_group_off));
        }
        if (is1To1) {
            // One-to-one headers use the settings' background colour; all other chats use
            // chatColor, which for assistance is the support colour.
            headerActivity.setBackgroundColor(KeyboardUtils.parseColor("#" + appSettings.getBackgroundColorHex()));
        } else {
            headerActivity.setBackgroundColor(this.chatColor);
        }
        // The tint and click listener are attached only here, so a profile icon without them does
        // nothing when clicked.
        if (session.showsOpponentProfile() || chatType == 2) {
            profileImage.setColorFilter(new PorterDuffColorFilter(headerTintColor, PorterDuff.Mode.SRC_IN));
            profileImage.setOnClickListener(this);
        }
        messageInput = findViewById(R.id.et_dialog_add_comment);
        sendButton = findViewById(R.id.dialog_comment_send_button);
        messageInput.setTypeface(AppFonts.getInstance().regularTypeface);
        messageInput.setHint(TranslationUtils.getTranslation(R.string.TR_ESCRIBE_UN_MENSAJE));
        messageInput.setHintTextColor(getResources().getColor(R.color.gray));
        messageInput.setScroller(new Scroller(this));
        messageInput.setVerticalScrollBarEnabled(true);
        // Focus and layout changes of the input go to helper listeners that get this activity.
        messageInput.setOnFocusChangeListener(new ChatFocusListener(this));
        messageInput.addOnLayoutChangeListener(new ChatLayoutListener(this));
        sendButton.setOnClickListener(this);
        sendButton.setTag("SEND_MESSAGE");
        // The watcher receives the header tint colour along with this activity.
        SendButtonTextWatcher textWatcher = new SendButtonTextWatcher(this, headerTintColor);
        messageInput.addTextChangedListener(textWatcher);
        // With a room, it is marked active; the first page is requested only when a last message
        // was passed, which gives the cursor. Without a room there is nothing to load, so the list
        // is shown at once.
        if (roomId != -1) {
            chatRepository.changeRoomStatus(this, true, roomId);
            if (lastMessage != null) {
                loadMessages(lastMessage.getUserId(), unreadCount + 25);
            }
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
        // Simulates a tap so the profile or user list opens immediately; callOnClick does nothing
        // when no listener was attached above.
        if (isPanelAlreadyOpen) {
            profileImage.callOnClick();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Identity check: the static list is cleared only if no other chat has since replaced it
        // with its own.
        if (chatUsers != null && chatUsers == ownChatUsers) {
            chatUsers.clear();
        }
        if (uploadSheet != null) {
            uploadSheet.unregisterUploadReceiver();
        }
        LocalBroadcast.getInstance(this).unregisterReceiver(newMessageReceiver);
        LocalBroadcast.getInstance(this).unregisterReceiver(readReceiptReceiver);
        // A room that became known during the chat is also marked inactive here.
        if (roomId != -1) {
            chatRepository.changeRoomStatus(this, false, roomId);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Marks the room inactive while the screen is not in front; onResume marks it active
        // again.
        chatRepository.changeRoomStatus(this, false, roomId);
        if (uploadSheet != null) {
            uploadSheet.unregisterUploadReceiver();
        }
        LocalBroadcast.getInstance(this).unregisterReceiver(connectivityReceiver);
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the upload sheet, which starts the camera or file access it
        // asked for.
        uploadSheet.onPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Called before each return to the foreground; with a known room the room list is also
        // fetched again with parser id 0.
        chatRepository.changeRoomStatus(this, true, roomId);
        if (uploadSheet != null) {
            uploadSheet.registerUploadReceiver();
        }
        IntentFilter networkFilter = BroadcastFilters.create("android.net.conn.CONNECTIVITY_CHANGE");
        LocalBroadcast.getInstance(this).registerReceiver(connectivityReceiver, networkFilter);
        if (roomId != -1) {
            executeRequest(new UserRequest(), new RoomsResponseParser(0), this);
        }
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_chat;
    }

    /**
     * Sorts the given list in place with the shared comparator instance; the adapter is not
     * refreshed here.
     */
    public final void sortMessages(ArrayList<ChatMessage> messages) {
        Collections.sort(messages, ChatMessageComparator.INSTANCE);
    }

    @Override
    public final void bind(ServiceRequest request, JsonResponseHandler responseHandler) {
        executeRequest(request, responseHandler, this);
    }

    @Override
    public final void onAttach() {

    }

    @Override
    public final void onReset() {

    }

    @Override
    public final void onBack() {
        uploadSheet.prepareUpload();
    }
}
