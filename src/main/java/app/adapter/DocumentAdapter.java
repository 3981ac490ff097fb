package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.contracts.FullListener;
import app.socket.SocketCallback;
import app.socket.SocketHelper;
import app.document.DocumentNavigator;
import app.model.ContentItem;
import app.model.GameSection;
import app.model.GameSettings;
import app.model.QuizSession;
import app.model.UserSession;
import app.ui.Navigator;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.esgapp.R;
import content.ContentType;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter for document rows; each row's view type comes from its content type, read-only mode
 * and the completion state of its first game, exam or poll.
 */
public abstract class DocumentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_CONTENT = 9;
    private static final int VIEW_TYPE_GAME = 10;
    private static final int VIEW_TYPE_EXAM = 11;
    private static final int VIEW_TYPE_DOCUMENT = 13;

    public final boolean isReadOnly;

    public Context context;
    public FullListener listener;
    public ArrayList items;
    public SocketHelper socketHelper;

    public int position;

    public String filterText;

    /**
     * Starts with no selected position (-1), an empty list and no filter text; read-only mode is
     * fixed for the adapter's lifetime.
     */
    public DocumentAdapter(Context context, FullListener itemListener, boolean isReadonly) {
        this.context = context;
        this.listener = itemListener;
        this.position = -1;
        this.items = new ArrayList<>();
        this.filterText = null;
        this.isReadOnly = isReadonly;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int position) {
        // Row ids come from the document id, so two documents with the same id share one stable
        // id.
        return ((ContentItem) items.get(position)).getId();
    }

    /**
     * Returns 10, 11 or 9 only when not read-only, the first linked game, entry or poll is
     * complete or the folder is owned, and the parent folder does not flag the document.
     */
    @Override
    public final int getItemViewType(int position) {
        ContentItem document = (ContentItem) items.get(position);
        // Stays false for documents with no folder, so only completion or ownership matters for
        // them.
        boolean isFlaggedByParent = Boolean.valueOf(false);
        if (document.getFolder() != null) {
            isFlaggedByParent = document.isFlagged(document.getFolder().getParentId());
        }
        // Some content types fall through to the exam check and then to the poll check
        checkPoll:
        {
            // Ordinal 9 tries the game check and, failing it, falls on to the exam check; ordinal
            // 10 goes straight to the exam check; ordinal 11 skips to the poll check.
            switch (ContentType.fromString(document.getType()).ordinal()) {
                case 9:
                    if (!isReadOnly) {
                        if (document.getOwnGames().size() != 0) {
                            GameSettings game = (GameSettings) document.getOwnGames().get(0);
                            if ((((Boolean) game.values.get(game.schema.isComplete)) ||
                                    (document.getFolder() != null && document.getFolder().isOwned()))
                                    && !isFlaggedByParent) {
                                return VIEW_TYPE_GAME;
                            }
                        }
                    }
                    break;
                case 10:
                    break;
                case 11:
                    break checkPoll;
                case 15:
                    // These ordinals map to fixed view types and skip every completion check.
                    return 0;
                case 16:
                    return 16;
                case 17:
                    return 15;
                case 18:
                    return 14;
                default:
                    // Any other content type is shown as a plain document.
                    return VIEW_TYPE_DOCUMENT;
            }
            // Reached only from ordinals 9 and 10; an empty entry list skips to the poll check.
            if (!isReadOnly) {
                if (document.getOwnTests().size() != 0) {
                    QuizSession entrySettings = (QuizSession) document.getOwnTests().get(0);
                    if (((Boolean) entrySettings.values.get(entrySettings.schema.isComplete) ||
                            (document.getFolder() != null && document.getFolder().isOwned()))
                            && !isFlaggedByParent) {
                        return VIEW_TYPE_EXAM;
                    }
                }
            }
        }
        // Last check for ordinals 9, 10 and 11; if it fails the row is a plain document.
        if (!isReadOnly) {
            if (document.getPolls().size() != 0) {
                GameSection poll = (GameSection) document.getPolls().get(0);
                if (((Boolean) poll.values.get(poll.schema.isComplete) ||
                        (document.getFolder() != null && document.getFolder().isOwned()))
                        && !isFlaggedByParent) {
                    return VIEW_TYPE_CONTENT;
                }
            }
        }
        return VIEW_TYPE_DOCUMENT;
    }

    public class DocumentHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public ImageView typeIcon;
        public View container;
        public ImageView progressIcon;
        public TextView durationText;

        public DocumentHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_item_document_name);
            typeIcon = (ImageView) itemView.findViewById(R.id.img_item_document_icon_type);
            container = itemView.findViewById(R.id.item_document);
            progressIcon = (ImageView) itemView.findViewById(R.id.iv_progress);
            durationText = (TextView) itemView.findViewById(R.id.tv_item_document_duration);
        }
    }

    public final class PlaceholderHolder extends RecyclerView.ViewHolder {

        protected PlaceholderHolder() {
            super(null);
        }
    }

    public final class HeaderHolder extends RecyclerView.ViewHolder {

        protected HeaderHolder() {
            super(null);
        }
    }

    public final class FooterHolder extends RecyclerView.ViewHolder {

        protected FooterHolder() {
            super(null);
        }
    }

    public final class ContentHolder extends DocumentAdapter.DocumentHolder {

        protected ContentHolder() {
            super(null);
        }
    }

    public final class PollHolder extends DocumentAdapter.DocumentHolder {

        protected PollHolder() {
            super(null);
        }
    }

    public final class GameHolder extends DocumentAdapter.DocumentHolder {

        protected GameHolder() {
            super(null);
        }
    }

    /**
     * True for the three view types that mark a complete or owned game, exam or poll row.
     */
    public final boolean isContentType(int viewType) {
        return viewType == VIEW_TYPE_GAME
                || viewType == VIEW_TYPE_EXAM
                || viewType == VIEW_TYPE_CONTENT;
    }

    /**
     * Replaces the contents in place; no notify call is made, so the caller must refresh the view.
     */
    public final void setItems(List<ContentItem> newList) {
        items.clear();
        items.addAll(newList);
    }

    /**
     * A game or poll whose first item has no questions opens straight as an individual game, after
     * being marked in progress and viewing; everything else opens through the document navigator.
     */
    public void openItem(ContentItem item, int position, Integer folderId, String documentName) {
        if ((item.getContentType().equals(ContentType.GAME)
                && item.getOwnGames().size() > 0
                && ((GameSettings) item.getOwnGames().get(0)).getNumQuestions() <= 0)
                || (item.getContentType().equals(ContentType.POLL)
                && item.getPolls().size() > 0
                && ((GameSection) item.getPolls().get(0)).getNumQuestions() <= 0)) {
            WikiQuizApplication.appComponent.setInProgress(context, item);
            WikiQuizApplication.appComponent.startViewing(context, item);

            Navigator.openIndividualGame(item, null, context, false, false, false, false, false);
        } else {
            // The listener is cast to SocketCallback, so it must implement that interface when
            // this branch runs.
            socketHelper.addListener((SocketCallback) listener);

            DocumentNavigator.openDocumentChecked(context,
                    item,
                    this.position,
                    0,
                    folderId,
                    false,
                    null,
                    false,
                    false, false);
        }
    }

    /**
     * The status icon shows only when the current session's owner flag is true; otherwise it is
     * hidden.
     */
    public final void updateStatusIcon(DocumentHolder holder, ContentItem document) {
        if (UserSession.getCurrent().getOwnerId() == true) {
            // Blocked access is checked before completion, so a blocked, completed document gets
            // the blocked drawable.
            if (document.isAccessBlocked()) {
                holder.progressIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_completed_32));
            } else if (document.isCompleted()) {
                holder.progressIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_in_process_32));
            } else {
                holder.progressIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_not_attempted_32));
            }
            holder.progressIcon.setVisibility(View.VISIBLE);
        } else {
            holder.progressIcon.setVisibility(View.GONE);
        }
    }
}
