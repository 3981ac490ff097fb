/*
 * Declares accessors for the views of a quiz question screen, so code that drives a question can
 * reach each part through one interface without knowing the layout. The getters cover the header
 * and question progress, the title and scroll layout, and image answers with their crop, center,
 * show and response images. They also cover the hotspot zones and their detail view, free-text
 * input, audio and video controls, the multimedia image with a zoomable detail, and the simplify,
 * solve and extra-time options. The two default methods do nothing unless an implementer overrides
 * them.
 */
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

public interface GameViews {
    /**
     * Typed as CustomAnswersScrollView rather than a plain view, so callers can use that class's
     * own methods without a cast.
     */
    CustomAnswersScrollView getAnswersScrollView();

    View getDividerTop();

    ImageView getVideoControlImage();

    ProgressBar getVideoProgress();

    ImageView getHotspotShowImage();

    ViewGroup getMultimediaImageDetailContainer();

    ImageView getHotspotDetailCloseButton();

    ImageView getMultimediaImage();

    ImageView getAudioControlImage();

    ViewGroup getContentContainer();

    View getDividerBottom();

    ImageView getAnswer2CenterImage();

    ImageView getHotspotDetailImage();

    ImageView getAudioSoundImage();

    ImageView getSimpleAnswer1CropImage();

    ImageView getSimpleAnswer1CenterImage();

    /**
     * The only getter returning a collection; the implementer decides the size and order of the
     * list.
     */
    List<Button> getAnswerButtons();

    ImageView getAnswer2CropImage();

    ImageView getAnswer4ResponseImage();

    ImageView getAnswer2ShowImage();

    ImageView getAnswer2ResponseImage();

    ImageView getMultimediaImageDetailClose();

    TextView getFreeTextCountText();

    ImageView getSimplifyOptionImage();

    ProgressBar getMultimediaImageProgress();

    View getHotspotPercentLayout();

    ProgressBar getAudioFrequencyProgress();

    View getDividerMiddle();

    ViewGroup getImageAnswer1Container();

    ViewGroup getImageAnswer3Container();

    ImageView getHotspotDetailZone4Image();

    ImageView getAnswer1ResponseImage();

    ImageView getAnswer4CropImage();

    ViewGroup getOptionsContainer();

    ViewGroup getTopContainer();

    ProgressBar getAudioProgress();

    ImageView getSimpleAnswer2ShowImage();

    ImageView getExtraTimeOptionImage();

    EditText getFreeTextEditText();

    SeekBar getVideoSeekBar();

    ViewGroup getSolveOptionContainer();

    ViewGroup getSimplifyOptionContainer();

    Button getFreeTextValidateButton();

    ImageView getAnswer3CenterImage();

    ProgressBar getMultimediaImageDetailProgress();

    TextView getProgressQuestionCounter();

    TextView getSimplifyOptionText();

    View getDividerFirstLine();

    TextView getExtraTimeOptionText();

    ImageView getHotspotZone3Image();

    ViewGroup getHotspotContainer();

    ImageView getHotspotDetailZone2Image();

    ImageView getSimpleAnswer1ResponseImage();

    ImageView getSimpleAnswer2CenterImage();

    ImageView getAnswer1CropImage();

    View getDividerSecondLine();

    View getHotspotDividerBottom();

    View getHotspotDetailPercentLayout();

    View getHotspotDividerTop();

    ViewGroup getQuestionTranslucentContainer();

    TextView getPointsDiffText();

    /**
     * Returns the RelativeScrollLayout type directly, so callers need no cast to reach its
     * methods.
     */
    RelativeScrollLayout getQuestionScrollLayout();

    View getFreeTextView();

    ViewGroup getFreeTextInnerContainer();

    ViewGroup getHeaderLayout();

    ImageView getAnswer3CropImage();

    View getFakeVideoView();

    /**
     * A SurfaceView, the Android view type that video frames can be rendered into.
     */
    SurfaceView getVideoSurface();

    TextView getQuestionTitleText();

    ViewGroup getExtraTimeOptionContainer();

    ViewGroup getHotspotDetailContainer();

    View getFakeView();

    ImageView getAnswer1ShowImage();

    ImageView getHotspotZone2Image();

    /**
     * Typed as ZoomableImageView, unlike the other image getters, which return ImageView.
     */
    ZoomableImageView getMultimediaImageDetail();

    ViewGroup getVideoSurfaceContainer();

    TextView getFreeTextCorrectText();

    ViewGroup getAudioContainer();

    ImageView getAnswer4ShowImage();

    ViewGroup getMultimediaImageContainer();

    TextView getSolveOptionText();

    SeekBar getAudioSeekBar();

    /**
     * Returns the custom CircularProgressBar rather than an android ProgressBar, unlike the other
     * progress getters.
     */
    CircularProgressBar getPlayTimeProgress();

    ViewGroup getProgressQuestionsContainer();

    ImageView getAnswer3ResponseImage();

    ViewGroup getImageAnswersContainer();

    ViewGroup getFreeTextContainer();

    ImageView getHotspotZone1Image();

    ImageView getSimpleAnswer2ResponseImage();

    ImageView getAnswer4CenterImage();

    ImageView getHotspotZone4Image();

    ImageView getMultimediaArrowImage();

    ImageView getHotspotDetailZone3Image();

    ImageView getSimpleAnswer1ShowImage();

    ViewGroup getMultimediaContainer();

    ViewGroup getImageAnswer4Container();

    ImageView getHotspotImage();

    ViewGroup getSimpleAnswer1Container();

    TextView getNoText();

    ImageView getProgressQuestionTypeImage();

    ImageView getSimpleAnswer2CropImage();

    ImageView getAnswer1CenterImage();

    ImageView getAnswer3ShowImage();

    ImageView getSolveOptionImage();

    ViewGroup getSimpleAnswer2Container();

    ImageView getHotspotDetailZone1Image();

    ViewGroup getFreeTextWrapper();

    TextView getAnswerCorrectionText();

    ViewGroup getQuestionsContainer();

    ViewGroup getImageAnswer2Container();

    /**
     * The default body is empty, so callers may invoke this unconditionally and implementers with
     * nothing to refresh can omit it.
     */
    default void refreshViews() {
    }

    /**
     * Also empty by default; implementers that keep per-question view state can override it.
     */
    default void resetViews() {
    }
}
