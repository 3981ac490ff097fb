package app.model;

public final class HomeScreen extends WorldTabTable {

    /**
     * Each new instance replaces the static reference, so it holds the latest one.
     */
    public static HomeScreen homeInstance;

    public HomeScreen() {
        homeInstance = this;
    }

    /** The current world's tab of the given screen type, or null. */
    public final ScreenFactory findScreen(int type) {
        UserSession session = UserSession.getCurrent();
        if (session != null) {
            for (ScreenFactory tab : session.loadVersions()) {
                if (tab.getType() != null && tab.getType() == type) return tab;
            }
        }
        return null;
    }

    /**
     * The current world's tab with the given id (its type, or 60 and on for the further
     * documentation tabs), as the side menu and the launchers pass it, or null.
     */
    public final ScreenFactory getPage(int tabId) {
        UserSession session = UserSession.getCurrent();
        if (session != null) {
            for (ScreenFactory tab : session.loadVersions()) {
                if (tab.getOwnerId() != null && tab.getOwnerId() == tabId) return tab;
            }
        }
        return null;
    }

}
