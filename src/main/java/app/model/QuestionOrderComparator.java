/*
 * Sorts ColoredSection entries in ascending order of getCount; both arguments must be
 * ColoredSection instances or the casts throw.
 */
package app.model;

import java.util.Comparator;

public final class QuestionOrderComparator implements Comparator
{
    // Entries without a count sort before all others.
    @Override
    public final int compare(final Object o, final Object o2) {
        final FolderRecord folderRecord = (ColoredSection)o;
        final FolderRecord folderRecord2 = (ColoredSection)o2;
        if (folderRecord.getCount() == null && folderRecord2.getCount() == null) {
            return 0;
        }
        if (folderRecord.getCount() == null) {
            // Sort routines use only the sign, so the extreme values just force the null side
            // first. Example: counts null and 4 give a negative result, and 7 and 4 give a
            // positive one.
            return Integer.MIN_VALUE;
        }
        if (folderRecord2.getCount() == null) {
            return Integer.MAX_VALUE;
        }
        return Integer.compare(folderRecord.getCount(), folderRecord2.getCount());
    }
}
