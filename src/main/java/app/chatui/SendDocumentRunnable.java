package app.chatui;

import com.zenmeren.wikiquiz.chat.ChatActivity;
import points.PointsResponse;

/**
 * This class is used to notify the upload sheet that a document
 * upload has finished while chatting.
 *
 * <p>See the {@link ChatActivity} definition
 * and its usage(s) for more details.
 *
 * @see Runnable
 */
public final class SendDocumentRunnable implements Runnable {

    public final ChatActivity chatActivity;
    public final PointsResponse document;

    public SendDocumentRunnable(ChatActivity activity, PointsResponse result) {
        chatActivity = activity;
        document = result;
    }

    @Override
    public final void run() {
        ChatActivity activity = chatActivity;
        PointsResponse result = document;
        // Reports the finished upload with its uploaded file to the upload sheet.
        activity.uploadSheet.onUploadFinished(0, true, result.attachment);
    }
}
