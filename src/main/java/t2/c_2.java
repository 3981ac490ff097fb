package t2;

/**
 * Turns a decoded resource of type Z into one of type R for the load plans.
 */
public interface c_2<Z, R> {
}
