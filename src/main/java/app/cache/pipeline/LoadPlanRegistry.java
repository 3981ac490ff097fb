/*
 * Stores load plans keyed by a g_2 built from a data class and a resource class; HashMap.put
 * replaces any plan already stored under an equal key.
 */
package app.cache.pipeline;

import b3.g_2;

import java.util.HashMap;

public final class LoadPlanRegistry {

	public static final g_2 sharedKey = new g_2();
	public final HashMap<g_2, LoadPlan<?, ?>> plans = new HashMap<>();

	public <T, Z> void register(Class<T> dataClass, Class<Z> resourceClass, LoadPlan<T, Z> plan) {
		plans.put(new g_2(dataClass, resourceClass), plan);
	}
}
