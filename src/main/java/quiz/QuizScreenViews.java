package quiz;

/**
 * The views of a challenge game screen, as the quiz controller reaches them.
 */
public interface QuizScreenViews extends QuizActivity {
}
