/*
 * Final subclass of ImageBase that adds no members.
 */
package app.model;

public final class QuestionTable extends ImageBase {
}
