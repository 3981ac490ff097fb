/*
 * Holds only a public host reference, which whoever creates the panel sets.
 */
package app.challenges;

import app.detail.DetailsSheetHolder;

/**
 * A panel of document details shown in a sheet; CompletenessTask makes the sheet's tabs scroll
 * when a tab title wraps.
 */
public final class DetailsPanel {
    public DetailsSheetHolder host;
}
