package app.model;

import com.zenmeren.wikiquiz.chat.ChatFragment;

import app.base.BaseFragment;
import app.challenges.ChallengesFragment;
import app.challenges.MyContentsFragment;
import app.challenges.PlayFragment;
import app.challenges.RankingFragment;
import app.challenges.WikiquizFragment;
import app.document.ui.DocumentManagerFragment;
import app.friends.FriendsFragment;

/**
 * Clase helper para instanciar las pantallas de la aplicación.
 */
public final class ScreenFactory extends ParcelableRecordBase {
    // The table under the name that the session reads.
    public final WorldTabTable schema = fieldMap;

    /**
     * Maps the stored screen type to a new fragment. Only types 1 to 6, 19 and 20 are known, and
     * any other value returns null, so callers must handle a null screen.
     */
    public final BaseFragment createScreen() {
        switch(getScreenType()) {
            case 1:
                return new PlayFragment();
            case 2:
                return new ChallengesFragment();
            case 3:
                return new RankingFragment();
            case 4:
                return new FriendsFragment();
            case 5:
                return new WikiquizFragment();
            case 6:
                return new DocumentManagerFragment();
            case 19:
                return new ChatFragment();
            case 20:
                return new MyContentsFragment();
        }
        return null;
    }


    public final Integer getScreenType() {
        return getType();
    }

    public final Boolean isVisible() {
        return (Boolean) fieldValues.get(fieldMap.visibleColumn);
    }

    public final Long getFolderId() {
        return getModifiedDate();
    }

    /** The world tab id, which the pager hands to each tab's fragment as its loadCount. */
    public final int getLoadCount() {
        return getCreatedDate().intValue();
    }
}
