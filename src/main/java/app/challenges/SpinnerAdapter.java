/*
 * Base spinner adapter whose subclasses supply a label for each item. The closed view reuses the
 * platform spinner item and replaces its text. Each dropdown row is built in code as a padded
 * FrameLayout around one TextView. The row at the spinner's current selection gets a gray
 * background. Item ids are read as folder ids, so items are expected to be Folder objects.
 */
package app.challenges;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.iseazy.esgapp.R;

import app.model.Folder;
import app.ui.AppFonts;

import java.util.List;

public abstract class SpinnerAdapter<T> extends ArrayAdapter<T> {
    public SpinnerAdapter(Context context, List<T> list) {
        super(context, android.R.layout.simple_spinner_item, list);
        setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (position != -1) {
            View view2 = super.getView(position, convertView, parent);
            if (view2 instanceof TextView) {
                ((TextView) view2).setText(getLabel(getItem(position)));
            }
            view = view2;
        } else {
            view = null;
        }
        return view;
    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        // The parent spinner is stored so that each row can compare its position with the current
        // selection.
        if (parent instanceof Spinner) {
            dropDownSpinner = (Spinner)parent;
        }

        View view = convertView;
        // A row is built only when there is no view to reuse. Recycled views are expected to be
        // rows built here, with the TextView as child 0.
        if (view == null) {
            FrameLayout frameLayout = new FrameLayout(getContext());
            view = frameLayout;
            view.setPadding(0, 5, 0, 5);
            view.setBackgroundColor(0xFFFAFAFA);

            final TextView textView = new TextView(getContext());
            textView.setPadding(20, 7, 20, 7);
            textView.setTypeface(AppFonts.getInstance().regularTypeface);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_14pt));

            frameLayout.addView(textView);
        }

        final ViewGroup root = (ViewGroup)view;
        TextView textView = (TextView)root.getChildAt(0);
        textView.setText(getLabel(getItem(position)));
        // The selected row gets colorGray and every other row gets 0, which is transparent.
        // Example: with selection 2, only row 2 is gray. Before any spinner is recorded, every row
        // is transparent.
        root.getChildAt(0).setBackgroundColor(dropDownSpinner != null ? dropDownSpinner.getSelectedItemPosition() != position ? 0 : getContext().getResources().getColor(R.color.colorGray) : 0);
        return view;
    }

    public abstract String getLabel(T item);
    public Spinner dropDownSpinner;

    /**
     * Returns the item's folder id. An out-of-range position, an item that is not a Folder, or any
     * other exception returns -1.
     */
    @Override
    public final long getItemId(int position) {
        try {
            return ((Folder)getItem(position)).getFolderId();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1L;
    }
}
