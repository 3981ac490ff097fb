/*
 * Final subclass of ItemBase that adds no members of its own.
 */
package app.model;

public final class QuizTable extends ItemBase
{

}
