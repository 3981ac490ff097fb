/*
 * Draws the action area revealed behind a swiped contact row and records where its buttons lie. A
 * row moved right, meaning a positive last dx, shows one panel on its left edge with a follow
 * label and the user's rank. A row moved left shows up to four buttons stacked in from the right
 * edge, each only when the session or the contact allows it, plus count badges. After each draw,
 * the rectangles for the current open state are kept in public fields, and attachTouchListener
 * installs the handler for the next touch.
 */
package app.lists.swipe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.iseazy.esgapp.R;

import app.chat.ChatListAdapter;
import app.lists.FriendsAdapter;
import app.model.CurrentColorRecord;
import app.model.UserSession;
import app.ui.AppFonts;
import app.ui.TranslationUtils;
import app.util.DimensionUtils;
import app.util2.StringUtils;

public final class ContactSwipeCallback extends app.lists.swipe.SwipeCallback {
    public final Context context;
    public final int brandColor, textColor;
    /**
     * These are the hit areas from the last draw. All are set to null on each draw, and only those
     * of the current open state are filled, so a hidden button leaves its field null.
     */
    public RectF fullActionRect = null, challengeRect = null, chatRect = null, callRect = null, mailRect = null;

    /**
     * Both swipe directions are allowed. rightWidth sizes the follow panel and leftWidth sizes
     * each button. The button count feeds the open-row clamp in SwipeCallback.onChildDraw.
     */
    public ContactSwipeCallback(Context context, int actionButtonCount, SwipeStateListener listener, int rightWidth, int leftWidth) {
        super(true, true, listener, rightWidth, leftWidth, actionButtonCount);
        this.context = context;
        // Both colours are read once here, so the current colour record is not consulted again
        // while this callback exists.
        brandColor = CurrentColorRecord.findCurrent().getColorValue();
        textColor = CurrentColorRecord.findCurrent().getErrorColorValue();
    }

    @Override
    public final void drawActions(Canvas canvas, ViewHolder viewHolder) {
        // Non-direct chats get nothing drawn, which matches getMovementFlags giving them no swipe.
        if (viewHolder instanceof ChatListAdapter.ChatViewHolder && !((ChatListAdapter.ChatViewHolder) viewHolder).chat.isDirect()) {
            return;
        }
        FriendsAdapter.FriendViewHolder holder = (FriendsAdapter.FriendViewHolder) viewHolder;
        View itemView = holder.itemView;
        Paint paint = new Paint();
        // This 12pt size is also used for every vertical text offset below, including the badges
        // that are drawn in 9pt.
        float textSize = context.getResources().getDimension(R.dimen.text_12pt);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);

        // rect1 is the follow panel; rect5 to rect2 are the challenge, chat, call and mail
        // buttons. Each stays null when it is not drawn.
        RectF rect1 = null;
        RectF rect2 = null;
        RectF rect3 = null;
        RectF rect4 = null;
        RectF rect5 = null;

        // lastDx holds the last non-zero offset, so the side to draw is known even in frames where
        // dx is zero.
        if (lastDx > 0) {
            canvas.drawColor(brandColor);
            // The panel is rightActionWidth wide from the row's left edge and spans the full row
            // height, over a canvas already filled with the brand colour.
            rect1 = new RectF(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + rightActionWidth, itemView.getBottom());
            paint.setColor(brandColor);
            canvas.drawRect(rect1, paint);

            String txt = TranslationUtils.getTranslation(holder.user.isFollowing() ? R.string.TR_SIGUIENDO : R.string.TR_SEGUIR).toUpperCase();
            paint.setColor(textColor);
            paint.setTypeface(AppFonts.getInstance().mediumTypeface);
            float textLength = paint.measureText(txt);
            // Each text is centred. x backs off half the measured width from the centre, and the
            // baseline sits half the text size below the centre.
            float textX = rect1.centerX() - textLength / 2;
            float textY = rect1.centerY() + textSize / 2;

            canvas.drawText(txt, textX, textY, paint);

            txt = Integer.toString(holder.user.getRank());
            paint.setTypeface(AppFonts.getInstance().italicTypeface);
            textLength = paint.measureText(txt);
            textX = rect1.centerX() - textLength / 2;
            // The rank is drawn in italic, 25 dp below the follow label.
            textY = rect1.centerY() + textSize / 2 + DimensionUtils.dpToPx(25);

            canvas.drawText(txt, textX, textY, paint);
        } else {
            int color = context.getResources().getColor(R.color.colorBackgroundLighterGray);
            canvas.drawColor(color);

            paint.setTypeface(AppFonts.getInstance().italicTypeface);

            // Buttons are laid out from the right edge of the item towards the left.
            int start = itemView.getRight() + (int) leftActionWidth - DimensionUtils.dpToPx(8);
            // For example, with the row's right edge at 1000 px, a button width of 200 px and 8 dp
            // as 16 px, start is 1184. The first button then covers 784 to 984 and the next 584 to
            // 784, so buttons abut and the block ends 8 dp inside the edge.
            int cursor = start;

            float measure;
            String txt;
            float x, y;

            // Button rectangles are filled with the same grey as the background, so only their
            // labels and icons stand out.
            paint.setColor(color);

            // The order of these checks sets the order on screen: challenge is rightmost, then
            // chat, call and mail toward the left. A button that is left out takes no space, and
            // the following ones shift right.
            if (UserSession.getCurrent().isChallengeEnabled()) {
                cursor = (int) (cursor - leftActionWidth);
                rect5 = new RectF(cursor - leftActionWidth, itemView.getTop(), cursor, itemView.getBottom());
                canvas.drawRect(rect5, paint);
            }

            // The chat button depends on the session's pending-task flag, not on the contact.
            if (UserSession.getCurrent().hasPendingTask()) {
                cursor = (int) (cursor - leftActionWidth);
                rect4 = new RectF(cursor - leftActionWidth, itemView.getTop(), cursor, itemView.getBottom());
                canvas.drawRect(rect4, paint);
            }

            // Call and mail appear only when the contact has a non-empty phone or email.
            if (!StringUtils.isEmpty(holder.user.getPhone())) {
                cursor = (int) (cursor - leftActionWidth);
                rect3 = new RectF(cursor - leftActionWidth, itemView.getTop(), cursor, itemView.getBottom());
                canvas.drawRect(rect3, paint);
            }


            if (!StringUtils.isEmpty(holder.user.getEmail())) {
                cursor = (int) (cursor - leftActionWidth);
                rect2 = new RectF(cursor - leftActionWidth, itemView.getTop(), cursor, itemView.getBottom());
                canvas.drawRect(rect2, paint);
            }

            // Inside each button the icon sits above the centre and the label below it, each moved
            // 13 dp away from the centre.
            float iconSize = DimensionUtils.dpToPx(20);
            float topBorder = DimensionUtils.dpToPx(13);
            int textColor2 = context.getResources().getColor(R.color.colorTextBlack2);

            Drawable iconRes;

            txt = TranslationUtils.getTranslation(R.string.TR_RETAR);
            paint.setColor(textColor2);
            // Bold is set once and kept for all four labels.
            paint.setTypeface(AppFonts.getInstance().boldTypeface);
            if (rect5 != null) {
                measure = paint.measureText(txt);
                x = rect5.centerX() - measure / 2;
                y = rect5.centerY() + textSize / 2 + topBorder;

                canvas.drawText(txt, x, y, paint);
                iconRes = context.getResources().getDrawable(R.drawable.ico_challenge_24);
                x = rect5.centerX() - iconSize / 2;
                y = rect5.centerY() - iconSize / 2 - topBorder;
                iconRes.setBounds((int) x, (int) y, (int) (x + iconSize), (int) (y + iconSize));
                iconRes.draw(canvas);
            }

            if (rect4 != null) {
                txt = TranslationUtils.getTranslation(R.string.TR_CHAT);
                measure = paint.measureText(txt);
                x = rect4.centerX() - measure / 2;
                y = rect4.centerY() + textSize / 2 + topBorder;

                canvas.drawText(txt, x, y, paint);
                iconRes = context.getResources().getDrawable(R.drawable.ico_user_chat_24);
                x = rect4.centerX() - iconSize / 2;
                y = rect4.centerY() - iconSize / 2 - topBorder;
                iconRes.setBounds((int) x, (int) y, (int) (x + iconSize), (int) (y + iconSize));
                iconRes.draw(canvas);
            }

            if (rect3 != null) {
                txt = TranslationUtils.getTranslation(R.string.TR_LLAMAR);
                measure = paint.measureText(txt);
                x = rect3.centerX() - measure / 2;
                y = rect3.centerY() + textSize / 2 + topBorder;

                canvas.drawText(txt, x, y, paint);
                iconRes = context.getResources().getDrawable(R.drawable.ico_user_call_24);
                x = rect3.centerX() - iconSize / 2;
                y = rect3.centerY() - iconSize / 2 - topBorder;
                iconRes.setBounds((int) x, (int) y, (int) (x + iconSize), (int) (y + iconSize));
                iconRes.draw(canvas);
            }

            if (rect2 != null) {
                txt = TranslationUtils.getTranslation(R.string.TR_MAIL);
                measure = paint.measureText(txt);
                x = rect2.centerX() - measure / 2;
                y = rect2.centerY() + textSize / 2 + topBorder;

                canvas.drawText(txt, x, y, paint);
                iconRes = context.getResources().getDrawable(R.drawable.ico_user_mail_24);
                x = rect2.centerX() - iconSize / 2;
                y = rect2.centerY() - iconSize / 2 - topBorder;
                iconRes.setBounds((int) x, (int) y, (int) (x + iconSize), (int) (y + iconSize));
                iconRes.draw(canvas);
            }

            // Each badge is a 15 dp rounded rectangle, centred on a button's x and placed 12 dp
            // below the row's top.
            float circleSize = DimensionUtils.dpToPx(15);
            float top = DimensionUtils.dpToPx(12);
            paint.setTypeface(AppFonts.getInstance().boldTypeface);
            paint.setTextSize(context.getResources().getDimension(R.dimen.text_9pt));

            if (rect5 != null) {
                RectF temp = new RectF((int) (rect5.centerX() - circleSize / 2), itemView.getTop() + top, (int) (rect5.centerX() + circleSize / 2), itemView.getTop() + top + circleSize);
                paint.setColor(brandColor);
                canvas.drawRoundRect(temp, 30, 30, paint);
                paint.setColor(Color.WHITE);
                // A missing pending-challenge value counts as 0, and the challenge badge is drawn
                // whenever its button exists, even with a count of 0.
                int localI = (Integer) holder.user.fieldValues.get(holder.user.profileTable.numChallengesPendingColumn) == null
                        ? 0
                        : (Integer) holder.user.fieldValues.get(holder.user.profileTable.numChallengesPendingColumn);
                txt = Integer.toString(localI);
                measure = paint.measureText(txt);
                x = temp.centerX() - measure / 2;
                // The badge baseline uses a third of the 12pt size, not the 9pt size now set on
                // the paint.
                y = temp.centerY() + textSize / 3;

                canvas.drawText(txt, x, y, paint);
            }

            // The chat badge appears only for a positive counter and is centred on the chat
            // button.
            if (holder.user.counter > 0) {
                RectF temp = new RectF((int) (rect4.centerX() - circleSize / 2), itemView.getTop() + top, (int) (rect4.centerX() + circleSize / 2), itemView.getTop() + top + circleSize);
                paint.setColor(brandColor);
                canvas.drawRoundRect(temp, 30, 30, paint);
                paint.setColor(Color.WHITE);
                txt = Integer.toString(holder.user.counter);
                measure = paint.measureText(txt);
                x = temp.centerX() - measure / 2;
                y = temp.centerY() + textSize / 3;

                canvas.drawText(txt, x, y, paint);
            }
        }

        // Hit areas are cleared first, so a row that is not held fully open exposes none.
        fullActionRect = null;
        challengeRect = null;
        chatRect = null;
        callRect = null;
        mailRect = null;

        // A row held open by a rightward release exposes the follow panel. One held open by a
        // leftward release exposes the four button areas, each null when hidden.
        if (swipeState == STATE_FULL_LEFT) {
            fullActionRect = rect1;
        } else if (swipeState == STATE_FULL_RIGHT) {
            challengeRect = rect5;
            chatRect = rect4;
            callRect = rect3;
            mailRect = rect2;
        }
    }

    /**
     * A completed swipe reported by ItemTouchHelper is ignored, so rows are not removed from the
     * list here.
     */
    @Override
    public final void onSwiped(ViewHolder viewHolder, int direction) {
        // Do nothing
    }

    /**
     * SwipeReleaseListener calls this on the first touch-down after a row opens. It replaces the
     * RecyclerView's touch listener with a ReplyTouchListener that carries the same drawing
     * arguments.
     */
    @Override
    public final void attachTouchListener(Canvas canvas, RecyclerView recyclerView, ViewHolder viewHolder, float dY, int actionState, boolean isCurrentlyActive) {
        recyclerView.setOnTouchListener(new ReplyTouchListener(this, canvas, recyclerView, viewHolder, dY, actionState, isCurrentlyActive));
    }
}
