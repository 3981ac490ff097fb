/*
 * Bottom-anchored dialog for editing a comment whose stored text carries @{id} mention tokens. The
 * constructor styles the title and buttons and ties the save button's state to the field through
 * ButtonStateWatcher. It also builds a suggestions popup with an empty friends adapter and turns
 * each stored token back into a mention. While the user types, the mentions field calls
 * onQueryReceived, which sends a user search for queries starting with "@", and onSuccess posts
 * the reply to the handler. Picking a friend calls onFriendClick, which inserts the mention and
 * hides the suggestions.
 */
package app.document.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chatui.MultiClickListener;
import app.dialog.RoundBaseDialog;
import app.lists.FriendsAdapter2;
import app.lists.OnFriendClickListener;
import app.model.Comment;
import app.model.CurrentColorRecord;
import app.model.User;
import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.ScreenUtils;
import app.ui.TranslationUtils;
import app.util.DimensionUtils;

import api.request.ApiRequest;
import service.ServiceResponse;
import api.request.RequestCallback;

import com.iseazy.esgapp.R;
import com.linkedin.android.spyglass.ui.MentionsEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;
import java.util.regex.Pattern;

public final class EditCommentDialog extends RoundBaseDialog implements SuggestionsVisibilityManager, QueryTokenReceiver, OnFriendClickListener
{
	public TextView titleView;
	public MentionsEditText commentEdit;
	
	public PopupWindow suggestionsPopup;
	public RecyclerView mentionsList;
	public View suggestionsContainer;
	
	public EditCommentDialog(Context context, Comment comment)
	{
		super(context, null, Gravity.BOTTOM, true);

		titleView = (TextView) contentView.findViewById(R.id.tv_title);
		titleView.setTypeface(AppFonts.getInstance().blackTypeface);
		titleView.setText(TranslationUtils.getTranslation(R.string.TR_EDITAR_COMENTARIO));
		
		commentEdit = (MentionsEditText) contentView.findViewById(R.id.edit_comment);

		Button saveButton = (Button) contentView.findViewById(R.id.btn_edit_save);
		saveButton.setTypeface(AppFonts.getInstance().boldTypeface);
		saveButton.setText(TranslationUtils.getTranslation(R.string.TR_GUARDAR));
		saveButton.setTextColor(CurrentColorRecord.findCurrent().getErrorColorValue());
		saveButton.setOnClickListener(new EditCommentClickListener(this, comment));
		saveButton.setBackground(DrawableUtils.buttonBackground(CurrentColorRecord.findCurrent().getColorValue(), 0, 300));

		commentEdit.setTypeface(AppFonts.getInstance().regularTypeface);
		// The watcher is added before the text is set, so the setText call below already runs it.
		// The save button therefore starts enabled or dimmed to match the stored comment.
		commentEdit.addTextChangedListener(new ButtonStateWatcher(saveButton));

		Button cancelButton = (Button) contentView.findViewById(R.id.btn_edit_cancel);
		cancelButton.setTypeface(AppFonts.getInstance().boldTypeface);
		cancelButton.setBackground(DrawableUtils.stateBackground(0, context.getResources().getColor(R.color.colorAnotherGray), 5, 300));
		cancelButton.setText(TranslationUtils.getTranslation(R.string.TR_DESCARTAR_CAMBIOS));
		cancelButton.setOnClickListener(new MultiClickListener(this, 1));
		
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View suggestionsView = inflater.inflate(R.layout.item_pop_up_user_suggestion, null);
		// The popup width is the screen width less 132 dp.
		int suggestionsWidth = (ScreenUtils.getScreenWidth(this.context)) - DimensionUtils.dpToPx(132);
		
		suggestionsPopup = new PopupWindow(suggestionsView, suggestionsWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		suggestionsPopup.setContentView(suggestionsView);
		suggestionsPopup.setElevation(10);
		suggestionsPopup.setOutsideTouchable(true);
		// The popup is not focusable, so it does not take focus from the edit field while the user
		// keeps typing.
		suggestionsPopup.setFocusable(false);
		suggestionsPopup.setTouchable(true);
		suggestionsPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

		TextView title = (TextView) suggestionsView.findViewById(R.id.tv_suggestions);
		title.setText(TranslationUtils.getTranslation(R.string.TR_SUGERENCIAS));
		title.setTypeface(AppFonts.getInstance().mediumTypeface);

		mentionsList = (RecyclerView) suggestionsView.findViewById(R.id.rv_mentions);
		suggestionsContainer = suggestionsView.findViewById(R.id.container_suggestions);
		
		mentionsList.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false));
		// The adapter starts empty, and picks from it are reported to this dialog's onFriendClick.
		FriendsAdapter2 adapter = new FriendsAdapter2(this.context, new ArrayList<User>(), this);
		mentionsList.setAdapter(adapter);

		// Tokenizer and span settings are shared with DocumentActionsView, and both listeners
		// route queries and popup visibility back to this dialog.
		commentEdit.setTokenizer(new WordTokenizer(DocumentActionsView.tokenizerConfig));
		commentEdit.setMentionSpanConfig(DocumentActionsView.mentionSpanConfig);
		commentEdit.setQueryTokenReceiver(this);
		commentEdit.setSuggestionsVisibilityManager(this);
		
		final MentionsEditText text = commentEdit;
		final String texto = comment.getText();
		String pattern = "@\\{[0-9]+\\}";
		Pattern r = Pattern.compile(pattern);

		// Now create matcher object.
		Matcher m = r.matcher(texto);

		// Each @{id} token of the stored text is inserted as a mention of that user
		String remainingText = texto;
		// The full stored text, tokens included, is loaded first. The loop then places a mention
		// at each token's position.
		text.setText(remainingText);
		int incrementalIndex = 0;
		int mentionLength = 0;
		while (m.find()) {
			// Strips the "@{" and "}" around the id, so "@{42}" gives "42". A digit run too long
			// for a long makes Long.valueOf throw NumberFormatException.
			String mentionId = m.group().substring(2, m.group().length()-1);

			// An id with no entry in mentions gives a null name, which adds nothing to
			// mentionLength below.
			String mentionName = comment.mentions.get(Long.valueOf(mentionId));

			// This offset is taken in the text with earlier tokens already removed. For example,
			// "Hi @{7} and @{9}" gives 3 for the first token, then 8 in "Hi  and @{9}".
			int startIndex = remainingText.indexOf(m.group(), incrementalIndex);


			remainingText = remainingText.replaceFirst("@\\{"+mentionId+"\\}", "");
			// Set to this token's start, since the text after it has shifted left by the removal.
			incrementalIndex = startIndex;

			User mencion = new User();
			mencion.setId(Long.valueOf(mentionId));
			mencion.setName(mentionName);

			// Adding the lengths of names already inserted maps that offset into the field. If the
			// first name is "Ann", the second mention goes at 8 + 3 = 11.
			text.setSelection(startIndex + mentionLength);
			text.insertMention(mencion);
			mentionLength = mentionLength + (mentionName == null ? 0 : mentionName.length());
		}

		if(dialog.getWindow() != null){
			dialog.getWindow().getAttributes().windowAnimations = R.style.SlidingDialogAnimationBottom;
		}
		// Back presses and touches outside the dialog do not close it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
	}
	
	@Override
	public final int getLayoutId() 
	{
		return R.layout.dialog_edit_comment;
	}

	@Override
	public final void displaySuggestions(boolean visible)
	{
		if (visible)
		{
			// Shows the popup above the text field, shifted up by the height of the suggestion rows
			suggestionsPopup.showAsDropDown(commentEdit, 0, -commentEdit.getHeight() - DimensionUtils.dpToPx(10 + 68 + (93 * mentionsList.getAdapter().getItemCount())), Gravity.BOTTOM);
			suggestionsContainer.setVisibility(View.VISIBLE);
		} else 
		{
			// Only the container is hidden; the popup window itself is not dismissed here.
			suggestionsContainer.setVisibility(View.GONE);
		}
	}

	
	@Override
	public final boolean isDisplayingSuggestions()
	{
		// Reports visibility of the list, while displaySuggestions toggles its container, so the two can differ.
		return mentionsList.getVisibility() == View.VISIBLE;
	}

	@Override
	public final List<String> onQueryReceived(QueryToken query)
	{
		// The same single bucket is returned for every query, and search results arrive later
		// through onSuccess.
		List<String> buckets = Collections.singletonList("people-network");  

		// When a token character is present, the query text starts with it and it is kept.
		boolean explicit = query.getExplicitChar() != '\0';
		String actualQuery = query.getTokenString();
		// Lower-casing means "@Ann" is sent as the search "ann".
		actualQuery = actualQuery.toLowerCase(); 
		
		// Searches are sent only for queries that begin with "@"; others just return the
		// bucket.
		if (actualQuery.startsWith("@"))
		{
			String realQuery = actualQuery.substring(1);
			// The text after "@" is the search term, and this dialog is passed as the listener for
			// the reply.
			executeWithConnectionCheck(new ApiRequest(realQuery, 1), new RequestCallback(2), this);
		}
		
		return buckets;
	}

	@Override
	public final void onSuccess(String message, ServiceResponse response)
	{
		try {
			// A failure in the base handling is printed and swallowed, so the suggestions runnable
			// below is still posted.
			super.onSuccess(message, response);
		} catch (Exception e){
			e.printStackTrace();
		}

		handler.post(new UserSuggestionsRunnable(this, response, message));
	}

	@Override
	public final void onFriendClick(User user)
	{
		// Inserts the picked user as a mention, then swaps in an empty adapter and hides the
		// suggestions.
		commentEdit.insertMention(user);
		FriendsAdapter2 adapter = new FriendsAdapter2(context, new ArrayList<User>(), (OnFriendClickListener) context); 
		mentionsList.setAdapter(adapter);
		displaySuggestions(false);
		commentEdit.clearFocus();
		commentEdit.requestFocus();
	}
}
