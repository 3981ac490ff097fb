/*
 * Shows a list of friend rows in a RecyclerView, turning each User entry of the given list into a
 * row with name, group, avatar, following tag and status icons. onCreateViewHolder inflates a
 * fixed-height row and wraps it in FriendViewHolder, which styles the views once. onBindViewHolder
 * then fills those views for each position. The colour settings and the session are read once at
 * construction and shared by every row, and tapping a row reports the User last bound to it to the
 * OnFriendClickListener.
 */
package app.lists;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.identity.UserIdentity;
import app.model.CurrentColorRecord;
import app.model.User;
import app.model.UserSession;
import app.timepicker.UserAvatarWithLevelView;
import app.ui.AppFonts;
import app.ui.TranslationUtils;
import app.util.DimensionUtils;
import app.util2.StringUtils;

import com.iseazy.esgapp.R;

import java.util.List;

public final class FriendsAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Read once in the constructor, and its colour value tints the following label of every row
     * created later, so a colour change after construction does not reach this adapter.
     */
    public CurrentColorRecord settings;
    /**
     * May be null and every use checks for that; a null session means rows get no click handler
     * and avatars get no level.
     */
    public UserSession config;
    /**
     * Kept by reference, so getItemCount and binding see the caller's current list; entries that
     * are not User are counted but left unbound.
     */
    public List<? extends UserIdentity> friends;
    public OnFriendClickListener listener;

    public FriendsAdapter2(Context context, List<? extends UserIdentity> friends, OnFriendClickListener listener) {
        this.context = context;
        this.settings = CurrentColorRecord.findCurrent();
        this.config = UserSession.getCurrent();
        this.friends = friends;
        this.listener = listener;
    }


    public final class FriendViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        /**
         * Set by onBindViewHolder and read by the click handler at tap time, so a recycled row
         * reports the user it shows now rather than the first one it showed.
         */
        public User user;
        public TextView followingLabel;
        public TextView nameLabel;
        public TextView groupLabel;
        public UserAvatarWithLevelView avatar;

        public ImageView chatNotificationIcon;
        public ImageView connectedIcon;
        public View notificationContainer;
        /** The adapter that made this row. */
        public final FriendsAdapter2 adapter = FriendsAdapter2.this;

        public FriendViewHolder(View view) {
            super(view);
            this.avatar = new UserAvatarWithLevelView((View) view.findViewById(R.id.view_item_friend_user_image));
            TextView textView = (TextView) view.findViewById(R.id.tv_following);
            this.followingLabel = textView;
            textView.setTypeface(AppFonts.getInstance().mediumTypeface);
            this.followingLabel.setTextColor(FriendsAdapter2.this.settings.getColorValue());
            this.nameLabel = (TextView) view.findViewById(R.id.tv_item_friend_name_surname);
            this.nameLabel.setTypeface(AppFonts.getInstance().boldTypeface);
            TextView textView2 = (TextView) view.findViewById(R.id.tv_item_friend_user_group);
            this.groupLabel = textView2;
            textView2.setTypeface(AppFonts.getInstance().regularTypeface);
            this.itemView = view;
            view.setBackgroundColor(-1);
            // A row reacts to taps only when a session exists and allows showing another user's
            // profile; otherwise no listener is attached at all.
            if (FriendsAdapter2.this.config != null && FriendsAdapter2.this.config.showsOpponentProfile()) {
                this.itemView.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View view) {
                        FriendsAdapter2.this.listener.onFriendClick(user);
                    }
                });
            }
            this.chatNotificationIcon = (ImageView) view.findViewById(R.id.iv_friend_chat_notification);
            this.connectedIcon = (ImageView) view.findViewById(R.id.iv_connected);
            this.notificationContainer = view.findViewById(R.id.container_item_chat_list_notification);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int newIndex) {
        UserIdentity item_object = this.friends.get(newIndex);
        // Entries that are not User return early, leaving whatever the recycled row last showed.
        if (!(item_object instanceof User)) {
            return;
        }
        User friend = (User) item_object;
        FriendViewHolder holder_cast = (FriendViewHolder) holder;

        holder_cast.user = friend;
        holder_cast.followingLabel.setText(TranslationUtils.getTranslation(R.string.TR_SIGUIENDO));
        // isFollowing is unboxed here, so it must not return null for a bound user.
        holder_cast.followingLabel.setVisibility(holder_cast.user.isFollowing().booleanValue() ? View.VISIBLE : View.GONE);
        if (holder_cast.user.counter != 0) {
            holder_cast.chatNotificationIcon.setVisibility(View.VISIBLE);
        } else {
            holder_cast.chatNotificationIcon.setVisibility(View.GONE);
        }
        // The notification container is always hidden in this list; only the chat icon signals a
        // non-zero counter.
        holder_cast.notificationContainer.setVisibility(View.GONE);

        holder_cast.groupLabel.setText(holder_cast.user.categoryTitle);
        // A null connection state counts as offline, so the icon shows only for an explicit true.
        holder_cast.connectedIcon.setVisibility((holder_cast.user.isConnected() == null || !holder_cast.user.isConnected()) ? View.GONE : View.VISIBLE);
        // The level badge is drawn only when the session has a pending quiz and the user has a
        // level; every other case passes a null level and false.
        if (this.config != null && this.config.hasPendingQuiz() && holder_cast.user.getLevel() != null) {
            holder_cast.avatar.bindAvatar(this.context, holder_cast.user.getIcon(), holder_cast.user.getLevel(), true);
        } else {
            holder_cast.avatar.bindAvatar(this.context, holder_cast.user.getIcon(), null, false);
        }
        if (StringUtils.isEmpty(holder_cast.user.getName()) && StringUtils.isEmpty(holder_cast.user.getSurname())) {
            if (StringUtils.isEmpty(holder_cast.user.getFullName())) {
                holder_cast.nameLabel.setVisibility(View.GONE);
            } else {
                holder_cast.nameLabel.setText(holder_cast.user.getFullName());
                holder_cast.nameLabel.setVisibility(View.VISIBLE);
            }
        } else {
            // Missing parts become empty strings and the format keeps its space, so the name Lee
            // with no surname shows "Lee ", and a surname alone gets a leading space.
            Object[] obj = new Object[2];
            obj[0] = !StringUtils.isEmpty(holder_cast.user.getName()) ? holder_cast.user.getName() : "";
            String surname;
            if (!StringUtils.isEmpty(holder_cast.user.getSurname())) {
                surname = holder_cast.user.getSurname();
            } else {
                surname = "";
            }
            obj[1] = surname;
            holder_cast.nameLabel.setText(String.format("%s %s", obj));
            holder_cast.nameLabel.setVisibility(0);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching it gives RecyclerView.LayoutParams, which
        // the cast below relies on.
        View rowItem = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend, parent, false);
        RecyclerView.ViewHolder holder = new FriendViewHolder(rowItem);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) rowItem.getLayoutParams();
        // Every row is forced to the same height of 93 converted by DimensionUtils.toPixels,
        // whatever the layout says; viewType is ignored because there is only one row kind.
        params.height = DimensionUtils.toPixels(93);
        rowItem.setLayoutParams(params);
        return holder;
    }

    @Override
    public final int getItemCount() {
        return this.friends.size();
    }
}
