/*
 * Each construction overwrites the static instance with the newest object.
 */
package app.model;

public final class SharedState extends RankingTable2
{
    public static SharedState instance;

    public SharedState() {
        instance = this;
    }
}
