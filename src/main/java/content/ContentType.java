/*
 * Lists content kinds; fromString matches a name exactly and case-sensitively, so "PDF" gives PDF
 * but "pdf" gives URL.
 */
package content;

public enum ContentType {
    URL,
    PDF,
    IMAGE,
    VIDEO,
    AUDIO,
    DOC,
    HTML,
    GALLERY,
    ZIP,
    GAME,
    TEST,
    POLL,
    ARTICLE,
    PATH,
    INTERNAL_LINK,
    TITLE,
    BANNER,
    BANNERX2,
    DECO_GALLERY,
    PATH_WALL,
    SECTION;

    public static ContentType fromString(String typeString) {
        for (ContentType type : ContentType.values()) {
            if (typeString.equals(type.toString())) {
                return type;
            }
        }
        // Fallback for every unmatched string; a null argument throws before reaching it.
        return URL;
    }
}
