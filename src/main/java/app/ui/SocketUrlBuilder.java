/*
 * Starts from the application's web services base address, reached by casting
 * BaseTranslatedActivity.instance to the application class, and appends "chart" and the mode as
 * path segments. Each non-null value then becomes a query parameter through String.valueOf, in a
 * fixed order.
 */
package app.ui;

import android.net.Uri;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import addquestion.BaseTranslatedActivity;

/**
 * Builds the address of the web chart page from the chart mode, the chart token and the optional
 * values that the caller has; a null value is left out of the address.
 */
public final class SocketUrlBuilder {

    private SocketUrlBuilder() {
    }

    public static String buildSocketUrl(String mode, Integer size, Long categoryId, String background,
                                        Long userId, Long profileUserId, String token, Long documentId) {
        // Uri.Builder percent-encodes segments and values, so a mode with a slash stays one
        // segment. For example, mode "bar", size 10 and token "t", with the rest null, give
        // base/chart/bar?size=10&token=t.
        Uri.Builder builder = Uri.parse(((WikiQuizApplication) BaseTranslatedActivity.instance).webServicesUrl)
                .buildUpon().appendPath("chart").appendPath(mode);
        add(builder, "size", size);
        add(builder, "category", categoryId);
        add(builder, "background", background);
        add(builder, "user", userId);
        add(builder, "profile", profileUserId);
        add(builder, "token", token);
        add(builder, "document", documentId);
        return builder.build().toString();
    }

    private static void add(Uri.Builder builder, String name, Object value) {
        if (value != null) {
            builder.appendQueryParameter(name, String.valueOf(value));
        }
    }
}
