// Stand-in for the clock interface of Google Play services, of which MathArrayUtils implements
// only these two readings.
package time;

public interface TimeSource {
    long currentTimeMillis();

    long elapsedRealtime();
}
