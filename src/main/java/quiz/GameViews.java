package quiz;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.zenmeren.wikiquiz.custom.RelativeScrollLayout;
import com.zenmeren.wikiquiz.custom.ZoomableImageView;
import com.zenmeren.wikiquiz.play.custom.CustomAnswersScrollView;

import java.util.List;

/**
 * Access to every view a game screen exposes, so game logic can drive the layout without knowing
 * how it is built.
 */
public interface GameViews {
    /**
     * Scroll view that holds the answer options.
     */
    CustomAnswersScrollView getAnswersScrollView();

    View getHeaderView();

    ImageView getQuestionImageView();

    ProgressBar getLoadingProgressBar();

    ImageView getBackgroundImageView();

    ViewGroup getHeaderContainer();

    ImageView getCloseImageView();

    ImageView getPauseImageView();

    ImageView getPlayImageView();

    ViewGroup getFooterContainer();

    View getFooterView();

    ImageView getAudioImageView();

    ImageView getVideoImageView();

    ImageView getCorrectImageView();

    ImageView getWrongImageView();

    ImageView getTimerImageView();

    /**
     * Buttons for the answer options.
     */
    List<Button> getAnswerButtons();

    ImageView getLifeImageView();

    ImageView getScoreImageView();

    ImageView getHintImageView();

    ImageView getSkipImageView();

    ImageView getRetryImageView();

    TextView getQuestionTextView();

    ImageView getNextImageView();

    ProgressBar getTimerProgressBar();

    View getDividerView();

    ProgressBar getAudioProgressBar();

    View getOverlayView();

    ViewGroup getQuestionContainer();

    ViewGroup getAnswersContainer();

    ImageView getPreviousImageView();

    ImageView getExpandImageView();

    ImageView getCollapseImageView();

    ViewGroup getImageContainer();

    ViewGroup getAudioContainer();

    ProgressBar getVideoProgressBar();

    ImageView getShareImageView();

    ImageView getInfoImageView();

    /**
     * Field for typing a free-text answer.
     */
    EditText getAnswerEditText();

    SeekBar getAudioSeekBar();

    ViewGroup getVideoContainer();

    ViewGroup getTextContainer();

    Button getConfirmButton();

    ImageView getAvatarImageView();

    ProgressBar getQuestionsProgressBar();

    TextView getTitleTextView();

    TextView getSubtitleTextView();

    /**
     * View placed over the screen to take touches while input is held back.
     */
    View getTouchBlockerView();

    TextView getTimerTextView();

    ImageView getOpponentAvatarImageView();

    /**
     * Brings the shown views up to date with the current game state.
     */
    void refreshViews();

    ViewGroup getTimerContainer();

    ImageView getBadgeImageView();

    ImageView getMedalImageView();

    ImageView getStarImageView();

    ImageView getLockImageView();

    View getCorrectAnswerView();

    View getWrongAnswerView();

    View getLoadingView();

    View getEmptyView();

    ViewGroup getScoreContainer();

    TextView getScoreTextView();

    RelativeScrollLayout getScrollLayout();

    View getBackgroundView();

    ViewGroup getLivesContainer();

    ViewGroup getHintsContainer();

    ImageView getCategoryImageView();

    View getShadowView();

    /**
     * Surface the video is rendered on.
     */
    SurfaceView getVideoSurfaceView();

    TextView getLivesTextView();

    ViewGroup getFeedbackContainer();

    ViewGroup getResultContainer();

    View getTimerView();

    ImageView getLogoImageView();

    ImageView getHeaderImageView();

    /**
     * Image view the question image can be zoomed in.
     */
    ZoomableImageView getZoomableImageView();

    ViewGroup getLoadingContainer();

    TextView getCounterTextView();

    ViewGroup getErrorContainer();

    ImageView getFooterImageView();

    ViewGroup getPauseContainer();

    /**
     * Puts the views back to their starting state before another round.
     */
    void resetViews();

    TextView getFeedbackTextView();

    SeekBar getVideoSeekBar();

    CircularProgressBar getCircularProgressBar();

    ViewGroup getControlsContainer();

    ImageView getOverlayImageView();

    ViewGroup getRootContainer();

    ViewGroup getContentContainer();

    ImageView getFeedbackImageView();

    ImageView getResultImageView();

    ImageView getTrophyImageView();

    ImageView getSoundImageView();

    ImageView getMuteImageView();

    ImageView getFullscreenImageView();

    ImageView getMagnifierImageView();

    ViewGroup getOverlayContainer();

    ViewGroup getProgressContainer();

    ImageView getThumbnailImageView();

    ViewGroup getInputContainer();

    TextView getExplanationTextView();

    ImageView getArrowLeftImageView();

    ImageView getArrowRightImageView();

    ImageView getCheckImageView();

    ImageView getCrossImageView();

    ImageView getFlagImageView();

    ViewGroup getButtonsContainer();

    ImageView getHelpImageView();

    ViewGroup getExplanationContainer();

    TextView getCategoryTextView();

    ViewGroup getMediaContainer();

    ViewGroup getBottomContainer();
}
