package app.signature;

import transform.Key;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Shared by all managers; the concurrent map lets putIfAbsent resolve threads.
 */
public final class KeyCache {
  // Signatures cached by application package name
  public static final ConcurrentHashMap<String, Key> signatures = new ConcurrentHashMap<>();
}
