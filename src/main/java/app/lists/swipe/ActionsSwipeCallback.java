package app.lists.swipe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.esgapp.R;

import app.ui.list.FabSpaceHolder;
import app.model.ContentItem;
import app.model.CurrentColorRecord;
import app.model.UserSession;
import storage.SettingsStore;
import app.ui.AppFonts;
import app.ui.TranslationUtils;
import app.util.DimensionUtils;

/**
 * Swipe callback that draws either one like action (positive dx) or a row of optional actions
 * (negative dx) and publishes their hit rectangles for ActionsTouchListener.
 */
public class ActionsSwipeCallback extends SwipeCallback {

    public final Context context;
    public final int colorLearning;
    public RectF shareRect=null, favouriteRect=null, downloadRect=null, commentRect=null, chatRect=null, rateRect=null, likeRect=null;

    public Drawable heartFilledDrawable;
    public Drawable heartDrawable;
    public Drawable favouriteFilledDrawable;
    public Drawable favouriteDrawable;
    public Drawable blinkDrawable;

    public ActionsSwipeCallback(boolean enableLeftSwipe, boolean enableRightSwipe, Context context, int numActionButtons, SwipeStateListener listener, int leftActionWidth, int rightActionWidth) {
        super(enableLeftSwipe, enableRightSwipe, listener, leftActionWidth, rightActionWidth, numActionButtons);
        this.context = context;
        colorLearning = context.getResources().getColor(R.color.colorLearning);
        CurrentColorRecord.findCurrent().getErrorColorValue();
        // newDrawable gives each icon its own instance, so the tint and alpha set here do not
        // change the shared resource drawable.
        blinkDrawable = context.getResources().getDrawable(R.drawable.ico_blink).getConstantState().newDrawable();
        heartDrawable = context.getResources().getDrawable(R.drawable.ic_heart_a).getConstantState().newDrawable();
        heartFilledDrawable = context.getResources().getDrawable(R.drawable.ic_heart_b).getConstantState().newDrawable();
        favouriteDrawable = context.getResources().getDrawable(R.drawable.ic_favourite_a).getConstantState().newDrawable();
        favouriteFilledDrawable = context.getResources().getDrawable(R.drawable.ic_favourite_b).getConstantState().newDrawable();
        favouriteDrawable.setTint(Color.BLACK);
        heartDrawable.setTint(Color.WHITE);
        blinkDrawable.setTint(Color.WHITE);
        heartFilledDrawable.setTint(Color.WHITE);
        favouriteFilledDrawable.setTint(Color.BLACK);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only content item holders can be swiped.
        if (!(viewHolder instanceof FabSpaceHolder)) {
            return 0;
        }
        return super.getMovementFlags(recyclerView, viewHolder);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public void attachTouchListener(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, int actionState, boolean isCurrentlyActive) {
        recyclerView.setOnTouchListener(new ActionsTouchListener(this, canvas, recyclerView, viewHolder, dX, actionState, isCurrentlyActive));
    }


    @Override
    public void drawActions(Canvas canvas, RecyclerView.ViewHolder viewHolder) {
        // Any failure, such as a holder that is not a FabSpaceHolder, is printed and skips the
        // frame rather than crashing the draw.
        try {
            FabSpaceHolder contentItemViewHolder = (FabSpaceHolder) viewHolder;
            // Draw the learn or more background
            View itemView = viewHolder.itemView;
            RectF shareArea = null, favouriteArea = null, downloadArea = null, commentArea = null, chatArea=null, rateArea=null, likeArea=null;
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            float textSize = context.getResources().getDimension(R.dimen.text_11pt);
            paint.setTypeface(AppFonts.getInstance().mediumTypeface);
            paint.setTextSize(textSize);

            if (this.lastDx>0) {
                canvas.drawColor(colorLearning);
                // The like area is rightActionWidth wide from the row's left edge.
                likeArea = new RectF(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + rightActionWidth, itemView.getBottom());
                // Draw background
                paint.setColor(colorLearning);
                canvas.drawRect(likeArea, paint);

                // Draw the heart
                Drawable prepared = heartDrawable;

                if (contentItemViewHolder.isFabVisible()) {
                    prepared = heartFilledDrawable;
                }
                // Icon bounds are a 28dp square centred in the area; the cast to int truncates.
                int heartSize = (int) DimensionUtils.dpToPx(28);
                prepared.setBounds((int) (likeArea.centerX() - (float)heartSize / 2), (int) (likeArea.centerY() - (float)heartSize / 2),
                        (int) (likeArea.centerX() + (float)heartSize / 2), (int) (likeArea.centerY() + (float)heartSize / 2));
                prepared.draw(canvas);
                // Draw the blink
                if (lastDx>rightActionWidth && contentItemViewHolder.isFabVisible()==false) {
                    int circleSize = (int) DimensionUtils.dpToPx(40);
                    Drawable prePrepared = blinkDrawable;
                    float extraDelta = lastDx-rightActionWidth;
                    int opacity = (int)(extraDelta*2.55);
                    prePrepared.setAlpha(opacity);
                    prePrepared.setBounds((int) (likeArea.centerX() - (float)circleSize / 2), (int) (likeArea.centerY() - (float)circleSize / 2),
                            (int) (likeArea.centerX() + (float)circleSize / 2), (int) (likeArea.centerY() + (float)circleSize / 2));
                    prePrepared.draw(canvas);
                }
            } else {
                int backgroundColor = context.getResources().getColor(R.color.colorBackgroundLighterGray);
                canvas.drawColor(backgroundColor);
                int paddingDp = 8;
                int paddingPx = DimensionUtils.dpToPx(paddingDp);

                // dx starts one width past the right edge, less 8dp padding. Each enabled action
                // first steps dx left one width, then takes the slot ending at dx. With widths w,
                // the first area spans right-padding-w to right-padding.
                int dx = itemView.getRight() + (int) leftActionWidth - paddingPx;
                paint.setColor(backgroundColor);
                // The session flags decide which actions exist. The order here fixes their
                // right-to-left placement; disabled ones take no slot.
                if (UserSession.getCurrent().isDraft()) {
                    dx-=leftActionWidth;
                    chatArea = new RectF(dx - leftActionWidth, itemView.getTop(), dx, itemView.getBottom());
                    // Draw background
                    canvas.drawRect(chatArea, paint);
                }

                if (UserSession.getCurrent().isShared()) {
                    dx-=leftActionWidth;
                    shareArea = new RectF(dx - leftActionWidth, itemView.getTop(), dx, itemView.getBottom());
                    // Draw background
                    canvas.drawRect(shareArea, paint);
                }

                if (UserSession.getCurrent().isLocked()) {
                    dx -= leftActionWidth;
                    downloadArea = new RectF(dx - leftActionWidth, itemView.getTop(), dx, itemView.getBottom());
                    // Draw background
                    canvas.drawRect(downloadArea, paint);
                }

                if (UserSession.getCurrent().isPinned()) {
                    dx-=leftActionWidth;
                    rateArea = new RectF(dx - leftActionWidth, itemView.getTop(), dx, itemView.getBottom());
                    // Draw background
                    canvas.drawRect(rateArea, paint);
                }

                if (UserSession.getCurrent().isArchived()) {
                    dx-=leftActionWidth;
                    commentArea = new RectF(dx - leftActionWidth, itemView.getTop(), dx, itemView.getBottom());
                    // Draw the comment background
                    canvas.drawRect(commentArea, paint);
                }

                if (UserSession.getCurrent().isFavourite()) {
                    dx-=leftActionWidth;
                    favouriteArea = new RectF(dx - leftActionWidth, itemView.getTop(), dx, itemView.getBottom());
                    // Draw the favourite background
                    canvas.drawRect(favouriteArea, paint);
                }

                // Each action is a 25dp icon raised 13dp above centre, with its label 13dp below,
                // centred horizontally by the measured text width.
                int drawableSize = DimensionUtils.dpToPx(25);
                int offsetDp = 13;
                int offset = DimensionUtils.dpToPx(offsetDp);

                int secondArrowColor = context.getResources().getColor(R.color.colorTextBlack2);

                float textWidth;
                String text = TranslationUtils.getTranslation(R.string.TR_CHAT);
                paint.setColor(secondArrowColor);
                // The bold face set here replaces the medium face set earlier, so all labels are
                // bold.
                paint.setTypeface(AppFonts.getInstance().boldTypeface);

                // Draw the chat action
                if (chatArea!=null) {
                    textWidth = paint.measureText(text);
                    canvas.drawText(text, chatArea.centerX() - (float)textWidth / 2, chatArea.centerY() + ((float) textSize / 2) + (float)offset, paint);
                    Drawable drawable = context.getResources().getDrawable(R.drawable.ico_forward_32);
                    drawable.setBounds((int) (chatArea.centerX() - (float) drawableSize / 2), (int) (chatArea.centerY() - (float) drawableSize / 2 - (float) offset), (int) (chatArea.centerX() + (float) drawableSize / 2),
                            (int) (chatArea.centerY() + (float) drawableSize / 2 - (float)offset));
                    drawable.draw(canvas);
                }

                if (shareArea !=null) {
                    // Draw the share action
                    text = TranslationUtils.getTranslation(R.string.TR_COMPARTIR);
                    textWidth = paint.measureText(text);
                    canvas.drawText(text, shareArea.centerX() - (float)textWidth / 2, shareArea.centerY() + ((float) textSize / 2) + (float)offset, paint);
                    Drawable prepared = context.getResources().getDrawable(R.drawable.ico_action_share_2);
                    prepared.setBounds((int) (shareArea.centerX() - (float) drawableSize / 2), (int) (shareArea.centerY() - (float) drawableSize / 2 - (float) offset), (int) (shareArea.centerX() + (float) drawableSize / 2),
                            (int) (shareArea.centerY() + (float) drawableSize / 2 - (float)offset));
                    prepared.draw(canvas);
                }

                if (downloadArea!=null) {
                    // Draw the download action
                    int thirdDrawable = R.drawable.ico_action_download;
                // Offline-available documents show the complete icon, then partially stored ones
                // the partial icon; otherwise the plain download icon.
                ContentItem document = contentItemViewHolder.document;
                if (document.isAvailableOffline()) {
                    thirdDrawable = R.drawable.ic_doc_complete_download;
                } else if (SettingsStore.getInstance().containsWorldId(document.getId().longValue())) {
                    thirdDrawable = R.drawable.ic_doc_partial_download;
                }
                text = TranslationUtils.getTranslation(R.string.TR_DESCARGAR);
                textWidth = paint.measureText(text);
                canvas.drawText(text, downloadArea.centerX() - (float)textWidth / 2, downloadArea.centerY() + ((float) textSize / 2) + (float)offset, paint);
                Drawable prepared = context.getResources().getDrawable(thirdDrawable);
                prepared.setBounds((int) (downloadArea.centerX() - (float) drawableSize / 2), (int) (downloadArea.centerY() - (float) drawableSize / 2 - (float)offset), (int) (downloadArea.centerX() + (float) drawableSize / 2),
                        (int) (downloadArea.centerY() + (float) drawableSize / 2 - (float)offset));
                prepared.draw(canvas);

                }

                if (rateArea!=null) {
                    // Draw the rate action
                    text = TranslationUtils.getTranslation(R.string.TR_VALORAR);
                    textWidth = paint.measureText(text);
                    canvas.drawText(text, rateArea.centerX() - (float)textWidth / 2, rateArea.centerY() + ((float) textSize / 2) + (float)offset, paint);
                    Drawable drawable = context.getResources().getDrawable(R.drawable.ico_rate_32);
                    drawable.setBounds((int) (rateArea.centerX() - (float) drawableSize / 2), (int) (rateArea.centerY() - (float) drawableSize / 2 - (float) offset), (int) (rateArea.centerX() + (float) drawableSize / 2),
                            (int) (rateArea.centerY() + (float) drawableSize / 2 - (float)offset));
                    drawable.draw(canvas);
                }

                if (commentArea!=null) {
                    // Comment
                    text = TranslationUtils.getTranslation(R.string.TR_COMENTAR);
                    textWidth = paint.measureText(text);
                    canvas.drawText(text, commentArea.centerX() - textWidth / 2, commentArea.centerY() + (textSize / 2) + (float)offset, paint);
                    Drawable prepared = context.getResources().getDrawable(R.drawable.ico_action_comment);
                    prepared.setBounds((int) (commentArea.centerX() - (float) drawableSize / 2), (int) (commentArea.centerY() - (float) drawableSize / 2 - (float)offset), (int) (commentArea.centerX() + (float) drawableSize / 2),
                            (int) (commentArea.centerY() + (float) drawableSize / 2 - (float)offset));
                    prepared.draw(canvas);
                }

                if (favouriteArea !=null) {
                    // Draw the favourite action
                    text = TranslationUtils.getTranslation(R.string.TR_FAVORITO);
                    textWidth = paint.measureText(text);
                    canvas.drawText(text, favouriteArea.centerX() - (float)textWidth / 2, favouriteArea.centerY() + ((float) textSize / 2) + (float)offset, paint);
                    Drawable prepared = favouriteDrawable;
                    // The filled icon marks a document that is already a favourite.
                    if (contentItemViewHolder.document.isFavourite()==true) {
                        prepared = favouriteFilledDrawable;
                    }
                    prepared.setBounds((int) (favouriteArea.centerX() - (float) drawableSize / 2), (int) (favouriteArea.centerY() - (float) drawableSize / 2 - (float)offset), (int) (favouriteArea.centerX() + (float) drawableSize / 2),
                            (int) (favouriteArea.centerY() + (float) drawableSize / 2 - (float)offset));
                    prepared.draw(canvas);
                }
            }

            // All rectangles are cleared each frame, so only areas drawn in the current state can
            // be hit.
            shareRect = null;
            favouriteRect = null;
            downloadRect = null;
            commentRect = null;
            likeRect = null;
            rateRect = null;
            chatRect = null;

            // Like is clickable only for a positive swipe in state 2; the row actions only in
            // state 3. Any other state leaves every rectangle null.
            if (lastDx>0&&swipeState==2) {
                likeRect = likeArea;
            } else {
                if (swipeState==3) {
                    chatRect = chatArea;
                    shareRect = shareArea;
                    rateRect = rateArea;
                    downloadRect = downloadArea;
                    commentRect = commentArea;
                    favouriteRect = favouriteArea;
                }
            }

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

}
