package network;

/**
 * What NetworkCache is built with: a source of its cache folder (see cache.CacheDirProvider).
 */
public interface TableStatements {
}
