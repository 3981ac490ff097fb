package moduleloader;

/**
 * A library configuration module that ModuleInstantiator creates by class name.
 */
public interface LibraryModule {
}
