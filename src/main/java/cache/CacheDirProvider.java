/*
 * Carries the context whose cache directory NetworkCache uses for downloaded files.
 */
package cache;

import android.content.Context;

import network.TableStatements;

/**
 * Gives NetworkCache the context whose cache folder holds the downloaded files.
 */
public final class CacheDirProvider implements TableStatements {

    /**
     * Final and public, so it is read directly and never replaced.
     */
    public final Context context;

    public CacheDirProvider(Context context) {
        this.context = context;
    }
}
