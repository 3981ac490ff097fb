/*
 * Question record that presents its description, hint, image URL and type texts as up to four
 * answers. The description is always included and the other three only when not empty. Each text
 * can also be parsed into AnswerPoints, and a failed parse gives null. The alias getters at the
 * end map these base values onto the names the question screens use.
 */
package app.model;

import android.nfc.FormatException;

import app.util2.StringUtils;

import java.util.ArrayList;
import java.util.Collections;

public final class QuestionSet extends QuestionBase {
    /**
     * Each starts at Integer.MIN_VALUE and keeps it until something outside this class assigns it.
     */
    public int wrongAnswerCountPlaceholder = Integer.MIN_VALUE;
    public int correctAnswerCountPlaceholder = Integer.MIN_VALUE;
    public int answerCountPlaceholder = Integer.MIN_VALUE;
    public int scorePlaceholder = Integer.MIN_VALUE;

    public boolean isMaxRated() {
        // True only when getOrder returns exactly 5.
        int order = getOrder();
        return order == 5;
    }

    /**
     * The four *Points methods share this pattern: a FormatException from AnswerPoints is printed
     * and swallowed, so the caller receives null for unparseable text instead of an exception.
     */
    public AnswerPoints getHintPoints() {
        AnswerPoints answerPoints = null;
        try {
            answerPoints = new AnswerPoints(getHint());
        } catch (FormatException e) {
            e.printStackTrace();
        }
        return answerPoints;
    }

    public AnswerPoints getImageUrlPoints() {
        AnswerPoints answerPoints = null;
        try {
            answerPoints = new AnswerPoints(getImageUrl());
        } catch (FormatException e) {
            e.printStackTrace();
        }
        return answerPoints;
    }

    public AnswerPoints getTypePoints() {
        AnswerPoints answerPoints = null;
        try {
            answerPoints = new AnswerPoints(getType());
        } catch (FormatException e) {
            e.printStackTrace();
        }
        return answerPoints;
    }

    public AnswerPoints getDescriptionPoints() {
        AnswerPoints answerPoints = null;
        try {
            answerPoints = new AnswerPoints(getDescription());
        } catch (FormatException e) {
            e.printStackTrace();
        }
        return answerPoints;
    }

    /**
     * getAnswers builds a new list on each call, so shuffling it changes neither stored state nor
     * later results of getAnswers.
     */
    public ArrayList<String> getShuffledAnswers() {
        ArrayList<String> list = getAnswers();
        Collections.shuffle(list);

        return list;
    }

    /**
     * The description is added without an empty check, so it is always first and the list has 1 to
     * 4 entries. For example, description "Paris", hint "Rome", empty image URL and type "Madrid"
     * give [Paris, Rome, Madrid].
     */
    public ArrayList<String> getAnswers() {
        ArrayList<String> answers = new ArrayList<String>();
        answers.add(getDescription());

        if (!StringUtils.isEmpty(getHint())) {
            answers.add(getHint());
        }
        if (!StringUtils.isEmpty(getImageUrl())) {
            answers.add(getImageUrl());
        }
        if (!StringUtils.isEmpty(getType())) {
            answers.add(getType());
        }

        return answers;
    }

    public int getAnswerCount() {
        // Shuffling does not change the size, so this equals getAnswers().size(); it is 3 in the
        // example above.
        return this.getShuffledAnswers().size();
    }

    // The question's texts under the names that the players read: the correct answer first, then
    // the other three, and for hotspot questions the points parsed from each.
    public String getTitle() { return getKey(); }
    public String getAnswer() { return getDescription(); }
    public String getCorrectAnswer() { return getDescription(); }
    public void setCorrectAnswer(String answer) { setDescription(answer); }
    public String getAnswer1() { return getDescription(); }
    public String getAnswer2() { return getHint(); }
    public String getAnswer3() { return getImageUrl(); }
    public String getAnswer4() { return getType(); }
    public Integer getSelectedAnswer() { return getDifficulty(); }
    public ArrayList<ColoredSection> getCategories() { return getCachedItems(); }
    public AnswerPoints getCorrectHotspot() { return getDescriptionPoints(); }
    public AnswerPoints getSecondHotspot() { return getHintPoints(); }
    public AnswerPoints getThirdHotspot() { return getImageUrlPoints(); }
    public AnswerPoints getFourthHotspot() { return getTypePoints(); }
    // The columns under the name that the question form writes them.
    public final BaseQuestionTable profileMapping = columns;
    /** The votes per answer of a poll question, one (answer type, count) row each. */
    public ArrayList<IntPairEntity> getAnswerStats() { return getAnswerEntities(); }
    /** Type 5 is a free-text question. */
    public boolean isFreeText() { return isMaxRated(); }
    /** Whether there is a correct answer text to reveal. */
    public boolean isShowCorrectAnswer() { return !StringUtils.isEmpty(getDescription()); }
    /** Each answer's image aspect: 1 keeps the image's aspect ratio, 0 crops it. */
    public Integer getFirstImageType() { return (Integer) fieldValues.get(columns.imageAspect1Column); }
    public Integer getSecondImageType() { return (Integer) fieldValues.get(columns.imageAspect2Column); }
    public Integer getThirdImageType() { return (Integer) fieldValues.get(columns.imageAspect3Column); }
    public Integer getFourthImageType() { return (Integer) fieldValues.get(columns.imageAspect4Column); }
}
