package app.ui;

import listing.AdapterSource;
import listing.SourceAdapter;

/**
 * Adapter that always reports exactly one item, whatever the source holds.
 */
public final class OneCountAdapter extends SourceAdapter {
    public OneCountAdapter(AdapterSource source) {
        super(source);
    }

    @Override
    public final int getCount() {
        return 1;
    }
}
