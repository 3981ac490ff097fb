/*
 * On click, sends a broadcast asking the path to scroll to the id of the course's first section
 * document, using the owning holder's context; the course is fixed at construction.
 */
package app.ui.list;

import android.view.View;

import app.model.Course;
import welrofen.BroadcastSender;

public final class DocumentShareClickListener implements View.OnClickListener {

    public final Course document;

    public final PathViewHolder owner;

    public DocumentShareClickListener(PathViewHolder owner, Course document) {

        this.owner = owner;

        this.document = document;
    }

    @Override
    public final void onClick(View v) {

        BroadcastSender.sendPathScrollTo(this.owner.context, document.getFirstSectionDocument().getId());
    }

}
