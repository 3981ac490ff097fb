/*
 * Deferred row refresh: when run, it tells the owner's document adapter that the row at the stored
 * position changed.
 */
package app.challenges;

public final class AdapterNotifyRunnable implements Runnable {
    public final PublicationsFragment owner;
    public final int position;

    public AdapterNotifyRunnable(PublicationsFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void run() {
        this.owner.documentAdapter.notifyItemChanged(this.position);
    }
}
