// Stand-in for the settable pending result of Google Play services' module loader (internal under
// an obfuscated name).
package pending;

public class PendingResultImpl<T> extends PendingResult<T> {
    private Throwable error;

    public void setError(Throwable error) {
        this.error = error;
    }

    @Override
    public Throwable getError() {
        return error;
    }
}
