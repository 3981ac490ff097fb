/*
 * Building a UserTable2 overwrites the static instance field with the new object.
 */
package app.model;

public final class UserTable2 extends RankingInfoTable {
    public static UserTable2 instance = null;

    public UserTable2() {
        instance = this;
    }
}
