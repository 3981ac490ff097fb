/*
 * Item decoration that hands each onDraw pass to the swipe callback's drawCurrent, so its drawing
 * happens on the canvas beneath the list's rows.
 */
package app.chatui;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

import app.lists.swipe.ContactSwipeCallback;

public final class DecorationDrawer extends RecyclerView.ItemDecoration{
	public final ContactSwipeCallback drawer;
	
	public DecorationDrawer(ContactSwipeCallback drawer){ this.drawer=drawer; }
	
	@Override
	public final void onDraw(Canvas canvas, RecyclerView parent){
		drawer.drawCurrent(canvas);
	}
}
