/*
 * Hands a finished service response back to the screen that asked for it, chosen by kind: 0 treats
 * the target as a chat fragment, and any other value treats it as the GDPR legal dialog. On the
 * chat path, only successful responses count, and the action string picks whether rooms, friends
 * or one conversation's users are refreshed. On the dialog path, maintenance and version errors
 * are checked before the action picks which policy text to show. The target's real type must match
 * kind, or the cast throws ClassCastException.
 */
package app.chatui;

import android.view.View;

import app.dialog.LegalDialogGdpr;
import app.host.ChatHost;
import app.model.Conversation;
import app.model.User;
import app.model.UserSession;
import app.requests.RoomsResult;
import app.util.AppLogger;
import app.ui.DialogUtils;
import app.ui.TranslationUtils;
import model.ResponseModel;
import policy.PolicyResult;
import service.ServiceResponse;
import users.UsersResponse;

import com.zenmeren.wikiquiz.chat.ChatFragment;
import com.iseazy.esgapp.R;

import java.util.ArrayList;

public final class ChatResultRunnable implements Runnable{
	public final int kind;//0=chat, otherwise gdpr
	/**
	 * Holds a ChatFragment when kind is 0 and a LegalDialogGdpr otherwise; it is cast in run().
	 */
	public final Object target;
	public final ServiceResponse result;
	/**
	 * Request identifier matched against the case labels. An unmatched value does nothing, and a
	 * null one throws NullPointerException when the switch is reached.
	 */
	public final String action;

	public ChatResultRunnable(Object target, ServiceResponse result, String action, int kind){
		this.kind = kind;
		this.target   = target;
		this.result =  result;
		this.action = action;
	}

	@Override
	public final void run(){
		switch (kind){
			case 0:{
				final ChatFragment fragment=(ChatFragment) target;
				final ServiceResponse serviceResponse=result;
				final String requestId=action;

				// Boolean.TRUE.equals treats a null success flag as failure, so null or failed
				// responses leave the fragment untouched.
				if(serviceResponse!=null && Boolean.TRUE.equals(serviceResponse.success)){
					switch(requestId){
						case "CHAT_ROOMS":
							RoomsResult roomsResult=(RoomsResult)serviceResponse;
							// Clearing and refilling changes the fragment's existing lists in
							// place instead of replacing the references.
							fragment.allChats.clear();
							fragment.allChats.addAll(roomsResult.rooms);

							fragment.userIds.clear();
							fragment.userIds.addAll(roomsResult.roomIds);

							// Unread counts are refreshed only when support is enabled and
							// documentId is -1.
							if(UserSession.getCurrent().isSupportEnabled() && fragment.documentId==-1L){
								fragment.agentUnreadCount= roomsResult.directCount;
								fragment.userUnreadCount= roomsResult.groupCount;
								fragment.updateUnreadBadge();
							}

							fragment.filterChats(false);
							ChatHost host=fragment.host;	if (host !=null){
							host.setTotalUnread(roomsResult.total);}

							// A pending room id, when non-zero, is opened once rooms are loaded
							// and then reset to 0 so the next result does not open it again.
							if(fragment.currentChatRoomId !=0L){
								fragment.openChat(fragment.currentChatRoomId);
								fragment.currentChatRoomId =0L;
							}
							fragment.chatAdapter.notifyDataSetChanged();
							break;
						case "FRIENDS":
							ResponseModel model = (ResponseModel) serviceResponse;
							fragment.users.clear();
							if (model.items != null )
								fragment.users.addAll(model.items);

							// A non-blank search query swaps the search icon for a cross with a
							// mode-0 click listener.
							if (fragment.searchQuery.trim().length() != 0) {
								fragment.searchIcon.setImageResource(R.drawable.ic_cross);
								fragment.searchIcon.setOnClickListener(new SearchClickListener(fragment, 0));
							}

							fragment.filterChats(true);
							break;
						case "GET_USERS":
							UsersResponse response=(UsersResponse)serviceResponse;
							if(response.users.size()>0){
								for(Conversation chat:fragment.displayedChats){
									// Matches only when exactly one user came back, getType2()
									// equals 1, and the chat's first user's long property equals
									// that user's id. The first matching chat gets the new user
									// list, and the loop stops.
									if(response.users.size()==1 && chat.getType2().equals(1) && response.users.get(0).getId()!=null &&
										((User)chat.getUsers().get(0)).getLongProperty() != null && ((User)chat.getUsers().get(0)).getLongProperty().equals(response.users.get(0).getId())){
										chat.getUsers().clear();
										ArrayList<User> users=response.users;
										// Transactional chats also store the users under the
										// chat_users relation value before the relation itself is
										// set.
										if(chat.transactional){chat.setRelationValue("chat_users",users);}
										chat.setRelation(chat.columns.chatUsersRelation, users);
										fragment.chatAdapter.setItems(fragment.displayedChats);
										// The rebuild and scroll are posted to handler6 rather
										// than run inline.
										fragment.handler6.post(new ChatScrollRunnable(fragment));
										break;
									}
								}
							}
							break;
					}
				}
				break;
			}
			default:{
					final LegalDialogGdpr dialog=(LegalDialogGdpr) target;
					final ServiceResponse serviceResponse=result;
					final String requestId=action;
					// A maintenance flag wins over a version error, and either one skips policy
					// handling entirely.
					if(serviceResponse!=null && serviceResponse.serviceUnavailable){
						AppLogger.log("[LegalDialogGdpr] appInMaintenance");
						DialogUtils.showMaintenanceDialog(dialog.context);
					}else if(serviceResponse!=null && serviceResponse.versionError){
						AppLogger.logValue("[LegalDialogGdpr] received version_error: ",Boolean.toString(serviceResponse.versionError));
						DialogUtils.showUpdateDialog(dialog.context);
					}else{
						PolicyResult policyResult;
						switch (requestId){
							case "LEGAL_USER_DATA":
								policyResult = (PolicyResult) serviceResponse;
								if(policyResult!=null && policyResult.success && policyResult.usePolicy!=null){
									dialog.showUserDataPolicy(policyResult.usePolicy);
									
									// A user who already accepted the user-data policy sends
									// consent 0 without seeing the dialog. Others see it with the
									// privacy title, body and checkbox hidden.
									if(UserSession.getCurrent().hasAcceptedUserData()){
										dialog.sendConsent(0);
									}else{
										dialog.privacyPolicyTitle.setVisibility(View.GONE);
										dialog.bodyContainer.setVisibility(View.GONE);
										dialog.gdprCheckBox.setVisibility(View.GONE);
										dialog.showDialog();
									}
								}else{
									// A null or failed result, or one without the policy, closes
									// the dialog and shows a resource-loading error.
									dialog.dismissDialog();
									DialogUtils.showMessage(dialog.context,TranslationUtils.getTranslation(R.string.TR_ERROR_CARGANDO_RECURSO));
								}
								break;
							case "LEGAL_GDPR":
								policyResult = (PolicyResult) serviceResponse;
								if(policyResult!=null && policyResult.success && policyResult.privacyPolicy!=null){
									dialog.showPrivacyPolicy(policyResult.privacyPolicy);
									dialog.showDialog();
								}else{
									dialog.dismissDialog();
									DialogUtils.showMessage(dialog.context,TranslationUtils.getTranslation(R.string.TR_ERROR_CARGANDO_RECURSO));
								}
								break;
						}
					}
				break;
			}
		}
	}
}
