/*
 * Converts mention text both ways: toPlainText turns the editor's mention spans into @{id} tokens
 * for storage, and buildMentionSpans turns such tokens back into names marked with clickable
 * MentionSpan objects.
 */
package app.document.ui;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import app.model.User;

import com.linkedin.android.spyglass.ui.MentionsEditText;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.linkedin.android.spyglass.mentions.MentionsEditable;

public final class MentionsHelper {
    public static String toPlainText(MentionsEditText editText) {
        MentionsEditable builder = editText.getMentionsText();
        List<com.linkedin.android.spyglass.mentions.MentionSpan> spans = builder.getMentionSpans();
        for (com.linkedin.android.spyglass.mentions.MentionSpan info: spans) {
            int start = builder.getSpanStart(info);
            int end = builder.getSpanEnd(info);
            // The mention is cast to User, so every mention inserted in the editor must be a User.
            User user = (User) info.getMention();

            // Each mention is stored as @{id}
            String replacement = "@{" + user.getId() + "}";
            // For example, a mention displayed as Team for user id 42 becomes the text @{42}.
            builder.replace(start, end, replacement);
        }
        return builder.toString();
    }

    public static SpannableStringBuilder buildMentionSpans(Context context, String plainText, int color, HashMap<Long, String> nameMapping) {
        // Replaces every @{id} with the mapped name and marks it with a clickable mention span
        StringBuffer buffer = new StringBuffer();
        SpannableStringBuilder builder = new SpannableStringBuilder();

        Pattern pattern = Pattern.compile("@\\{[0-9]+\\}");
        Matcher matcher = pattern.matcher(plainText);
        while (matcher.find()) {
            buffer.setLength(0);
            try {
                String match = matcher.group();
                // Strips the two leading characters and the closing brace, so @{42} gives 42.
                String rawId = match.substring(2, match.length() - 1);

                // An id missing from the mapping makes the following steps throw; the catch
                // swallows it, so that match gets no span.
                String name = nameMapping.get(Long.valueOf(rawId));

                matcher.appendReplacement(buffer, name);
                builder.append(buffer.toString());

                // The name is the last thing appended, so its span runs from the builder length
                // minus the name length to the end. For Hi @{42}! with 42 mapped to Team, the
                // builder holds Hi Team and the span covers 3 to 7.
                int start = builder.length() - name.length();
                int end = builder.length();

                MentionSpan span = new MentionSpan(color, context, rawId);
                builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch(Exception e) {
                // ignore
            }
        }
        // Appends the text after the last match, giving Hi Team! in the example.
        buffer.setLength(0);
        matcher.appendTail(buffer);
        builder.append(buffer.toString());

        return builder;
    }
}
