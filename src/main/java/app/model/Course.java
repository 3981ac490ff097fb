/*
 * Builds a learning path from its JSON answer. Plain options go into fieldValues under pathTable's
 * columns, while the sections, the materials section and the optional test, game and assessment
 * entries become fields. The constructor sorts the sections before it appends the test document as
 * a last section without header, so every count taken afterwards includes that test item. The
 * progress queries walk all sections again on each call and combine into isFinished and isLocked.
 * getTestRemaining, isTestUnscored and isTestFinished dereference test and its first own test, so
 * they need hasTest() to be true and at least one own test.
 */
package app.model;

import app.util2.StringUtils;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Course extends ParcelableRecordBase3 {
    /**
     * Holds at most one section, built from the "materials" object; canContinue only checks
     * whether it is non-empty.
     */
    public ArrayList<ItemSection> materials = new ArrayList<>();
    /**
     * Sections from the "sections" array, sorted by SectionComparator, followed by the headerless
     * test section when the path has an enabled test with a document.
     */
    public ArrayList<ItemSection> sections = new ArrayList<>();
    /**
     * Result of JsonHelper.readInteger for "navigation_type"; getStatus reads 0 when it is null.
     */
    public Integer navigationType;
    /**
     * Set only when the assessment is enabled with type 1 and the JSON also has a "game" object.
     * The constructor never sets both gameAssessment and testAssessment.
     */
    public FeedEntry gameAssessment;
    public FeedEntry testAssessment;
    /**
     * Set only when "test" is enabled and carries a "document"; most test accessors dereference it
     * without a null check.
     */
    public FeedEntry test;
    /**
     * Set only when "game" is enabled and carries a "document"; unlike the test, no section is
     * added for it.
     */
    public FeedEntry game;
    /**
     * The materials section's active item, or null when it has none or there is no materials
     * object.
     */
    public ContentItem firstDocument;
    // Path options read from the JSON: the compact view (no access or game button), the grading
    // type (2: completion only, no grade) and whether item changes are sent as category requests.
    public boolean compactView;
    public Integer evaluationType = 0;
    public boolean categoriesEnabled;
    /**
     * The card styles (SmartListAdapter's view types) that the path's lists show its steps in,
     * picked by navigation.listTypeIndex. The path's answer names none, so its steps are document
     * rows (1, the list row); its mode (0 plain, 2 test, 3 game) is no card style.
     */
    public final ArrayList<Integer> listTypes = new ArrayList<>();
    /**
     * listTypeIndex starts at 0, the index of the only entry the constructor puts in listTypes.
     */
    public final Navigation navigation = new Navigation();
    public static final class Navigation { public int listTypeIndex; }

    public Course() {}

    public Course(JSONObject json) throws JSONException {

        // optString yields an empty string when the key is absent, so the id column is never null.
        String jsonCourseId = json.optString("id");
        fieldValues.put(pathTable.pathIdColumn, jsonCourseId);
        Integer coverValue = json.optInt("cover");
        // A missing "cover" becomes 0 through optInt; that value and the JSON are handed to
        // readInteger together with the "navigation_type" key.
        navigationType = JsonHelper.readInteger(fieldValues, pathTable.coverColumn, coverValue, json, "navigation_type");
        JSONObject blocker = json.optJSONObject("blocker");
        if (blocker != null) {
            Integer blockerType = blocker.optInt("type");
            fieldValues.put(pathTable.blockerTypeColumn, blockerType);
            // Blank dates are skipped. The pattern's Z expects a numeric zone offset such as
            // +0200, so other forms fall into the catch.
            if (!StringUtils.isBlank(blocker.optString("starts_date"))) {
                try {
                    Date startDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(blocker.optString("starts_date"));
                    fieldValues.put(pathTable.blockerStartsDateColumn, startDate);
                } catch (ParseException e) {
                    // A parse failure leaves the start date column unset, and construction goes
                    // on.
                    e.printStackTrace();
                }
            }
            // A missing interval is stored as 0.
            Integer daysInterval = blocker.optInt("days_interval");
            fieldValues.put(pathTable.blockerDaysIntervalColumn, daysInterval);
        }
        Boolean fixed = json.optBoolean("fixed", false);
        fieldValues.put(pathTable.fixedColumn, fixed);
        Integer mode = json.optInt("mode");
        fieldValues.put(pathTable.modeColumn, mode);
        listTypes.add(1);
        // With listTypeIndex at 0 this stores 1, the single list type added just above.
        fieldValues.put(pathTable.type, listTypes.get(navigation.listTypeIndex));
        compactView = json.optBoolean("is_compact_view", false);
        evaluationType = json.optInt("evaluation_type");
        categoriesEnabled = json.optBoolean("categories_enabled", false);
        // eta arrives in seconds and Date takes milliseconds, so 90 becomes 90000; a missing eta
        // gives 0, the epoch.
        Date eta = new Date(json.optLong("eta") * 1000);
        fieldValues.put(pathTable.etaColumn, eta);
        String outstandingTitle = json.optString("outstanding_title");
        fieldValues.put(pathTable.outstandingTitleColumn, outstandingTitle);
        String indexTitle = json.optString("index_title");
        fieldValues.put(pathTable.indexTitleColumn, indexTitle);
        JSONObject coursesTab = json.optJSONObject("courses_tab");
        if(coursesTab != null) {
            String coursesTabTitle = coursesTab.optString("title");
            fieldValues.put(pathTable.courseTitleColumn, coursesTabTitle);
        }
        JSONObject materialsTab = json.optJSONObject("materials_tab");
        if( materialsTab != null) {
            String materialsTabTitle = materialsTab.optString("title");
            fieldValues.put(pathTable.materialsTitleColumn, materialsTabTitle);
        }
        JSONArray checksArray = json.optJSONArray("sections");
        if(checksArray != null) {
            for(int i = 0; i < checksArray.length(); i++) {
                // The true flag differs from the materials section below, which is built with
                // false.
                ItemSection section = new ItemSection(checksArray.getJSONObject(i), true);
                sections.add(section);
            }
        }

        JSONObject materialSection = json.optJSONObject("materials");
        if (materialSection != null) {
            ItemSection section1 = new ItemSection(materialSection, false);
            if (section1.activeItem != null) {
                // Only the materials section supplies firstDocument; regular sections never set
                // it.
                firstDocument = section1.activeItem;
            }
            materials.add(section1);
        }

        // Sorting happens before the test section is appended, so the test stays last whatever the
        // comparator does.
        Collections.sort(sections, new SectionComparator());
        Collections.sort(materials, new SectionComparator());

        JSONObject assessment = json.optJSONObject("assessment");
        if (assessment != null) {
            if (assessment.optBoolean("enabled", false)) {
                // getInt throws JSONException when an enabled assessment has no type, which aborts
                // the whole constructor. Type 1 yields a game assessment and any other type a test
                // assessment, each only when the matching top-level object exists, enabled or not.
                if (assessment.getInt("type") == 1) {
                    if (json.optJSONObject("game") != null) {
                        gameAssessment = new FeedEntry(assessment);
                    }
                } else {
                    if (json.optJSONObject("test") != null) {
                        testAssessment = new FeedEntry(assessment);
                    }
                }
            }
        }
        JSONObject testObject = json.optJSONObject("test");
        if (testObject != null) {
            if (testObject.optBoolean("enabled", false)) {
                JSONObject document = testObject.optJSONObject("document");
                if (document != null) {
                    test = new FeedEntry(testObject);
                    // The test document is appended as an extra section without header.
                    ContentItem testItem = new ContentItem(document, false);
                    // Counted before this section is added, so only regular documents count. With
                    // 3 of 4 reporting isAccessBlocked(), 3 < 4 and the test item is blocked.
                    testItem.isBlocked = countDone() < countDocuments();
                    testItem.isLoaded = true;
                    ItemSection section = new ItemSection();
                    section.hasHeader = false;
                    section.addDocument(testItem);
                    sections.add(section);
                }
            }
        }
        JSONObject gameObject = json.optJSONObject("game");
        if (gameObject != null) {
            if (gameObject.optBoolean("enabled", false)) {
                if (gameObject.optJSONObject("document") != null) {
                    // Unlike the test, the game adds no section, so it never affects the document
                    // counts.
                    game = new FeedEntry(gameObject);
                }
            }
        }
    }

    /**
     * Counts documents whose isAccessBlocked() is true across all sections, including the test
     * item once it is appended.
     */
    public final int countDone() {
        int count = 0;
        for (ItemSection section: sections) {
            for (ContentItem header: section.getDocuments()) {
                count = count + (header.isAccessBlocked() ? 1 : 0);
            }
        }
        return count;
    }

    /**
     * Skips empty sections; returns null when every section is empty or there are none.
     */
    public final ContentItem getFirstSectionDocument() {
        Iterator it = sections.iterator();
        while (it.hasNext()) {
            ItemSection section = (ItemSection) it.next();
            if (section.getDocuments().size() > 0) {
                return section.getDocuments().get(0);
            }
        }
        return null;
    }

    /**
     * Counts documents whose isReadyToView() is true, including the test item.
     */
    public final int countAvailable() {
        int count = 0;
        for (ItemSection section: sections) {
            for (ContentItem header: section.getDocuments()) {
                count = count + (header.isReadyToView() ? 1 : 0);
            }
        }
        return count;
    }

    /**
     * Includes the test section's single document, so a path with 3 regular documents and a test
     * reports 4.
     */
    public final int countDocuments() {
        int count = 0;
        for (ItemSection section: sections) {
            count = count + section.getDocuments().size();
        }
        return count;
    }

    /**
     * Returns the test item's getTestMinimum, or 0 without a test. getTestThreshold returns the
     * user's score, and isTestFinished and isFailed compare the two.
     */
    public final double getTestProgress() {
        if (test != null) {
            return test.item.getTestMinimum();
        } else {
            return 0d;
        }
    }

    /**
     * Works in two passes: the first document that isReadyToView, else the first that is not
     * access-blocked, else null.
     */
    public final ContentItem findCurrentDocument() {
        for (ItemSection section : sections) {
            for (ContentItem header : section.getDocuments()) {
                if (header.isReadyToView()) {
                    return header;
                }
            }
        }

        for (ItemSection section : sections) {
            for (ContentItem header : section.getDocuments()) {
                if (!header.isAccessBlocked()) {
                    return header;
                }
            }
        }

        return null;
    }

    public final double getTestThreshold() {
        if (test != null) {
            return test.item.getUserScore();
        } else {
            return 0d;
        }
    }

    /**
     * Passed as soon as either assessment reports didIt; with no assessment at all it is false.
     */
    public final boolean isAssessmentPassed() {
        if (gameAssessment == null || !gameAssessment.didIt) {
            if (testAssessment == null || !testAssessment.didIt) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * -1 marks a missing game or an empty game list; getRank turns it into 0.
     */
    public final int getGameValue() {
        if (game != null && game.item != null && game.item.getOwnGames().size() > 0) {
            return game.item.getOwnGames().get(0).getValue();
        } else {
            return -1;
        }
    }

    /**
     * Count minus status of the first own test, e.g. 5 and 2 give 3; needs a test with at least
     * one own test.
     */
    public final int getTestRemaining() {
        return test.item.getOwnTests().get(0).getCount() - test.item.getOwnTests().get(0).getStatus();
    }

    public final boolean isTestUnscored() {
        return test.item.getOwnTests().get(0).getLatestGame() == null;
    }

    /**
     * Never true in test mode. Otherwise it is true when there are materials, or when the path has
     * more than one item and is not in game mode, so a game-mode path with materials can still
     * continue.
     */
    public final boolean canContinue() {
        return !isTestMode() && (!hasSingleItem() && !isGameMode() || materials.size() > 0);
    }

    /**
     * Finished when done reaches total, or when the user's score is above the test's minimum.
     */
    public final boolean isTestFinished() {
        return test.item.getOwnTests().get(0).getDone() >= test.item.getOwnTests().get(0).getTotal() || getTestThreshold() > getTestProgress();
    }

    public final boolean isGameMode() {
        return getKind() == 3;
    }

    /**
     * Two documents with a test means one regular document plus the appended test section.
     */
    public final boolean hasSingleItem() {
        return countDocuments() == 1 || countDocuments() == 2 && hasTest();
    }

    public final boolean isTestMode() {
        return getKind() == 2;
    }

    public final boolean hasGameTask() {
        if (game != null) {
            if (game.item != null && game.item.getOwnGames().size() > 0 && game.item.getOwnGames().get(0) != null) {
                return true;
            }
        }

        return false;
    }

    public final boolean hasTest() {
        return test != null;
    }

    public final boolean hasTestTask() {
        return test != null && test.item.getOwnTests().get(0).getTopGame() != null;
    }

    public final boolean hasAssessment() {
        return gameAssessment != null || testAssessment != null;
    }

    /**
     * hasTest() is evaluated before isTestFinished(), so the test is never dereferenced when
     * absent. E.g. 4 documents including the test, 3 counted and the test not finished: the second
     * branch makes the path finished.
     */
    public final boolean isFinished() {
        return countDone() == countDocuments() ||
               countDone() == countDocuments() - 1 && hasTest() && !isTestFinished();
    }

    public final boolean isLocked() {
        // Locked by an unpassed assessment, or by test mode while the path is not finished.
        return hasAssessment() && !isAssessmentPassed() || isTestMode() && !isFinished();
    }

    // Counts and dates under the names that the lists read.
    public final int getCompletedCount() { return countDone(); }
    public final int getTotalCount() { return countDocuments(); }
    public final Date getDate() { return getUpdatedAt(); }
    /** The document that a single-item course opens directly: the first section's first document. */
    public final ContentItem getSingleItem() { return getFirstSectionDocument(); }
    /** The user's test score and the test's minimum to pass (getTestThreshold, getTestProgress). */
    public final double getGrade() { return getTestThreshold(); }
    public final double getPassingGrade() { return getTestProgress(); }
    /** The user's rank in the path's game, 0 when there is none. */
    public final int getRank() { return Math.max(getGameValue(), 0); }
    public final Integer getEvaluationType() { return evaluationType; }
    /** A scored test below its minimum. */
    public final boolean isFailed() { return hasTestTask() && getTestThreshold() < getTestProgress(); }
    public final boolean isCompactLayout() { return compactView; }
    public final boolean isAccessHidden() { return compactView; }
    /** The index of items (the info button) is shown for a path of more than one item. */
    public final boolean hasInfo() { return !hasSingleItem(); }
    public final boolean hasExtraInfo() { return hasInfo(); }
    public final boolean isCategoriesEnabled() { return categoriesEnabled; }
    /** The blocker's type, start date and days interval, under the names that the blocker dialog reads. */
    public final int getAttempts() { return getVersion() == null ? 0 : getVersion(); }
    public final Date getDeadline() { return getCreatedAt(); }
    public final Integer getMaxAttempts() { return getCount() == null ? 0 : getCount(); }
    /** The navigation type (2: items open in order). */
    public final int getStatus() { return navigationType == null ? 0 : navigationType; }
    /** Navigation type 1 lays the path out as a wall; 2 is the sequential one whose blocked items show a lock. */
    public final boolean isWallMode() { return getStatus() == 1; }
}
