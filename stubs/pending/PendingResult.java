// Stand-in for the pending-result type of Google Play services' module loader (internal under an
// obfuscated name): a result that may hold an error.
package pending;

public abstract class PendingResult<T> {
    public abstract Throwable getError();
}
