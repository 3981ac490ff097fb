/*
 * Spinner adapter over Folder items in which only leaf folders can be picked. isEnabled rejects
 * null and non-leaf entries, and getDropDownView draws those same entries at a smaller size on a
 * gray background.
 */
package app.challenges;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.ExamBase;
import app.model.Folder;
import com.iseazy.esgapp.R;

import java.util.ArrayList;

public final class QuestionSpinnerAdapter extends SpinnerAdapter {
    public QuestionSpinnerAdapter(Context context, ArrayList<Folder> options) {
        super(context, options);
    }

    @Override
    public final String getLabel(Object item) {
        // This assignment compiles only because Folder is a subtype of ExamBase. An item that is
        // not a Folder throws ClassCastException. A label "Maths" is returned as a space, a tab,
        // then " - Maths".
        ExamBase option = (Folder) item;
        return " \t - " + option.getLabel();
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        View mView = super.getDropDownView(position, convertView, parent);
        TextView mTextView = mView.findViewById(R.id.content_bs_spinner);

        Folder folder = (Folder) this.getItem(position);
        if (folder != null && folder.isLeaf() && mTextView != null) {
        }  else if (mTextView != null) {
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_14pt));
            mTextView.setBackgroundColor(Color.GRAY);
        }
        return mView;
    }

    @Override
    public final boolean isEnabled(int position) {
        Folder folder = (Folder) this.getItem(position);
        return folder != null && folder.isLeaf();
    }
}
