package quiz;

/**
 * A screen that hosts a challenge quiz: ChallengeQuizFragment drives its views through GameViews.
 */
public interface QuizActivity extends GameViews {
}
