/*
 * Builds a LibraryModule by reflection from a fully qualified class name, using its accessible
 * no-argument constructor.
 */
package moduleloader;

public final class ModuleInstantiator {

    public static LibraryModule instantiate(String className) {
        Class<?> clazz;
        try {
            // An unknown class name becomes IllegalArgumentException.
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }

        Object module;
        try {
            // A class that cannot be instantiated or accessed fails with RuntimeException.
            module = clazz.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz,
                    e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz,
                    e);
        }

        // A class that is not a LibraryModule is rejected after it has been constructed.
        if (!(module instanceof LibraryModule)) {
            throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
        }

        return (LibraryModule) module;
    }
}
