package app.model;

/**
 * Adds nothing to TextBase; it exists only as its own type.
 */
public class GameResumeTable extends TextBase
{
}
