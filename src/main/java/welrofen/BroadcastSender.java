/*
 * Sends in-process broadcasts through LocalBroadcastManager, each built from a fixed action string
 * plus extras, so only receivers registered in this app see them. It also acts as a ValueProvider
 * that returns an int read from a flag store. It lazily finds or starts a named background thread
 * and caches that thread's context class loader. getClassLoader calls getThreadContextClassLoader,
 * which calls getOrCreateLoaderThread; all three are static synchronized on this class, and the
 * thread search also locks Void.class.
 */
package welrofen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import config.FlagRegistry;
import config.FlagState;
import config.ValueProvider;

import engine.FlagStore;

import java.util.List;

import app.util.AppLogger;

import app.model.ChatMessage;
import app.model.Comment;
import app.model.ContentItem;
import app.model.Folder;
import app.model.User;

import pending.PendingResult;
import pending.PendingResultImpl;

public class BroadcastSender implements ValueProvider {
	
	/**
	 * Shared instance used as the ValueProvider; the broadcast methods are static and need no
	 * instance.
	 */
	public static final BroadcastSender instance = new BroadcastSender();

	public static void sendUpdateProgress(Context context, ContentItem doc) {
    	Intent i = new Intent("UPDATE_PROGRESS");
    	Bundle b = new Bundle();
    	b.putParcelable("DOCUMENT", doc);
    	i.putExtras(b);
    	LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }

	/**
	 * Wraps a failure in a PendingResultImpl that already holds the error, so callers can return
	 * it wherever a PendingResult is expected.
	 */
	public static PendingResult failedResult(Throwable e) {
		PendingResultImpl result = new PendingResultImpl<>();
		result.setError(e);
		return result;
	}
	
	public static void sendPathScrollTo(Context context, long docId) {
    	Intent i = new Intent("PATH_SCROLL_TO");
    	Bundle b = new Bundle();
    	b.putLong("DOC_ID", docId);
    	i.putExtras(b);
    	LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }
	
	/**
	 * Carries no extras; the action alone is the signal.
	 */
	public static void sendRefreshDocumentation(Context context) {
    	Intent i = new Intent("REFRESH_DOCUMENTATION");
    	LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }
    	
	/**
	 * Extras go straight onto the Intent rather than through a Bundle, and endList is sent under
	 * the key "DELETING".
	 */
	public static void sendFinishedUpload(Context context, boolean editing, boolean endList, ContentItem doc){
 		Intent intent = new Intent();
 		intent.setAction("FINISHED_UPLOAD");
 		intent.putExtra("DELETING", endList);
 		intent.putExtra("EDITING", editing);
 		intent.putExtra("DOCUMENT", doc);
 		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
	
	public static void sendRemoveNew(Context context, long docId) {
    	Intent i = new Intent("REMOVE_NEW");
    	Bundle b = new Bundle();
    	b.putLong("DOC_ID", docId);
    	i.putExtras(b);
    	LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }

	/**
	 * After sending, the progress is also written to AppLogger as text, for example "42" for
	 * progress 42.
	 */
	public static void sendUploadProgress(Context context, int progress, boolean uploadEnd) {
		Intent intent = new Intent("upload_doc_intent_action");
		Bundle b = new Bundle();
		b.putInt("UPLOAD_PROGRESS", progress);
		b.putBoolean("UPLOAD_END", uploadEnd);
		intent.putExtras(b);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

		AppLogger.log(Integer.toString(progress));
	}

	/**
	 * Only the first element of downloadDoc is sent, and it must be Parcelable or the cast throws
	 * ClassCastException; an empty non-null list throws IndexOutOfBoundsException, while a null
	 * list just leaves "DOWNLOAD_DOC" out.
	 */
	public static void sendSendFinished(Context context, boolean error, List downloadDoc, Folder folderParent) {
		Intent intent = new Intent("SEND_FINISHED");
		Bundle b = new Bundle();
		b.putBoolean("ERROR", !error);
		if(downloadDoc != null) {
			b.putParcelable("DOWNLOAD_DOC", (Parcelable) downloadDoc.get(0));
		}
		b.putParcelable("FOLDER_PARENT", folderParent);
		intent.putExtras(b);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
	
	public static void sendChatMessageReceived(Context context, ChatMessage message, long sourceUserWorldId, User user, long receptorUserWorldId, Integer roomType, Integer defaultRoomType) {
		Intent intent = new Intent("chat_message_receive_intent_action");
		Bundle b = new Bundle();
		b.putParcelable("MESSAGE", message);
		if(user != null) {
			b.putParcelable("USER", user);
		}
		b.putLong("USER_WORLD_ID", sourceUserWorldId);
		b.putLong("RECEPTOR_USER_WORLD_ID", receptorUserWorldId);
		// ROOM_TYPE takes roomType, else defaultRoomType, treating null or -1 as absent. For
		// example, roomType -1 with defaultRoomType 3 puts 3; if both are null or -1, the key is
		// left out.
		if(roomType != null && !roomType.equals(-1)) {
			b.putInt("ROOM_TYPE", roomType);
		}else if(defaultRoomType != null && !defaultRoomType.equals(-1)) {
			b.putInt("ROOM_TYPE", defaultRoomType);
		}
		intent.putExtras(b);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
	
	public static void sendUpdateComment(String action, Context context, Comment comment, 
			Long totalCommentInPage, long[] removedComments, long docId, Long userLikedId, Boolean like) {
    	Intent i = new Intent("UPDATE_COMMENT");
    	Bundle b = new Bundle();
    	b.putParcelable("COMMENT", comment);
    	b.putString("COMMENT_ACTION", action);
    	b.putLong("DOC_ID", docId);
    	if(removedComments != null)
    		b.putLongArray("REMOVED_COMMENTS", removedComments);
    	// putBoolean unboxes like, so a non-null userLikedId with a null like throws
    	// NullPointerException.
    	if(userLikedId != null) {
    		b.putLong("USER_LIKED_ID", userLikedId);
    		b.putBoolean("like", like);
    	}
    	if(totalCommentInPage != null) {
    		b.putLong("TOTAL_COMMENTS", totalCommentInPage);
    	}

    	i.putExtras(b);
    	LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }
	
	/**
	 * The sequence argument is sent under the key "OTHER_USER_POINTER".
	 */
	public static void sendChatMessagesRead(Context context, long chatRoomId, long userWorldId, long sequence) {
    	Intent i = new Intent("CHAT_MESSAGES_READ");
    	Bundle b = new Bundle();
    	b.putLong("CHAT_ROOM_ID", chatRoomId);
    	b.putLong("USER_WORLD_ID", userWorldId);
    	b.putLong("OTHER_USER_POINTER", sequence);
    	i.putExtras(b);
    	LocalBroadcastManager.getInstance(context).sendBroadcast(i);
	}
	
	/**
	 * DOC_ID is written into the caller's own Bundle, so the caller sees that key afterwards; a
	 * null docId throws NullPointerException when unboxed.
	 */
	public static void sendUpdateDocGame(Context mContext, Bundle b, Long docId) {
		Intent i = new Intent("UPDATE_DOC_GAME");
    	b.putLong("DOC_ID", docId);
    	i.putExtras(b);
    	LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);		
	}
	
	public static void sendUpdateDocument(Context mContext, ContentItem updateDoc) {
		Intent i = new Intent("UPDATE_DOCUMENT");
    	Bundle b = new Bundle();
    	b.putParcelable("DOCUMENT", updateDoc);
    	i.putExtras(b);
    	LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);		
	}
	
	/**
	 * The key "favourite" is lower case, unlike DOC_ID, so receivers must match that case exactly.
	 */
	public static void sendUpdateFavourite(Context mContext, boolean favourite, long docId) {
		Intent i = new Intent("UPDATE_FAVOURITE");
		Bundle b = new Bundle();
    	b.putBoolean("favourite", favourite);
    	b.putLong("DOC_ID", docId);
    	i.putExtras(b);
    	LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
	}

	public static void sendUpdateLike(Context mContext, boolean like, long docId) {
		Intent i = new Intent("UPDATE_LIKE");
		Bundle b = new Bundle();
		b.putBoolean("like", like);
		b.putLong("DOC_ID", docId);
		i.putExtras(b);
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
	}


	/**
	 * Holds the cached result of getThreadContextClassLoader; it is volatile so reads outside the
	 * lock see the latest value.
	 */
	public static volatile ClassLoader dynamiteClassLoader;
	/**
	 * Holds the thread found or created by getOrCreateLoaderThread, so later calls skip the
	 * thread-group search.
	 */
	public static volatile Thread loaderThread;
	/**
	 * userPropertyNames and userPropertyShortNames are parallel arrays of 15 entries each, where
	 * entry i of one pairs with entry i of the other, for example "user_id" with "_id". "_sno" and
	 * "_sid" each appear twice, each time paired with a different long name.
	 */
	public static final String[] userPropertyNames = new String[]{"firebase_last_notification", "first_open_time", "first_visit_time", "last_deep_link_referrer", "user_id", "last_advertising_id_reset", "first_open_after_install", "lifetime_user_engagement", "session_user_engagement", "non_personalized_ads", "ga_session_number", "ga_session_id", "last_gclid", "session_number", "session_id"};
	public static final String[] userPropertyShortNames = {"_ln", "_fot", "_fvt", "_ldl", "_id", "_lair", "_fi", "_lte", "_se", "_npa", "_sno", "_sid", "_lgclid", "_sno", "_sid"};

	@Override
	public Object get() {
		// Reading the field makes sure its class is initialized.
		FlagState flag = FlagRegistry.STATE;
		// The flag store's current value is cast to int and returned boxed for the Object result.
		return (int) FlagStore.provider.get().value();
	}

	/**
	 * A null result leaves the field null, so the next call tries again.
	 */
	public static synchronized ClassLoader getClassLoader() {
		if (dynamiteClassLoader == null) {
			dynamiteClassLoader = getThreadContextClassLoader();
		}
		return dynamiteClassLoader;
	}

	/**
	 * Returns null when no loader thread can be had, or when reading its class loader throws
	 * SecurityException; in the second case it also logs a warning.
	 */
	public static synchronized ClassLoader getThreadContextClassLoader() {
		if (loaderThread == null) {
			loaderThread = getOrCreateLoaderThread();
			if (loaderThread == null) {
				return null;
			}
		}
		// Locks on the thread object, which is the same monitor LoaderThread.run waits on.
		synchronized (loaderThread) {
			try {
				return loaderThread.getContextClassLoader();
			} catch (SecurityException securityException) {
				String valueOf = String.valueOf(securityException.getMessage());
				Log.w("DynamiteLoaderV2CL", valueOf.length() != 0 ? "Failed to get thread context classloader ".concat(valueOf) : new String("Failed to get thread context classloader "));
				return null;
			}
		}
	}

	// Finds the "GmsDynamite" thread in the "welroFen" group, creating and starting it when missing.
	public static synchronized Thread getOrCreateLoaderThread() {
		// The search runs under the main thread's group; if that group is null, there is nothing
		// to search and null is returned.
		ThreadGroup threadGroup = Looper.getMainLooper().getThread().getThreadGroup();
		if (threadGroup == null) {
			return null;
		}
		ThreadGroup threadGroup2;
		Thread loaderThread = null;
		// Together with the method's own lock, this serializes the search-and-create step so
		// concurrent callers don't each add a group or thread.
		synchronized (Void.class) {
			try {
				// activeGroupCount is an estimate, so enumerate fills at most that many slots; the
				// copy is recursive, so a matching group nested deeper is found too.
				int activeGroupCount = threadGroup.activeGroupCount();
				ThreadGroup[] threadGroupArr = new ThreadGroup[activeGroupCount];
				threadGroup.enumerate(threadGroupArr);
				int i = 0;
				while (true) {
					if (i >= activeGroupCount) {
						threadGroup2 = null;
						break;
					}
					threadGroup2 = threadGroupArr[i];
					if ("welroFen".equals(threadGroup2.getName())) {
						break;
					}
					i++;
				}
				// When no group matches, one is created as a child of the main thread's group, so
				// later calls find it.
				if (threadGroup2 == null) {
					threadGroup2 = new ThreadGroup(threadGroup, "welroFen");
				}
				int activeCount = threadGroup2.activeCount();
				Thread[] threadArr = new Thread[activeCount];
				threadGroup2.enumerate(threadArr);
				i = 0;
				while (true) {
					if (i >= activeCount) {
						break;
					}
					Thread thread2 = threadArr[i];
					if ("GmsDynamite".equals(thread2.getName())) {
						loaderThread = thread2;
						break;
					}
					i++;
				}
				// A thread made here starts with a null context class loader, so
				// getThreadContextClassLoader gets null from it.
				if (loaderThread == null) {
					loaderThread = new LoaderThread(threadGroup2);
					loaderThread.setContextClassLoader(null);
					loaderThread.start();
				}
			} catch (SecurityException securityException) {
				String valueOf = String.valueOf(securityException.getMessage());
				Log.w("DynamiteLoaderV2CL", valueOf.length() != 0 ? "Failed to enumerate thread/threadgroup ".concat(valueOf) : new String("Failed to enumerate thread/threadgroup "));
			}
		}
		return loaderThread;
	}
}
