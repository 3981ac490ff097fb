/*
 * Orders GameSettingsRecord objects by getLongValue in descending order. For values 9 and 5,
 * compare(9, 5) returns -1, so 9 sorts first.
 */
package app.model;

import java.util.Comparator;

public final class ScoreDescComparator implements Comparator
{
    public final int compare(
        Object o1,
        Object o2)
    {
        GameSettingsRecord record1 = (GameSettingsRecord) o1;
        GameSettingsRecord record2 = (GameSettingsRecord) o2;

        // Uses direct comparisons instead of subtraction, so extreme long values cannot overflow.
        // A null getLongValue throws here.
        if (record1.getLongValue().longValue() > record2.getLongValue().longValue())
            return -1;
        else if (record1.getLongValue().longValue() < record2.getLongValue().longValue())
            return 1;
        else
            return 0;
    }
}
