/*
 * Opens the hotspot detail container when clicked; for an order-7 question it also switches the
 * screen to its image question view.
 */
package app.poll;

import android.view.View;

public final class ShowPanelClickListener implements View.OnClickListener {
    public final QuestionScreen.QuizFragmentHolder holder;

    public ShowPanelClickListener(QuestionScreen.QuizFragmentHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        holder.questionScreen.screen.getHotspotDetailContainer().setVisibility(View.VISIBLE);
        // A hotspot question (order 7) also shows the image question view.
        if (holder.questionScreen.currentQuestion.getOrder() == 7) {
            holder.questionScreen.showImageQuestion();
        }
    }
}
