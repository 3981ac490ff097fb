/*
 * Base ItemTouchHelper callback that lets a row be swiped part-way open and held there. While the
 * row is idle, each swipe frame installs a SwipeTouchListener, which decides on finger release
 * whether the row stays open. While the row is open, onChildDraw clamps its offset so the actions
 * stay revealed, and convertToAbsoluteDirection reports no direction. Subclasses draw the actions
 * and choose the next touch listener. swipeState, pendingReset and the widths are shared with
 * those listeners.
 */
package app.lists.swipe;

import android.graphics.Canvas;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.chat.ChatListAdapter;
import app.util.DimensionUtils;

public abstract class SwipeCallback extends ItemTouchHelper.Callback {
    /**
     * SwipeTouchListener sets STATE_FULL_LEFT after a rightward release and STATE_FULL_RIGHT after
     * a leftward one.
     */
    static final int STATE_IDLE = 1;
    static final int STATE_FULL_LEFT = 2;
    static final int STATE_FULL_RIGHT = 3;
    public final boolean canSwipeLeft, canSwipeRight;
    public int swipeState = STATE_IDLE;
    /**
     * SwipeTouchListener sets this on finger release. While it is true, the next direction lookup
     * returns 0.
     */
    public boolean pendingReset = false;
    public SwipeStateListener listener;
    public float rightActionWidth, leftActionWidth;
    public int actionButtonCount;
    /**
     * Last non-zero horizontal offset, which subclasses use to choose the side to draw.
     */
    public float lastDx;
    public ViewHolder currentViewHolder = null;

    public SwipeCallback(boolean canSwipeLeft, boolean canSwipeRight, SwipeStateListener listener,
                  int rightActionWidth, int leftActionWidth, int actionButtonCount) {
        this.canSwipeLeft = canSwipeLeft;
        this.canSwipeRight = canSwipeRight;
        this.listener = listener;
        this.rightActionWidth = rightActionWidth;
        this.leftActionWidth = leftActionWidth;
        this.actionButtonCount = actionButtonCount;
    }

    @Override
    public final int convertToAbsoluteDirection(int flags, int layoutDirection) {
        // During a pending reset no direction is reported. The flag stays set as long as
        // swipeState is not idle, so an open row cannot be swiped again.
        if (pendingReset) {
            pendingReset = swipeState != STATE_IDLE;
            return 0;
        }
        // Maps the relative start/end flags onto absolute left/right ones.
        int masked = flags & 0x303030;
        if (masked != 0) {
            flags &= ~masked;
            if (layoutDirection == ViewCompat.LAYOUT_DIRECTION_LTR) {
                // In left-to-right layouts each relative bit moves down two places in each of the
                // three 8-bit flag groups: START (16) becomes LEFT (4) and END (32) becomes RIGHT
                // (8).
                flags |= masked >> 2;
            } else {
                // Right-to-left layouts swap them. START shifted once is 8 (RIGHT) and is kept;
                // END shifted once is 16, still a relative bit, so it shifts two more places to 4
                // (LEFT).
                flags |= (masked >> 1) & ~0x303030;
                flags |= ((masked >> 1) & 0x303030) >> 2;
            }
        }

        return flags;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
        // Non-direct chats can neither be swiped nor dragged.
        if (viewHolder instanceof ChatListAdapter.ChatViewHolder && !((ChatListAdapter.ChatViewHolder) viewHolder).chat.isDirect()) {
            return 0;
        }
        int dragFlags = 0;
        int swipeFlags;

        // 12 is LEFT (4) plus RIGHT (8). The drag flags are always 0.
        if (canSwipeLeft && canSwipeRight) {
            swipeFlags = 12;
        } else if (canSwipeLeft) {
            swipeFlags = 4;
        } else {
            swipeFlags = 8;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Zero offsets are skipped, so lastDx keeps the last direction the row moved.
        if (dX != 0) {
            lastDx = dX;
        }
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (swipeState == STATE_IDLE) {
                // A new listener is installed on every idle swipe frame, so the one active at
                // release holds that frame's dX.
                recyclerView.setOnTouchListener(new SwipeTouchListener(this, dX, canvas, recyclerView, viewHolder, dY, actionState, isCurrentlyActive));
            } else {
                if (swipeState == STATE_FULL_LEFT) {
                    // These clamps keep an open row fully revealed. Rightward, dX is at least
                    // rightActionWidth. Leftward, it covers all buttons plus 20 dp: with 3 buttons
                    // of 100 px, dX stays at or below -300 px minus 20 dp.
                    dX = Math.max(dX, rightActionWidth);
                }
                if (swipeState == STATE_FULL_RIGHT) {
                    dX = Math.min(dX, -leftActionWidth * actionButtonCount - DimensionUtils.dpToPx(20));
                }
                super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }
        // Idle rows get the default drawing with the unclamped dX in any action state. Open rows
        // are drawn above, in the swipe state only.
        if (swipeState == STATE_IDLE) {
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
        // Kept for drawCurrent, which redraws the actions of the latest row drawn.
        currentViewHolder = viewHolder;
    }

    /** Rows are swiped open, never dragged to another place. */
    @Override
    public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target) {
        return false;
    }

    public final void drawCurrent(Canvas canvas) {
        if (currentViewHolder != null) {
            drawActions(canvas, currentViewHolder);
        }
    }

    public abstract void drawActions(Canvas canvas, RecyclerView.ViewHolder viewHolder);

    /**
     * Draws the row back at offset 0 through the default implementation.
     */
    public final void drawReset(Canvas canvas, RecyclerView recyclerView, ViewHolder viewHolder, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(canvas, recyclerView, viewHolder, 0, dY, actionState, isCurrentlyActive);
    }

    public abstract void attachTouchListener(Canvas canvas, RecyclerView recyclerView, ViewHolder viewHolder, float dY, int actionState, boolean isCurrentlyActive);

    /**
     * Only children currently attached to the RecyclerView are changed.
     */
    public final void setChildrenClickable(RecyclerView recyclerView, boolean clickable) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            recyclerView.getChildAt(i).setClickable(clickable);
        }
    }
}
