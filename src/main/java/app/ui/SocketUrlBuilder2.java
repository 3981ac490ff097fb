/*
 * Builds the socket connection URL from the current session's base URL, appending a world_token
 * parameter and, when the app component has one, a socket_id parameter, in that order.
 */
package app.ui;

import android.net.Uri;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import app.model.UserSession;

public final class SocketUrlBuilder2
{
	public static String buildSocketUrl()
	{
		final UserSession session = UserSession.getCurrent();
		// The base URL is the world's third-party authentication URL; a non-String value
		// makes the cast throw.
		final String baseUrl = (String) session.fieldValues.get(session.table13.thirdPartyAuthenticationUrlColumn);

		final String worldToken = SessionManager.getInstance().getStoredValue();

		final Uri.Builder urlBuilder = Uri.parse(baseUrl).buildUpon();
		// Uri.Builder encodes the value, so a token with reserved characters stays a single
		// parameter.
		urlBuilder.appendQueryParameter("world_token", worldToken);

		if (WikiQuizApplication.appComponent.getSocketId() != null)
		{
			urlBuilder.appendQueryParameter("socket_id", WikiQuizApplication.appComponent.getSocketId());
		}

		return urlBuilder.build().toString();
	}
}
