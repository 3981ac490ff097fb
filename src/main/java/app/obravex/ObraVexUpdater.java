/*
 * Runnable that applies a service response to the content-adding screen, branching on the action
 * string it was built with. A null or failed response shows the URL error text and the clear
 * button. A provider-list response replaces the adapter's items. A content response either enables
 * saving and previews the returned link, or, when the preview URL is empty, disables saving and
 * shows the error. The preview is drawn natively from title, URL and image, or loaded into the web
 * view when the content carries HTML.
 */
package app.obravex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeren.wikiquiz.obravex.AddObraVexActivity;
import com.iseazy.esgapp.R;

import app.model.ContentItem;
import app.request.ImageLoader;
import app.ui.AppFonts;
import app.util2.StringUtils;

import content.ContentType;

import results.ContentProvidersResult;
import app.rankdetail.RankDetailResult;

import service.ApiUrls;
import service.ServiceResponse;

public final class ObraVexUpdater implements Runnable {
    public final AddObraVexActivity activity;
    public final ServiceResponse response;
    public final String action;

    public ObraVexUpdater(AddObraVexActivity activity, ServiceResponse response, String action) {
        this.activity = activity;
        this.response = response;
        this.action = action;
    }

    @Override
    public void run() {
        // The failure check comes first, so the casts below run only on successful responses; an
        // action matching neither name changes nothing.
        if (response == null || !response.success) {
            activity.urlErrorText.setVisibility(View.VISIBLE);
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            if ("GET_CONTENT_EXTERNAL_PROVIDERS".equals(action)) {
                // The cast assumes a ContentProvidersResult for this action; any other response
                // type throws ClassCastException.
                ContentProvidersResult result = (ContentProvidersResult) response;
                // Clearing before addAll replaces the list instead of appending, and
                // notifyDataSetChanged then redraws all rows.
                activity.contentAdapter.items.clear();
                activity.contentAdapter.items.addAll(result.providers);
                activity.contentAdapter.notifyDataSetChanged();
            } else if ("GET_CONTENT_EXTERNAL".equals(action)) {
                RankDetailResult result = (RankDetailResult) response;
                // The preview URL decides success: when it is empty, control goes to the branch
                // that disables saving.
                if (!StringUtils.isEmpty(result.linkPreview.getUrl())) {
                    activity.saveButton.setTextColor(activity.appSettings.getPrimaryColor());
                    activity.saveButton.setEnabled(true);
                    activity.clearButton.setVisibility(View.GONE);
                    activity.urlErrorText.setVisibility(View.GONE);
                    // The reads below go through activity.content, the preview just stored on the
                    // activity.
                    activity.content = result.linkPreview;
                    // Each missing part is hidden on its own: no icon URL hides the icon view, and
                    // no type name hides the label.
                    if (!StringUtils.isEmpty(activity.content.getTypeIconUrl())) {
                        ImageLoader.with(activity).loadString(activity.content.getTypeIconUrl()).applyOptions().into(activity.typeIcon);
                    } else {
                        activity.typeIcon.setVisibility(View.GONE);
                    }
                    if (!StringUtils.isEmpty(activity.content.getTypeName())) {
                        activity.typeText.setText(activity.content.getTypeName());
                    } else {
                        activity.typeText.setVisibility(View.GONE);
                    }
                    activity.selectorContainer.setVisibility(View.GONE);
                    activity.previewContainer.setVisibility(View.VISIBLE);
                    // Without HTML, the static card is filled and shown; an empty title falls back
                    // to the generic label for new URL content.
                    if (StringUtils.isEmpty(activity.content.getHtml())) {
                        TextView title = activity.findViewById(R.id.ph_card_title);
                        title.setTypeface(AppFonts.getInstance().boldTypeface);
                        title.setText(!StringUtils.isEmpty(activity.content.getTitle()) ? activity.content.getTitle() : ContentItem.getNewContentLabel(ContentType.URL));
                        if (!StringUtils.isEmpty(activity.content.getUrl())) {
                            TextView other = activity.findViewById(R.id.ph_card_other);
                            other.setTypeface(AppFonts.getInstance().regularTypeface);
                            other.setText(activity.content.getUrl());
                        }
                        if (!StringUtils.isEmpty(activity.content.getImageUrl())) {
                            ImageView image = activity.findViewById(R.id.ph_card_image);
                            ImageLoader.with(activity).loadString(activity.content.getImageUrl()).into(image);
                        }
                        // The card becomes visible only after its title, URL and image have been
                        // set.
                        activity.findViewById(R.id.html_card).setVisibility(View.VISIBLE);
                    } else {
                        // Relative references in the HTML resolve against ApiUrls.rootUrl, which
                        // is passed as the base URL.
                        activity.webView.loadDataWithBaseURL(ApiUrls.rootUrl, activity.content.getHtml(), "text/html", "utf-8", null);
                    }
                } else {
                    // Saving is disabled, and the error text and clear button are shown so a
                    // different URL can be entered.
                    activity.saveButton.setTextColor(activity.appSettings.getPrimaryColor());
                    activity.saveButton.setEnabled(false);
                    activity.urlErrorText.setVisibility(View.VISIBLE);
                    activity.clearButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
