/*
 * ReviewQuestionsResumeTable subclass whose constructor publishes the newest object as the static
 * instance that ChapterRecord binds to.
 */
package app.model;

public final class WorldTable2 extends ReviewQuestionsResumeTable {
    public static WorldTable2 instance;

    public WorldTable2() {
        super();

        instance = this;
    }
}
