package app.chatui;

import com.zenmeren.wikiquiz.chat.ChatActivity;
import f9.DocumentUploadRequest;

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
    public final DocumentUploadRequest document;

    public SendDocumentRunnable(ChatActivity activity, DocumentUploadRequest result) {
        chatActivity = activity;
        document = result;
    }

    @Override
    public final void run() {
        ChatActivity activity = chatActivity;
        DocumentUploadRequest result = document;
        // Reports the finished upload with its uploaded file to the upload sheet.
        activity.uploadSheet.onUploadFinished(0, true, result.uploadedFile);
    }
}
