/*
 * The of methods return unmodifiable maps over fresh HashMaps, not ImmutableHashMap instances, and
 * the constructor builds an ordinary, modifiable copy.
 */
package app.util3;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ImmutableHashMap<K, V> extends HashMap<K, V> {

	public static <K, V> Map<K, V> of(K k1, V v1) {
		HashMap<K, V> map = new HashMap<K, V>(1);
		map.put(k1, v1);
		return Collections.unmodifiableMap(map);
	}
	public static <K, V> Map<K, V> of(K key1, V value1, K key2, V value2) {
		HashMap<K, V> map = new HashMap<K, V>(2);
		map.put(key1, value1);
		// Equal keys leave one entry that holds value2.
		map.put(key2, value2);
		return Collections.unmodifiableMap(map);
	}
	public ImmutableHashMap(Map<? extends K, ? extends V> map) {
		super(map);
	}
}
