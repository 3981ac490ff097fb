/*
 * A vertical answer list whose scrolling can be switched off. While scrolling is on, lifting a
 * finger with the list already at its top tells the question screen's scroll layout through its
 * onScrolled callback, when one is set.
 */
package com.zenmeren.wikiquiz.play.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import app.poll.QuestionScreen;

import app.ui.callbacks.AnswersScrollCallback;

public class CustomAnswersScrollView extends ScrollView {
    public AnswersScrollCallback callback;
    public boolean scrollEnabled = true;

    public CustomAnswersScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When scrolling is off this never intercepts, so touches still reach the child answer
        // views.
        if (scrollEnabled) {
            return super.onInterceptTouchEvent(event);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            // isAtTop is also true when the content fits without scrolling, so in that case every
            // finger lift fires the callback.
            if (isAtTop() && ev.getAction() == MotionEvent.ACTION_UP) {
                if (this.callback != null) {
                    // Any callback set here must be a QuestionScreen, because it is cast without a
                    // check.
                    QuestionScreen questionScreen = (QuestionScreen) this.callback;
                    if (questionScreen.screen.getQuestionScrollLayout().getOnScrolled() != null) {
                        questionScreen.screen.getQuestionScrollLayout().getOnScrolled().onScrolled();
                    }
                }
            }
            return super.onTouchEvent(ev);
        } else {
            // When scrolling is off the event is not consumed, so it passes back to the parent
            // views.
            return false;
        }
    }

    public boolean isAtTop() {
        return !canScrollVertically(-1);
    }

    public void setCallback(AnswersScrollCallback callback) {
        this.callback = callback;
    }

    public void setEnableScroll(boolean enabled) {
        this.scrollEnabled = enabled;
    }
}
