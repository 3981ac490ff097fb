/*
 * Callback interface whose single no-argument onReady method signals readiness.
 */
package listeners;

public interface ReadyListener {

	public abstract void onReady();
}
