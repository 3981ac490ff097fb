/*
 * A concrete UserAnswerRecord that adds only a public no-argument constructor.
 */
package app.model;

public final class AppDataEntity extends UserAnswerRecord {

    public AppDataEntity() {
    }
}
