package app.model;

public final class HomeScreen extends WorldTabTable {

    /**
     * Each new instance replaces the static reference, so it holds the latest one.
     */
    public static HomeScreen homeInstance;

    public HomeScreen() {
        homeInstance = this;
    }

}
