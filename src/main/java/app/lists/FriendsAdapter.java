/*
 * Shows users as RecyclerView rows, and each holder binds one User from friends. The constructor
 * flags set the row style: challengeMode reveals the win and loss counters, shows rank and points,
 * and routes row taps to starting a challenge, while otherwise the category title is shown. Taps
 * are sent on by the row's tag string, which the holder constructor sets when the session shows
 * opponent profiles and bind sets in challenge mode. The session and colour record are read once,
 * when the adapter is created.
 */
package app.lists;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.esgapp.R;

import app.analytics.AnalyticsTracker;
import app.model.CurrentColorRecord;
import app.model.User;
import app.model.UserSession;
import app.timepicker.UserAvatarWithLevelView;
import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.Navigator;
import app.ui.TranslationUtils;
import app.util2.StringUtils;
import gameui.GameSession;

import java.util.ArrayList;
import java.util.List;

public class FriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

	public List<User> friends;
    public UserSession session;
    public Context context;
    /**
     * Looked up once per adapter, so every holder uses the colours current at construction.
     */
    public CurrentColorRecord settings= CurrentColorRecord.findCurrent();

    /**
     * Decides whether an OPEN_PROFILE tap opens a chat with the user or their profile.
     */
    public boolean fromChat;
    public boolean challengeMode;

    public FriendsAdapter(Context context, boolean inCHatActivity, boolean challengeMode){
    	this.context = context;
    	friends = new ArrayList<>();
    	this.session=UserSession.getCurrent();
		fromChat = inCHatActivity;
		this.challengeMode = challengeMode;
    }

	public class FriendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public User user;
        public TextView nameText;
        public TextView groupText;
        public UserAvatarWithLevelView avatar;
		public TextView messageCountText;
		public ImageView connectedIcon;
		public ImageView chatNotificationIcon;
		public TextView followingText;
		public View containerChallenge;
		public View notificationContainer;
		public TextView winsText;
		public TextView losesText;
		public View root;


		public FriendViewHolder(View view){
        	super(view);
        	
        	avatar = new UserAvatarWithLevelView(view.findViewById(R.id.view_item_friend_user_image));
			containerChallenge = view.findViewById(R.id.container_challenge);
			winsText = (TextView) view.findViewById(R.id.tv_item_challenge_win);
			losesText = (TextView) view.findViewById(R.id.tv_item_challenge_lose);
			// Counter visibility is set once per holder at creation, from challengeMode's value at
			// that moment, not on each bind.
			containerChallenge.setVisibility(challengeMode ? View.VISIBLE : View.GONE);
			winsText.setTypeface(AppFonts.getInstance().mediumTypeface);
			losesText.setTypeface(AppFonts.getInstance().mediumTypeface);

			followingText = (TextView) view.findViewById(R.id.tv_following);
			followingText.setTypeface(AppFonts.getInstance().mediumTypeface);
			followingText.setTextColor(settings.getColorValue());

			nameText = (TextView) view.findViewById(R.id.tv_item_friend_name_surname);
			nameText.setTypeface(AppFonts.getInstance().boldTypeface);
			groupText = (TextView) view.findViewById(R.id.tv_item_friend_user_group);
			groupText.setTypeface(AppFonts.getInstance().regularTypeface);

			root = view;

			view.setBackgroundColor(-1);
			// The profile tag and listener are wired here only when the session allows it; in
			// challenge mode, bind later overwrites them with CHALLENGE.
			if(session!=null && session.showsOpponentProfile()){
				root.setTag("OPEN_JUST_PROFILE");
				root.setOnClickListener(this);
			}

            chatNotificationIcon = (ImageView)root.findViewById(R.id.iv_friend_chat_notification);
			connectedIcon = (ImageView) root.findViewById(R.id.iv_connected);

			messageCountText = (TextView)root.findViewById(R.id.tv_item_chat_list_message_number);
			messageCountText.setTypeface(AppFonts.getInstance().regularTypeface);
			messageCountText.setBackground(DrawableUtils.buttonBackground(settings.getTextColorValue(), Color.TRANSPARENT, 300) );
			notificationContainer = root.findViewById(R.id.container_item_chat_list_notification);
		}

        @SuppressLint("StringFormatInvalid")
        public final void bind(){
			followingText.setText(TranslationUtils.getTranslation(R.string.TR_SIGUIENDO));
			followingText.setVisibility( (user.isFollowing() ? View.VISIBLE : View.GONE) );

			// A zero counter hides the chat notification icon; otherwise the count is written and
			// the icon shown. The notification container is hidden after this in both cases.
			if(user.counter != 0) {
                messageCountText.setText( String.format("%s",user.counter) );
                chatNotificationIcon.setVisibility(View.VISIBLE);
            }
            else {
                chatNotificationIcon.setVisibility(View.GONE);
            }
            notificationContainer.setVisibility(View.GONE);

        	// A null win or loss count displays as 0.
        	winsText.setText(Integer.toString(user.getChallengeWins() == null ? 0 : user.getChallengeWins()));
        	losesText.setText(Integer.toString(user.getChallengeLosses() == null ? 0 : user.getChallengeLosses()));

            if(challengeMode){

            	StringBuilder text = new StringBuilder();
            	// Example: rank 3 with points gives "#3 · " followed by the translated points
            	// text. A null or non-positive rank leaves only the points, without the separator.
            	if(user.getRank() != null && user.getRank() > 0) {
					text.append("#").append(user.getRank());
				}	
				if(user.getPoints() != null) {
					if(text.length()!=0) text.append(" \u00B7 ");
					text.append(String.format(TranslationUtils.getTranslation(R.string.TR_X_PUNTOS),user.getPoints()));
				}	

				groupText.setText(text.toString());
	            // The tag and listener are set on every bind in this mode, so each recycled row
	            // carries CHALLENGE.
	            root.setTag("CHALLENGE");
	            root.setOnClickListener(this);
            }else{
            	// An empty category clears the text the recycled view held before.
            	if(!StringUtils.isEmpty(user.categoryTitle)){
            		groupText.setText(user.categoryTitle);
            	}else{
            		groupText.setText("");
            	}
            }

			connectedIcon.setVisibility(user.isConnected() != null && user.isConnected() ? View.VISIBLE : View.GONE);

        	// The level badge appears only when a quiz is pending and the level is known;
        	// otherwise the avatar binds with no level.
        	if(session != null && session.hasPendingQuiz() && user.getLevel() != null){
				avatar.bindAvatar(context, user.getIcon(), user.getLevel(), true);
			}else{
				avatar.bindAvatar(context, user.getIcon(), null, false);
			}
        	
        	// With neither name nor last name, the display name is used, and the view is hidden if
        	// that is empty too. Otherwise a missing part becomes an empty string, so a name alone
        	// is shown followed by a space.
        	if(StringUtils.isEmpty(user.getName()) && StringUtils.isEmpty(user.getLastName())){
				if(!StringUtils.isEmpty(user.getDisplayName())){
					nameText.setText(user.getDisplayName());
					nameText.setVisibility(View.VISIBLE);
				}else{
					nameText.setVisibility(View.GONE);
				}
        	}else{
        		String nombre  = StringUtils.isEmpty(user.getName())? "":user.getName();
        		String apellido  = StringUtils.isEmpty(user.getLastName())? "":user.getLastName();
        		
        		nameText.setText(String.format("%s %s",nombre,apellido));
        		nameText.setVisibility(View.VISIBLE);
        	}
        }

		@Override
		public final void onClick(View view){
			// A listener is attached only after a tag is set, so each tapped row carries one.
			String tag = view.getTag().toString();

			switch(tag) {
				// Logs an analytics event, then opens a chat with this single user, or the user's
				// profile when fromChat is set.
				case "OPEN_PROFILE":
					AnalyticsTracker.getInstance().dispatchEvent("PROFILE", "ACCESS", "FRIENDS");
					if(!fromChat){
							ArrayList<User> list = new ArrayList<>();
							list.add(user);
							Navigator.openChatForUsers(context, list, true);
					}else {
						Navigator.openProfileWithChat((Activity) context, user.getId(), false, null, false);
					}
					break;
				case "CHALLENGE":
					GameSession.instance.progress = user;
					Navigator.openSelectPlayCategory((Activity) context);
					break;
				case "OPEN_JUST_PROFILE":
					// An unknown tag matches no case and does nothing.
					Navigator.openProfileWithChat((Activity) context, user.getId(), false, null, false);
			}
	    }
   }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType){
		View view= android.view.LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_friend, viewGroup, false);
		FriendViewHolder viewHolder = new FriendViewHolder(view);
		return viewHolder;
    }

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position){
        // bind reads the holder's user field, so it must be set before the call.
        User user = friends.get(position);
        FriendViewHolder friendViewHolder = (FriendViewHolder)viewHolder;
        friendViewHolder.user = user;
        friendViewHolder.bind();
	}

	@Override
	public int getItemCount(){
		return friends.size();
	}

	/**
	 * Redraws every row from the current friends list without reloading it.
	 */
	public void refresh() {
		notifyDataSetChanged();
	}

}
