/*
 * bind walks the group's children in layout order. Image views take participants one by one, and a
 * text view shows how many of participantCount were not placed before it. A text view laid out
 * ahead of the image views therefore counts every participant as left over.
 */
package app.avatar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import app.model.User;

/**
 * Shows the avatars of an item's participants in the image views of a group view, one user each,
 * and the number of participants left over in its text view.
 */
public final class AvatarGroupBinder {

    public final ViewGroup group;
    public final Object item;

    public AvatarGroupBinder(ViewGroup group, Object item) {
        this.group = group;
        this.item = item;
    }

    /**
     * participantCount may exceed the list's size: the list says who is drawn, while the count is
     * the total used for the remainder label.
     */
    public final void bind(Context context, ArrayList<User> participants, int participantCount) {
        int shown = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ImageView) {
                // Slots beyond the participant list are hidden.
                if (shown < participants.size()) {
                    child.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(participants.get(shown).getAvatar(), (ImageView) child);
                    shown++;
                } else {
                    child.setVisibility(View.GONE);
                }
            } else if (child instanceof TextView) {
                // Example: participantCount 7 with three avatars placed before the text view gives
                // rest 4 and the text "+4". A rest of 0 or less hides the view with empty text.
                int rest = participantCount - shown;
                ((TextView) child).setText(rest > 0 ? "+" + rest : "");
                child.setVisibility(rest > 0 ? View.VISIBLE : View.GONE);
            }
        }
        // The group is made visible even when no avatar is shown.
        group.setVisibility(View.VISIBLE);
    }
}
