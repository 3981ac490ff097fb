/*
 * Static helpers that build explicit or implicit intents and launch the app's screens, or hand off
 * to outside apps for mail, dialing and web links. Most methods fill intent extras from their
 * arguments and start the target, some with a request code the caller matches in its result
 * handling. A few also pass data through static fields (the game session's player, the chat
 * screen's user list) that must be set before the activity starts. Profile openings first check
 * connectivity and show a dialog instead when offline, and chat opening can reuse a known direct
 * conversation before creating a new one.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;

import androidx.appcompat.app.AlertDialog;

import com.zenmeren.wikiquiz.chat.ChatActivity;
import com.zenmeren.wikiquiz.lists.CommentLikedUserListActivity;
import com.zenmeren.wikiquiz.lists.ContentCompletedUserListActivity;
import com.zenmeren.wikiquiz.lists.ContentFavUserListActivity;
import com.zenmeren.wikiquiz.lists.ContentLikedUserListActivity;
import com.zenmeren.wikiquiz.lists.ContentSeenUserListActivity;
import com.zenmeren.wikiquiz.login.WorldFormActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.play.ChallengeGameActivity;
import com.zenmeren.wikiquiz.play.IndividualGameActivity;
import com.zenmeren.wikiquiz.play.SelectPlayCategoryActivity;
import com.zenmeren.wikiquiz.play.SelectPointsActivity;
import com.zenmeren.wikiquiz.profile.ProfileActivity;
import com.zenmeren.wikiquiz.profile.WelcomeActivity;
import com.zenmeren.wikiquiz.wikiquiz.AddQuestionActivity;
import com.zenmeren.wikiquiz.wikiquiz.RightQuestionActivity;
import com.iseazy.esgapp.R;

import app.dialog.NetworkConnectionDialog;
import gameui.GameSession;
import app.model.ColoredSection;
import app.model.ContentItem;
import app.model.Conversation;
import app.model.CurrentColorRecord;
import app.model.ProfileRecordBase;
import app.model.User;
import app.util2.StringUtils;
import app.util.NetworkUtils;
import app.util.KeyboardUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds no state of its own; every method is static and works only through its arguments and the
 * static fields it writes.
 */
public final class Navigator {
    /**
     * Hands the category over to the add-question screen and closes the current screen.
     */
    public static void openAddQuestion(Activity activity, long mCategoryId, String mCategoryName, int mCategoryColor, String mCategoryIcon) {
        Intent intent = new Intent(activity, AddQuestionActivity.class);
        intent.putExtra("CATEGORY_ID", mCategoryId);
        intent.putExtra("CATEGORY_NAME", mCategoryName);
        intent.putExtra("CATEGORY_COLOR", mCategoryColor);
        intent.putExtra("CATEGORY_ICON", mCategoryIcon);
        activity.startActivity(intent);
        // The result is set before finish so that whatever screen started this one for a result
        // receives code 7812 when it is closed.
        activity.setResult(7812);
        activity.finish();
    }

    public static void openChallengeGame(Context context) {
        Intent intent = new Intent(context, ChallengeGameActivity.class);
        // Marks the challenge game as started here rather than as an answer to a request.
        intent.putExtra("EXTRA_IS_REQUEST", false);
        context.startActivity(intent);
    }

    /**
     * Launches a single-player game for a content item; the context must be an Activity, because
     * it is cast to one to start the game for a result with request code 1.
     */
    public static void openIndividualGame(ContentItem contentItem, Long gameId, Context context, boolean isRevision, boolean isPathGame, boolean isAssessment, boolean hasPathGame, boolean hasPathTest) {
        // A placeholder "random category" section with id 0, styled from the current color record,
        // is built as the player.
        ColoredSection player = new ColoredSection();
        player.setId(0L);
        player.setTitle(TranslationUtils.getTranslation(R.string.TR_CATEGORIA_ALEATORIA));
        player.setLabel(CurrentColorRecord.findCurrent().getRandomCategoryIcon());
        player.setImage(CurrentColorRecord.findCurrent().getImage());
        player.setDescription(CurrentColorRecord.findCurrent().getColor());
        // The game screen gets this section through the shared session object rather than the
        // intent, so it has to be assigned before the activity starts.
        GameSession.instance.player = player;
        Intent intent = new Intent(context, IndividualGameActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("DOCUMENT", contentItem);
        bundle.putBoolean("IS_REVISION", isRevision);
        bundle.putBoolean("IS_PATH_GAME", isPathGame);
        bundle.putBoolean("IS_ASSESSMENT", isAssessment);
        bundle.putBoolean("HAS_PATH_GAME", hasPathGame);
        bundle.putBoolean("HAS_PATH_TEST", hasPathTest);
        // Only the first own test and the first own game are passed; when a list is empty the key
        // is simply absent.
        if (contentItem.getOwnTests().size() > 0) {
            bundle.putParcelable("PATH_GAME_OWN_TEST", (Parcelable) contentItem.getOwnTests().get(0));
        }
        if (contentItem.getOwnGames().size() > 0) {
            bundle.putParcelable("PATH_GAME_OWN_GAME", (Parcelable) contentItem.getOwnGames().get(0));
        }
        // GAME_ID is added only for a non-null id, so a null id leaves the key out instead of
        // storing a default.
        if (gameId != null) {
            bundle.putLong("GAME_ID", gameId);
        }
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, 1);
    }

    /**
     * Opens a mail composer through a mailto: SENDTO intent; empty address or subject arguments
     * are left out of the extras.
     */
    public static void sendEmail(Context context, String email, String subject) {
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setData(Uri.parse("mailto:"));
        if (!StringUtils.isEmpty(email)) {
            intent.putExtra("android.intent.extra.EMAIL", new String[]{email});
        }
        if (!StringUtils.isEmpty(subject)) {
            intent.putExtra("android.intent.extra.SUBJECT", subject);
        }
        // When no installed app can handle the intent, nothing is started and the call silently
        // does nothing.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Starts the game screen without extras, with request code 0.
     */
    public static void openIndividualGameForResult(Activity activity) {
        activity.startActivityForResult(new Intent(activity, IndividualGameActivity.class), 0);
    }

    /** Opens the main screen, the menu. */
    public static void startMain(Context context) {
        openMenu(context);
    }

    /**
     * Opens the menu with flag 67108864 added to the intent.
     */
    public static void openMenu(Context context) {
        Intent intent = new Intent(context, MenuActivity.class);
        intent.addFlags(67108864);
        context.startActivity(intent);
    }

    /**
     * Asks for confirmation before dialing; a blank number shows no dialog at all.
     */
    public static void callPhone(Context context, final String phone) {
        if (!StringUtils.isBlank(phone)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(TranslationUtils.getTranslation(R.string.TR_CALL_TELEFONO_TITLE));
            // The translated message is a format string, and the number fills its placeholder.
            builder.setMessage(String.format(TranslationUtils.getTranslation(R.string.TR_CALL_TELEFONO_MSG_PLACEHOLDER), phone));
            builder.setPositiveButton(TranslationUtils.getTranslation(R.string.TR_ACEPTAR), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int id) {
                    // The dial intent is posted to a handler, so it starts on a later turn of the
                    // message loop, after the click callback has returned.
                    new Handler().post(new Runnable() {
                        @Override
                        public final void run() {
                            // The number is trimmed only here, so " 555 " dials "555" while the
                            // dialog text shows it as given.
                            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone.trim()));
                            context.startActivity(intent);
                        }
                    });
                }
            });
            // A null listener lets the negative button just dismiss the dialog.
            builder.setNegativeButton(TranslationUtils.getTranslation(R.string.TR_CANCELAR), null);
            builder.create().show();
        }
    }

    /**
     * Opens a user's profile for a result (request code 1875) only when connected; offline, a
     * dialog is shown in its place.
     */
    public static void openProfile(Activity activity, long userId) {
        Intent intent = new Intent(activity, ProfileActivity.class);
        intent.putExtra("USER_ID_PROFILE", userId);
        if (NetworkUtils.isConnected(activity)) {
            activity.startActivityForResult(intent, 1875);
            return;
        }
        NetworkConnectionDialog networkConnectionDialog = new NetworkConnectionDialog(activity, TranslationUtils.getTranslation(R.string.TR_NO_ES_POSIBLE_REALIZAR_ESTA_ACCION_SIN_CONEXION_A_INTERNET), TranslationUtils.getTranslation(R.string.TR_ACEPTAR));
        networkConnectionDialog.setCancelListener(new DialogDismissButtonListener(networkConnectionDialog));
        networkConnectionDialog.show();
    }

    /**
     * Variant of profile opening that also passes header and chat-room settings; chatRoomId may be
     * null and is put as a boxed value.
     */
    public static void openProfileWithChat(Activity activity, long userId, boolean changeHeader, Long chatRoomId, boolean animate) {
        Intent intent = new Intent(activity, ProfileActivity.class);
        intent.putExtra("USER_ID_PROFILE", userId);
        intent.putExtra("CHANGE_HEADER", changeHeader);
        intent.putExtra("CHAT_ROOM_ID", chatRoomId);
        // HEADER_COLOR is put explicitly as null, so the key exists without a value.
        intent.putExtra("HEADER_COLOR", (Serializable) null);
        if (NetworkUtils.isConnected(activity)) {
            activity.startActivityForResult(intent, 1875);
            if (animate) {
                // The fade transition is applied right after startActivityForResult so it replaces
                // the default animation for that launch.
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                return;
            }
            return;
        }
        NetworkConnectionDialog networkConnectionDialog = new NetworkConnectionDialog(activity, TranslationUtils.getTranslation(R.string.TR_NO_ES_POSIBLE_REALIZAR_ESTA_ACCION_SIN_CONEXION_A_INTERNET), TranslationUtils.getTranslation(R.string.TR_ACEPTAR));
        networkConnectionDialog.setCancelListener(new DialogDismissListener(networkConnectionDialog));
        networkConnectionDialog.show();
    }

    /**
     * Same hand-off pattern as adding a question: start the target, report 7812 to the caller,
     * then finish.
     */
    public static void openRightQuestion(Activity activity, long categoryId, int categoryColor, String categoryIcon) {
        Intent intent = new Intent(activity, RightQuestionActivity.class);
        intent.putExtra("CATEGORY_ID", categoryId);
        intent.putExtra("CATEGORY_COLOR", categoryColor);
        intent.putExtra("CATEGORY_ICON", categoryIcon);
        activity.startActivity(intent);
        activity.setResult(7812);
        activity.finish();
    }

    public static void openSelectPlayCategory(Activity activity) {
        Intent intent = new Intent(activity, SelectPlayCategoryActivity.class);
        // The category picker is told its selection type (5577) and started with request code
        // 5555.
        intent.putExtra("SELECT_CATEGORY_TYPE", 5577);
        activity.startActivityForResult(intent, 5555);
    }

    public static void openSelectPoints(Activity activity) {
        activity.startActivityForResult(new Intent(activity, SelectPointsActivity.class), 8855);
    }

    /**
     * Opens a web link through a chooser; blank input opens nothing.
     */
    public static void openUrl(Context context, String url) {
        if (!StringUtils.isBlank(url)) {
            if (!url.startsWith("https://") && !url.startsWith("http://")) {
                url = "http://" + url;
            }
            context.startActivity(Intent.createChooser(new Intent("android.intent.action.VIEW", Uri.parse(url)), TranslationUtils.getTranslation(R.string.TR_ABRIR_CON)));
        }
    }

    /**
     * Picks the user-list screen by kind: 1 seen, 2 liked, 3 favourite, 4 completed, 5 comment
     * likes, then passes the content item as DOCUMENT.
     */
    public static void openUserList(Context context, int listKind, ContentItem contentItem) {
        Intent intent = null;
        switch (listKind) {
            case 1:
                intent = new Intent(context, ContentSeenUserListActivity.class);
                break;
            case 2:
                intent = new Intent(context, ContentLikedUserListActivity.class);
                break;
            case 3:
                intent = new Intent(context, ContentFavUserListActivity.class);
                break;
            case 4:
                intent = new Intent(context, ContentCompletedUserListActivity.class);
                break;
            case 5:
                intent = new Intent(context, CommentLikedUserListActivity.class);
                break;
        }
        intent.putExtra("DOCUMENT", contentItem);
        context.startActivity(intent);
    }

    public static void openWelcome(Activity activity, boolean isExpiredToken) {
        Intent intent = new Intent(activity, WelcomeActivity.class);
        // The intent gets flag 268435456 and is started with request code 11; EXPIRED carries
        // whether the session token ran out.
        intent.setFlags(268435456);
        intent.putExtra("EXPIRED", isExpiredToken);
        intent.putExtra("IS_PROFILE", false);
        activity.startActivityForResult(intent, 11);
    }

    public static void openWorldForm(Context context) {
        context.startActivity(new Intent(context, WorldFormActivity.class));
        // The transition override needs an Activity, so a non-Activity context only starts the
        // screen without it.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * Opens the chat screen for a new or listed conversation; the user list goes through
     * ChatActivity's static field while the room list, mode and type go in the intent.
     */
    public static void openChat(Context context, ArrayList<User> userArrayList, int type, ArrayList<Conversation> list, boolean isByDefaultMode) {
        Intent intent = new Intent(context, ChatActivity.class);
        ChatActivity.chatUsers = userArrayList;
        intent.putParcelableArrayListExtra("ROOM_LIST", list);
        intent.putExtra("SHOW_PROFILE_FIRST", isByDefaultMode);
        intent.putExtra("TYPE", type);
        context.startActivity(intent);
    }

    /**
     * Opens one existing conversation, copying its stored column values into extras.
     */
    public static void openChatRoom(Context context, Conversation conversation, boolean isListOpen, boolean canBeAnonymous) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.addFlags(67108864);
        intent.putExtra("CHAT_ROOM_ID", conversation.getId());
        intent.putExtra("TYPE", conversation.getType2());
        // These values are read straight from the conversation's field map by column and cast, so
        // each cast must match the stored type.
        intent.putExtra("USER_POINTER", (Long) conversation.fieldValues.get(conversation.columns.userPointerColumn));
        intent.putExtra("OTHER_USER_POINTER", (Long) conversation.fieldValues.get(conversation.columns.otherUserPointerColumn));
        intent.putExtra("TOTAL_UNREAD_MESSAGES", (Integer) conversation.fieldValues.get(conversation.columns.totalUnreadMessagesColumn));
        intent.putExtra("SHOW_PROFILE_FIRST", canBeAnonymous);
        intent.putExtra("CHAT_ICON", (String) conversation.fieldValues.get(conversation.columns.iconColumn));
        intent.putExtra("CHAT_TITLE", (String) conversation.fieldValues.get(conversation.columns.titleColumn));
        // The color extra is added only when the stored color string is non-empty, and is parsed
        // to an int first.
        if (!StringUtils.isEmpty((String) conversation.fieldValues.get(conversation.columns.colorColumn))) {
            intent.putExtra("CHAT_COLOR", KeyboardUtils.parseColor((String) conversation.fieldValues.get(conversation.columns.colorColumn)));
        }
        intent.putExtra("CAN_WRITE", conversation.canWrite());
        // The first entry of the message list is passed as LAST_MESSAGE; with no messages the key
        // is absent.
        if (conversation.getMessages().size() != 0) {
            intent.putExtra("LAST_MESSAGE", (Parcelable) conversation.getMessages().get(0));
        }
        // The assistance flag is set only for type 4 when the list is not open; otherwise the key
        // is absent.
        if (conversation.getType2().equals(4) && !isListOpen) {
            intent.putExtra("IS_RECEIVING_ASSISTANCE", true);
        }
        // Replaces any user list left in the static field by an earlier chat opening.
        ChatActivity.chatUsers = conversation.getUsers();
        context.startActivity(intent);
    }

    /**
     * Opens a chat with the first user in the list, so the list must hold at least one element.
     */
    public static void openChatForUsers(Context context, ArrayList array, boolean showProfileFirst) {
        ProfileRecordBase user = (User) array.get(0);
        Conversation room = null;
        ArrayList<Conversation> conversations = Conversation.conversations;
        // Reuse an existing direct conversation with this user, if there is one
        if (conversations != null) {
            Iterator<Conversation> it = conversations.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Conversation r = it.next();
                // A room matches only if it is direct, the user's parent id is not the signed-in
                // user's id, and the room contains that id; with the signed-in user's own id no
                // room ever matches.
                if (r.isDirect() && user.getParentId().longValue() != SessionManager.getInstance().getUserId() && r.hasUser(user.getParentId())) {
                    room = r;
                    break;
                }
            }
        }
        // Without a match a new chat of type 1 is opened for the whole list; with one, the found
        // room is reopened with the list treated as closed.
        if (room == null) {
            openChat(context, array, 1, null, showProfileFirst);
        } else {
            openChatRoom(context, room, false, showProfileFirst);
        }
    }
}
