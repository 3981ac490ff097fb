/*
 * Lists users for a document, pages them in from the server and lets each row be swiped or dragged
 * to act on that user. setupRecycler attaches one ContactSwipeCallback to an ItemTouchHelper and
 * also wraps it in a DecorationDrawer, so that callback handles touches and draws the swipe state.
 * loadData sends a DocumentRequest with the current offset and search text. onSuccess merges the
 * returned users into the adapter on handler14 and moves the offset on by 50. A local broadcast
 * receiver, live from onCreate to onDestroy, copies following changes made elsewhere onto the
 * listed users.
 */
package app.lists.swipe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.zenmeren.wikiquiz.lists.ListActivity;

import app.api2.LoginRequest;
import app.lists.FriendNameComparator;
import app.lists.FriendsAdapter;
import app.model.User;
import app.model.UserSession;
import app.ui.DialogUtils;
import app.ui.Navigator;
import app.ui.ScreenUtils;
import app.ui.TranslationUtils;
import app.util.NetworkUtils;
import app.util2.StringUtils;
import app.util.LocalBroadcast;
import callbacks.ErrorCallback;
import app.util.BroadcastFilters;
import gameui.GameSession;
import net.ellazo.DocumentRequest;
import service.ServiceResponse;
import users.UsersResponse;
import users.UsersResponseParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class UserListActivity extends ListActivity {

    /**
     * Backing list that the swipe positions index into; after a first page it is the same list
     * object as adapter.friends.
     */
    public List<User> users;
    public FriendsAdapter adapter;
    public BroadcastReceiver userReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            User user = (User) extras.getParcelable("USER");
            // Broadcasts that arrive before the first page has created the adapter are dropped.
            if (adapter == null) return;
            // Matches on user_world_id (the listed users carry no other id), updates only the
            // first matching user and then stops.
            for (User other : adapter.friends) {
                if (other.getLongProperty().equals(user.getLongProperty())) {
                    other.setFollowing(user.isFollowing());
                    adapter.refresh();
                    break;
                }
            }
        }
    };

    /**
     * Filter code passed first to DocumentRequest, so each subclass decides which user list is
     * fetched.
     */
    public abstract int getFilterType();

    @Override
    public void setupRecycler() {
        // Two buttons always, plus one when chat is enabled and one when a task is pending, so 2
        // to 4; with chat on and no pending task it is 3.
        int buttonCount = 2;

        if (UserSession.getCurrent().isChatEnabled()) buttonCount += 1;
        if (UserSession.getCurrent().hasPendingTask()) buttonCount += 1;

        // Each listener method indexes users by the row position it receives. The last two
        // arguments are both a fifth of the screen width, e.g. 216 on a 1080-pixel-wide screen.
        ContactSwipeCallback swipeHandler = new ContactSwipeCallback(this, buttonCount, new SwipeStateListener() {
            @Override
            public void onSwipeLeft(int pos) {
                User user = users.get(pos);
                GameSession.instance.progress = user;
                Navigator.openSelectPlayCategory(UserListActivity.this);
            }

            @Override
            public void onSwipeRight(int pos) {
                User user = users.get(pos);
                Navigator.sendEmail(UserListActivity.this, user.getEmail(), null);
            }

            @Override
            public void onSwiped(int pos) {
                User user = users.get(pos);
                Navigator.callPhone(UserListActivity.this, user.getPhone());
            }

            @Override
            public void onDragStart(int pos) {
                User user = users.get(pos);
                ErrorCallback errorCallback = new ErrorCallback(0);
                // The request is built from the current following state, so it must come before
                // the flip; the flag is then flipped locally and the row refreshed without waiting
                // for the reply.
                executeRequest(new LoginRequest(!user.isFollowing(), user.getLongProperty()), errorCallback, UserListActivity.this);
                user.setFollowing(!user.isFollowing());
                adapter.refresh();
            }

            @Override
            public void onDragEnd(int pos) {
                ArrayList<User> users = new ArrayList<>();
                users.add(UserListActivity.this.users.get(pos));
                Navigator.openChatForUsers(UserListActivity.this, users, false);
            }
        }, ScreenUtils.getScreenWidth(this) / 5, ScreenUtils.getScreenWidth(this) / 5);

        // The same callback instance goes to the touch helper and to the decoration, so touch
        // handling and drawing share its state.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeHandler);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        DecorationDrawer decorationDrawer = new DecorationDrawer(swipeHandler);
        recyclerView.addItemDecoration(decorationDrawer);
    }

    @Override
    public void loadData() {
        showLoading2();
        // Offset is 0 for a first page or a new search and grows after each page; the search text
        // is sent untrimmed.
        executeRequest(new DocumentRequest(getFilterType(), document.getId(), offset, searchInput.getText().toString()), new UsersResponseParser(), this);
    }

    @Override
    public void onSuccess(final String requestName, final ServiceResponse response) {
        // If the base class throws, the error is printed and this method returns before the posted
        // block, so hideLoading2 is not reached.
        try {
            super.onSuccess(requestName, response);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        handler14.post(new Runnable() {
            @Override
            public void run() {
                hideLoading2();
                if (response != null && response.success) {
                    // Only these two request names update the list; any other successful reply
                    // just hides the loading indicator.
                    if ("USER_LIST_DOC".equals(requestName) || "USER_LIST_LIKE_COMMENT".equals(requestName)) {
                        UsersResponse usersResponse = (UsersResponse) response;
                        if (adapter == null) {
                            adapter = new FriendsAdapter(UserListActivity.this, false, false);
                            recyclerView.setAdapter(adapter);
                        }
                        // Offset 0 replaces the list, making users and adapter.friends the
                        // response's list; later pages append to it.
                        if (offset == 0) {
                            adapter.friends = usersResponse.users;
                            if (adapter.fromChat) Collections.sort(adapter.friends, new FriendNameComparator());
                            users = usersResponse.users;
                        } else {
                            adapter.friends.addAll(usersResponse.users);
                            // Both names usually point to one list, so the identity check stops a
                            // page being appended twice.
                            if (users != adapter.friends) users.addAll(usersResponse.users);
                        }

                        adapter.refresh();
                        // For example the offset is 0, then 50, then 100 after two pages, so the
                        // next loadData asks for the following page.
                        offset += 50;
                        // Chooses the singular string when total is 1 and the plural one
                        // otherwise, then formats total into it.
                        usersNumber.setText(String.format(usersResponse.total == 1 ? TranslationUtils.getTranslation(com.iseazy.esgapp.R.string.TR_1_USUARIO) : TranslationUtils.getTranslation(com.iseazy.esgapp.R.string.TR_X_USUARIOS), usersResponse.total));

                        // With non-blank search text the icon becomes a cross whose click clears
                        // the text, resets offset to 0, reloads from the first page and restores
                        // the search icon.
                        if (searchInput.getText().toString().trim().length() != 0) {
                            searchIcon.setImageResource(com.iseazy.esgapp.R.drawable.ic_cross);
                            searchIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    searchInput.setText("");
                                    offset = 0;
                                    loadData();
                                    searchIcon.setImageResource(com.iseazy.esgapp.R.drawable.ico_search);
                                }
                            });
                        }

                        // An empty list hides the scroll view and shows placeholder text, one
                        // message when the device is connected and another when it is not.
                        if (adapter.getItemCount() == 0) {
                            scrollView.setVisibility(View.GONE);
                            placeholderText.setText(TranslationUtils.getTranslation(NetworkUtils.isConnected(UserListActivity.this) ? com.iseazy.esgapp.R.string.TR_NO_HAY_NADIE_POR_AQUI : com.iseazy.esgapp.R.string.TR_NO_TIENES_CONEXION_A_INTERNET_SOLO_ESTARAN_DISPONIBLES_LAS_FUNCIONES_OFFLINE));
                            placeholderText.setVisibility(View.VISIBLE);
                        } else {
                            scrollView.setVisibility(View.VISIBLE);
                            placeholderText.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A null reply or an empty message falls back to a generic translated error
                    // text.
                    final String message = (response == null || StringUtils.isEmpty(response.message)) ? TranslationUtils.getTranslation(com.iseazy.esgapp.R.string.TR_ERROR_OBTENIENDO_INFORMACION) : response.message;
                    DialogUtils.showMessage(UserListActivity.this, message);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter intentFilter = BroadcastFilters.forAction("REFRESH_FRIEND_DATA");
        LocalBroadcast.getInstance(this).registerReceiver(userReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcast.getInstance(this).unregisterReceiver(userReceiver);
    }
}
