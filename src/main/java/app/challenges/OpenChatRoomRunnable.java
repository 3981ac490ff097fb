/*
 * Asks for a chat room to be opened by sending an in-process broadcast with action OPEN_CHATROOM
 * and the room id as the long extra CHAT_ROOM_ID.
 */
package app.challenges;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenmeren.wikiquiz.menu.MenuActivity;

public final class OpenChatRoomRunnable implements Runnable {
    public final MenuActivity activity;
    public final long chatRoomId;

    public OpenChatRoomRunnable(MenuActivity activity, long chatRoomId) {
        this.activity = activity;
        this.chatRoomId = chatRoomId;
    }

    @Override
    public final void run() {
        Intent intent = new Intent();
        intent.setAction("OPEN_CHATROOM");
        intent.putExtra("CHAT_ROOM_ID", this.chatRoomId);
        // Only receivers registered with LocalBroadcastManager in this process receive it.
        LocalBroadcastManager.getInstance(this.activity).sendBroadcast(intent);
    }
}
