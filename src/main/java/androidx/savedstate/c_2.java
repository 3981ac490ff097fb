package androidx.savedstate;

import androidx.lifecycle.i_2;

/**
 * The owner has a lifecycle and exposes the registry that b_2 restores and saves.
 */
public interface c_2 extends i_2 {
    a_2 v();
}
