/*
 * Lists the user's notifications page by page, with search, on top of ListActivity. loadData sends
 * a ContentRequest with the current offset and search text. Every answer to this activity passes
 * through onSuccess, where ListActivity first clears loading, and only a NOTIFICATIONS_LIST answer
 * changes the list. The first page replaces the adapter's items, later pages are appended, offset
 * moves on by 50 each time, and the header shows the unread count. Opening an item lowers that
 * count and sends a GameRequest for the item's id.
 */
package com.zenmeren.wikiquiz.lists;

import android.view.View;

import com.iseazy.esgapp.R;

import app.content.ContentRequest;
import app.content.GameResponseParser;
import app.net.request.GameRequest;
import app.net.request.ResponseParser;
import app.notifications.NotificationsResult;
import app.ui.DialogUtils;
import app.ui.TranslationUtils;
import app.util.NetworkUtils;
import app.util2.StringUtils;
import service.ServiceResponse;
import errors.ErrorResponse;

public class NotificationsListActivity extends ListActivity implements FeedAdapter.GenericItemListener {

    /**
     * The offset value of the first page: an answer handled at this offset replaces the list.
     */
    public static final int INITIAL_OFFSET = 0;
    public FeedAdapter adapter;
    /**
     * Unread count from the last list answer, lowered locally as items are opened.
     */
    public int unreadCount;

    @Override
    public final int getTitleRes() {
        return R.string.TR_NOTIFICACIONES;
    }

    @Override
    public final int getTitleIconRes() {
        return R.drawable.ic_notification_24;
    }

    /**
     * Left empty because the adapter is created with the first list answer instead.
     */
    @Override
    public final void setupRecycler() {

    }

    @Override
    public final void loadData() {
        // Loading shows for every page, and the search text goes with each request.
        showLoading2();
        executeRequest(new ContentRequest(offset, searchInput.getText().toString()), new GameResponseParser(4), this);
    }

    @Override
    public final void onSuccess(String tag, final ServiceResponse response) {
        // An exception from the base handling drops the answer, and loading stays shown.
        try {
            super.onSuccess(tag, response);
        } catch (Exception exception) {
            exception.printStackTrace();

            return;
        }

        handler14.post(new Runnable() {
            @Override
            public void run() {
                hideLoading2();
                // Any failed answer, including one to the GameRequest sent when an item opens,
                // shows the server message when it is non-empty and a translated default
                // otherwise.
                if (response == null || !response.success)
                {
                    DialogUtils.showMessage(
                            NotificationsListActivity.this,
                            (response != null && !StringUtils.isEmpty(response.message)) ? response.message : TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_INFORMACION)
                    );

                    return;
                }

                if ("NOTIFICATIONS_LIST".equals(tag))
                {
                    final NotificationsResult feedResult = (NotificationsResult)response;

                    if (adapter == null)
                    {
                        adapter = new FeedAdapter(NotificationsListActivity.this);
                        recyclerView.setAdapter(adapter);
                    }

                    // Example: the first answer arrives with offset 0, clears the items and adds
                    // its page, then offset becomes 50. The next scroll asks with offset 50, its
                    // page is appended, and offset becomes 100.
                    if (offset == INITIAL_OFFSET)
                    {
                        adapter.items.clear();
                        adapter.addVisibleItems(feedResult.notifications);
                    }
                    else
                        adapter.addVisibleItems(feedResult.notifications);

                    adapter.notifyDataSetChanged();

                    offset += 50;

                    unreadCount = feedResult.unreadCount;
                    // A count of exactly 1 uses the singular text; 0 and higher counts use the
                    // plural format.
                    usersNumber.setText(String.format(unreadCount == 1 ? TranslationUtils.getTranslation(R.string.TR_1_NUEVA) : TranslationUtils.getTranslation(R.string.TR_X_NUEVAS), unreadCount));

                    // With search text present, the search icon becomes a cross. Tapping it clears
                    // the text and reloads from offset 0, so the next answer replaces the list.
                    if (!searchInput.getText().toString().trim().isEmpty())
                    {
                        searchIcon.setImageResource(R.drawable.ic_cross);
                        searchIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                searchInput.setText("");
                                offset = 0;
                                loadData();

                                // The icon returns to search at once, before the reload's answer
                                // arrives.
                                searchIcon.setImageResource(R.drawable.ico_search);
                            }
                        });
                    }

                    // An empty adapter hides the scroll view and shows a placeholder: the
                    // no-notifications text when a network is available, and the offline text
                    // otherwise.
                    if (adapter.getItemCount() == 0)
                    {
                        scrollView.setVisibility(View.GONE);

                        int placeholderTextRes = NetworkUtils.isNetworkAvailable(NotificationsListActivity.this) ?
                                R.string.TR_NO_HAY_NOTIFICACIONES :
                                R.string.TR_NO_TIENES_CONEXION_A_INTERNET_SOLO_ESTARAN_DISPONIBLES_LAS_FUNCIONES_OFFLINE;

                        placeholderText.setText(TranslationUtils.getTranslation(placeholderTextRes));
                        placeholderText.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        scrollView.setVisibility(View.VISIBLE);
                        placeholderText.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public final void onError(final ErrorResponse errorResponse) {
        // Only delegates, so ListActivity clears loading before the base error handling.
        super.onError(errorResponse);
    }

    @Override
    public final void onGenericItemOpened(long id) {
        // Pre-decrement clamped at zero: 3 becomes 2, and 0 becomes -1 and then 0, so the header
        // never shows a negative count.
        unreadCount = Math.max(0, --unreadCount);
        usersNumber.setText(String.format(unreadCount == 1 ? TranslationUtils.getTranslation(R.string.TR_1_NUEVA) : TranslationUtils.getTranslation(R.string.TR_X_NUEVAS), unreadCount));
        // The answer comes back to onSuccess, which hides loading and, if the answer is
        // unsuccessful, shows a message.
        executeRequest(new GameRequest(id), new ResponseParser(2), this);
    }
}
