/*
 * Drives the share-link panel for one content item. The constructor binds and styles the form and
 * list views and selects the second time option. It then either shows an empty form, when sharing
 * is disabled, or requests the item's links through the hosting BaseActivity. bindLink switches to
 * the form and loads a link or blanks it, isAvailable validates the name and sets the submit
 * button state, and shareLink opens the system share chooser. The chosen time option is kept in
 * selectedTimeOptionId, whether it was set by the OptionsPanel, the default or a loaded link.
 */
package app.document.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.esgapp.R;

import app.adapter.SharedLinksAdapter;
import app.base.BaseActivity;
import app.model.CurrentColorRecord;
import app.model.ContentItem;
import app.model.ShareLink;
import app.model.UserSession;
import app.request.CommentSendRequest;
import app.request.ResponseParser;
import app.timepicker.OptionsPanel;
import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.TranslationUtils;

import java.util.ArrayList;

public final class ShareLinkController implements OptionsPanel.OptionListener, SharedLinksAdapter.SharedLinksListener {
    public interface ShareListener {
    }

    public final Context context;
    // ShareLinks
    public View shareLinkView;
    public View shareListView;
    public TextView updateLinkButton;
    public View creatingLinkLayout;
    public TextView creatingLinkText;
    public View statisticsContainer;
    public TextView visitsText;
    public TextView daysLeftText;
    public OptionsPanel timeSelector;
    public EditText linkNameInput;
    public ShareListener listener;
    public ContentItem document;
    /**
     * linkId is null while the form describes a new link, and bindLink sets it to the id of the
     * link it shows.
     */
    public Long linkId;
    public long timestamp;
    public boolean linksLoaded;
    /** Whether the share chooser already shows a link that the server made. */
    public boolean linkShown;
    /** Set when the form edits an existing link rather than creating one. */
    public boolean editMode;
    /** Id of the link that the list asked to delete; the DELETE_LINK reply removes it. */
    public long selectedLinkId;

    // List of ShareLinks
    public SharedLinksAdapter linksAdapter;
    public ArrayList<ShareLink> links;
    /**
     * selectedTimeOptionId holds the id of a member from the current UserSession's list and is
     * kept in step with the OptionsPanel highlight.
     */
    public Long selectedTimeOptionId;

    public final CurrentColorRecord theme;

    public ShareLinkController(Context context, View mainView, ContentItem document, ShareListener listener) {
        this.context = context;
        this.theme = CurrentColorRecord.findCurrent();
        this.document = document;

        this.listener = listener;

        // ShareLink
        shareLinkView = mainView.findViewById(R.id.view_share_document_link);
        shareListView = mainView.findViewById(R.id.view_share_document_list);
        updateLinkButton = (TextView) mainView.findViewById(R.id.update_link);
        creatingLinkLayout = mainView.findViewById(R.id.layout_text_creating_link);
        creatingLinkText = (TextView) mainView.findViewById(R.id.tv_creating_link);
        statisticsContainer = mainView.findViewById(R.id.container_share_statistics);
        visitsText = (TextView) mainView.findViewById(R.id.tv_doc_number_visits);
        daysLeftText = (TextView) mainView.findViewById(R.id.tv_doc_number_days_left);
        // This controller is the panel's OptionListener, so picking an option lands in
        // onOptionChosen.
        OptionsPanel selector = new OptionsPanel(
                context,
                mainView.findViewById(R.id.view_select_time),
                "SHARE",
                this);
        timeSelector = selector;
        linkNameInput = (EditText) mainView.findViewById(R.id.et_dialog_add_link_name);
        TextView createLinkButton = (TextView) mainView.findViewById(R.id.tv_add_link);
        TextView sharedLinksLabel = (TextView) mainView.findViewById(R.id.tv_text_add_link);
        RecyclerView recyclerView = (RecyclerView) mainView.findViewById(R.id.recyclerview_doc_links);

        // The form, the list, the creating label and the statistics all start hidden. bindLink
        // later reveals the form.
        shareLinkView.setVisibility(View.GONE);
        shareListView.setVisibility(View.GONE);
        creatingLinkLayout.setVisibility(View.GONE);
        statisticsContainer.setVisibility(View.GONE);
        // Index 1 is the default choice, and the stored id is taken from the same index so the
        // highlight and the id agree. The session's member list must therefore have at least two
        // entries.
        timeSelector.highlightSelected(1);
        selectedTimeOptionId = UserSession.getCurrent().loadMembers().get(1).getId();

        // Create ShareLink View
        linkNameInput.setHint(TranslationUtils.getTranslation(R.string.TR_ESCRIBE_NOMBRE_ENLACE));
        linkNameInput.addTextChangedListener(new TextChangeWatcher(this));

        updateLinkButton.setText(TranslationUtils.getTranslation(R.string.TR_CREAR_ENLACE_Y_COMPARTIR));
        updateLinkButton.setOnClickListener(new SubmitClickListener(this));
        creatingLinkText.setText(TranslationUtils.getTranslation(R.string.TR_CREANDO_ENLACE));

        // List of ShareLinks
        createLinkButton.setText(TranslationUtils.getTranslation(R.string.TR_AÑADIR_ENLACE));
        sharedLinksLabel.setText(TranslationUtils.getTranslation(R.string.TR_ENLACES_COMPARTIDOS));
        createLinkButton.setOnClickListener(new ShareLinkResetListener(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The adapter is told whether sharing is enabled and calls back into this controller as
        // its SharedLinksListener.
        SharedLinksAdapter adapter = new SharedLinksAdapter(
                context,
                this.document.isSharingEnabled(),
                this);
        linksAdapter = adapter;
        recyclerView.setAdapter(adapter);

        // Theme shareLink
        visitsText.setBackground(
                DrawableUtils.buttonBackground(
                        Color.GRAY,
                        10,
                        300));
        visitsText.setTypeface(AppFonts.getInstance().regularTypeface);

        daysLeftText.setTypeface(AppFonts.getInstance().regularTypeface);

        updateLinkButton.setBackground(DrawableUtils.buttonBackground(theme.getColorValue(), 10, 300));
        updateLinkButton.setTypeface(AppFonts.getInstance().regularTypeface);

        // Theme list of ShareLinks
        createLinkButton.setBackground(DrawableUtils.buttonBackground(theme.getColorValue(), 10, 300));
        createLinkButton.setTypeface(AppFonts.getInstance().regularTypeface);

        links = new ArrayList<>();

        // With sharing off, no request is sent and an empty creation form appears. Otherwise a
        // CommentSendRequest for the item id is executed with ResponseParser(0), which requires
        // context to be a BaseActivity.
        if (!document.isSharingEnabled() ) {
            linksLoaded = false;
            bindLink(null);
        } else {
            ((BaseActivity) context).executeRequest(new CommentSendRequest(this.document.getId()),
                    new ResponseParser(0), (BaseActivity) context);
        }

    }


    /**
     * Shows the form instead of the list and fills it from the given link, or clears it when link
     * is null. It then reruns isAvailable so the button matches the name field.
     */
    public void bindLink(ShareLink link) {
        shareLinkView.setVisibility(View.VISIBLE);
        shareListView.setVisibility(View.GONE);
        if (link != null) {
            fillLinkFields(link);
            linkId = link.getId();
        } else {
            fillLinkFields(null);
            linkId = null;
        }
        isAvailable();
    }

    /**
     * A blank name colors the field's background and underline with colorError and disables the
     * button on a light gray background. Any text restores the theme colors, sets black text and
     * enables the button. The return value is true only for a non-empty name.
     */
    @Override
    public boolean isAvailable() {
        boolean available = true;
        if (linkNameInput.getText().toString().length() == 0) {
            available = false;
            int red = context.getResources().getColor(R.color.colorError);
            DrawableUtils.setUnderlineColors(linkNameInput, red, red);
            linkNameInput.getBackground().setColorFilter(context.getResources().getColor(R.color.colorError), PorterDuff.Mode.SRC_ATOP);
        } else {
            linkNameInput.setTextColor(Color.BLACK);
            linkNameInput.getBackground().setColorFilter(theme.getColorValue(), PorterDuff.Mode.SRC_ATOP);
            DrawableUtils.setUnderlineColors(linkNameInput, theme.getSecondaryColorValue(), theme.getColorValue());
        }
        // Change button state
        if (!available) {
            updateLinkButton.setEnabled(false);
            updateLinkButton.setBackground(DrawableUtils.buttonBackground(Color.LTGRAY,
                    15, 300));
        } else {
            updateLinkButton.setBackground(
                    DrawableUtils.buttonBackground(
                            theme.getColorValue(),
                            15,
                            300));
            updateLinkButton.setEnabled(true);
        }
        return available;
    }

    /**
     * Copies a link's name, view count and days-left label into the form and colors the days badge
     * with getDaysLeftColor. A null link clears the name and goes back to the default option at
     * index 1.
     */
    public void fillLinkFields(ShareLink link) {
        if (link != null) {
            linkNameInput.setText(link.getName());
            visitsText.setText(
                    String.format(
                            TranslationUtils.getTranslation(R.string.TR_VISITAS),
                            ((Integer) link.values.get(link.table5.shareLinkViewsColumn)).toString()));
            daysLeftText.setText(link.getDaysLeftText(context));
            daysLeftText.setTextColor(Color.WHITE);
            daysLeftText.setGravity(Gravity.CENTER);
            visitsText.setGravity(Gravity.CENTER);
            daysLeftText.setBackground(
                    DrawableUtils.buttonBackground(
                            link.getDaysLeftColor(context),
                            10,
                            300));
            // Highlight the time selected
            for (int i = 0; i < 4; i++) {
                if (UserSession.getCurrent().loadMembers().get(i).getId()
                        .intValue() == ((Integer) link.values.get(link.table5.shareLinkTimeColumn)).intValue()) {
                    timeSelector.highlightSelected(i);
                    selectedTimeOptionId = UserSession.getCurrent().loadMembers().get(i).getId();
                    break;
                }
            }
        } else {
            linkNameInput.setText("");
            timeSelector.highlightSelected(1);
            selectedTimeOptionId = UserSession.getCurrent().loadMembers().get(1).getId();
        }
    }

    /**
     * Sends url as plain text through a chooser with an empty title. Because context is cast to
     * Activity, the result returns to that activity with request code 1500.
     */
    public void shareLink(String url) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, url);

        ((Activity) context).startActivityForResult(Intent.createChooser(sendIntent, ""), 1500);
    }

    @Override
    public void onOptionChosen(Long id, String value) {
        selectedTimeOptionId = id;
    }
}
