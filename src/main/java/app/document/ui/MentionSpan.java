/*
 * Clickable text span for a mention: it draws in the given color without underline, and a tap
 * opens the mentioned user's profile with chat.
 */
package app.document.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.ui.Navigator;

public final class MentionSpan extends ClickableSpan {
  public final int color;
  public final Context context;
  public final String mentionId;

  public MentionSpan(int color, Context context, String mentionId) {
    super();
    this.color = color;
    this.context = context;
    this.mentionId = mentionId;
  }

  @Override public void updateDrawState(TextPaint ds) {
    ds.setColor(color);
    ds.setUnderlineText(false);
  }

  @Override public void onClick(View widget) {
    // The id must be a decimal number within long range and the context an Activity, or the parse
    // or cast throws.
    Navigator.openProfileWithChat((Activity) context, Long.valueOf(mentionId), false, null, false);
  }
}
