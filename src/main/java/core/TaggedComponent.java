/*
 * Keeps the tag given at construction in a final field that is never replaced.
 */
package core;

/**
 * Base of components that carry a fixed tag naming them, such as "BASE_SERVICE".
 */
public abstract class TaggedComponent {

    public final String tag;

    public TaggedComponent(String tag) {
        this.tag = tag;
    }
}
