package app.model;

/**
 * The record of a documentation difficulty row (see LinkBase for its columns).
 */
public final class PlaceholderTable extends LinkBase implements DocumentationDifficultyRow
{
    @Override
    public Long getId() { return getRefId(); }

    @Override
    public Long getTime() { return getTimestamp(); }

    @Override
    public Long getPoints() { return getCreatedAt(); }
}
