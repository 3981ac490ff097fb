/*
 * Lists share links, each with share, edit and delete actions, in a RecyclerView whose links list
 * is filled by its owner. Each bind reads one ShareLink and wires its buttons to the controller
 * held as listener. Share passes the link's share URL to the controller. Edit switches the
 * controller's share-link view into edit mode and fills it from this link. Delete stores the link
 * id as selected and sends an ApiRequest through the controller's activity.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.esgapp.R;

import api.request.ApiRequest;
import api.request.RequestCallback;

import app.base.BaseActivity;
import app.document.ui.ShareLinkController;
import app.model.ShareLink;
import app.ui.ImageLoader2;
import app.ui.SessionManager;
import app.ui.TranslationUtils;
import app.util.NetworkUtils;
import app.util2.StringUtils;

import java.util.ArrayList;

public final class SharedLinksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<ShareLink> links;
    /**
     * Declared as SharedLinksListener, but every button handler casts it to ShareLinkController,
     * so it must be that controller for taps to work.
     */
    public SharedLinksListener listener;
    /**
     * When true, links with an empty name still get a full row, shown as "---".
     */
    public final boolean showEmpty;

    public SharedLinksAdapter(Context context, boolean showEmty, SharedLinksListener listener) {
        this.context = context;
        links = new ArrayList<>();
        this.showEmpty = showEmty;
        this.listener = listener;
    }

    /**
     * Has no methods; it only types the listener field.
     */
    public interface SharedLinksListener {
    }

    @Override
    public int getItemCount() {
        return this.links.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ShareLink link = links.get(position);
        LinkViewHolder holder = (LinkViewHolder) viewHolder;
        // Null links, and unnamed links unless showEmpty is set, are shown as a blank row with no
        // actions.
        if (link != null && (!StringUtils.isEmpty(link.getName()) || showEmpty)) {
            holder.name.setText(StringUtils.isEmpty(link.getName()) ? "---" : link.getName());
            holder.duration.setText(link.getDaysLeftText(context));
            holder.duration.setTextColor(link.getDaysLeftColor(context));
            // Expired means the expiry time is now or already past, and such rows are dimmed to
            // half opacity; a null expiry never counts as expired.
            boolean linkExpired = link.getExpiryDate() != null && link.getExpiryDate().getTime() - System.currentTimeMillis() <= 0;
            if (linkExpired) {
                holder.container.setAlpha(0.5f);
            }

            // Each action icon is loaded through ImageLoader2 under its string key, with a bundled
            // drawable per button as placeholder.
            ImageLoader2.loadImageWithPlaceholder("DOCUMENTATION_BOTTOM_NAVIGATION_SHARE", holder.shareButton, R.drawable.ico_action_share_2);
            ImageLoader2.loadImageWithPlaceholder("DOCUMENTATION_SHARE_DOC_EDIT", holder.editButton, R.drawable.ico_ux_edit_32);
            ImageLoader2.loadImageWithPlaceholder("DOCUMENTATION_SHARE_DOC_DELETE", holder.deleteButton, R.drawable.icon_trash);

            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.shareButton.performHapticFeedback(16, 2);
                    ShareLinkController controller = (ShareLinkController) listener;
                    // The share URL is read from the link's raw values, keyed by the schema's
                    // share-URL column.
                    controller.shareLink((String) link.values.get(link.schema.shareUrlColumn));
                }
            });
            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareLinkController controller = (ShareLinkController) listener;
                    // Edit mode relabels the controller's button and progress text with the update
                    // wording before showing its view and binding this link.
                    controller.editMode = true;
                    controller.updateLinkButton.setText(TranslationUtils.getTranslation(R.string.TR_ACTUALIZAR_ENLACE));
                    controller.creatingLinkText.setText(TranslationUtils.getTranslation(R.string.TR_ACTUALIZANDO_ENLACE));
                    controller.shareLinkView.setVisibility(View.VISIBLE);
                    controller.bindLink(link);
                }
            });
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareLinkController controller = (ShareLinkController) listener;
                    // The id is kept on the controller as the selected link and also used to build
                    // the delete request.
                    long linkId = controller.selectedLinkId = link.getId();
                    Context controllerContext = controller.context;
                    BaseActivity activity = (BaseActivity) controllerContext;
                    NetworkUtils.isConnected(controllerContext);
                    String token = SessionManager.getInstance().getStoredValue();
                    controller.linkNameInput.getText().toString();
                    // The request carries the link id and the stored session token and is sent
                    // through the controller's context, which must be a BaseActivity.
                    activity.executeRequest(new ApiRequest(linkId, token), new RequestCallback(1), (BaseActivity) controller.context);
                }
            });
        } else {
            // Clearing the handlers keeps a recycled blank row from acting on the link it showed
            // before.
            holder.name.setText("");
            holder.duration.setText("");
            holder.shareButton.setOnClickListener(null);
            holder.editButton.setOnClickListener(null);
            holder.deleteButton.setOnClickListener(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shared_links, parent, false);
        return new LinkViewHolder(view);
    }

    /**
     * Looks up the row's views once; container is the part dimmed for expired links.
     */
    public static final class LinkViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView duration;
        public ImageView shareButton;
        public ImageView editButton;
        public ImageView deleteButton;
        public View container;

        public LinkViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_link_name);
            duration = view.findViewById(R.id.tv_link_duration);
            shareButton = view.findViewById(R.id.iv_share_link);
            editButton = view.findViewById(R.id.iv_edit_link);
            deleteButton = view.findViewById(R.id.iv_delete_link);
            container = view.findViewById(R.id.container_share_link_text);
        }
    }
}
