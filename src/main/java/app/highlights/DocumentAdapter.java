/*
 * Shows search results as document rows, each with a nested list of matched text fragments.
 * Binding reads a document's search matches. A title match recolours the row's name, while content
 * matches go to the row's HighlightAdapter. Taps on those fragments come back through openAtPage
 * to open the document at a position. The socket helper is set when holders are created, so
 * openAtPage relies on onCreateViewHolder having run.
 */
package app.highlights;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DocumentAdapter2;
import app.contracts.FullListener;
import app.document.DocumentNavigator;
import app.model.ContentItem;
import app.model.CurrentColorRecord;
import app.model.UserInfo;
import app.socket.SocketCallback;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.esgapp.R;

public final class DocumentAdapter extends DocumentAdapter2 implements HighlightListener {

    /**
     * Colour record whose hex colour replaces em tags in highlighted text.
     */
    public CurrentColorRecord settings;

	public DocumentAdapter(Context context, FullListener listener) {
		super(context, listener, true);
        settings = CurrentColorRecord.findCurrent();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		socketHelper = WikiQuizApplication.appComponent;
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_es_document, parent, false);
		return new SearchDocumentHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);

		SearchDocumentHolder documentHolder = (SearchDocumentHolder) holder;
		final ContentItem document = (ContentItem) items.get(position);
		// Holders are reused, so the fragment list is hidden and emptied before refilling;
		// otherwise an earlier row's fragments would show.
		documentHolder.highlights.setVisibility(View.GONE);
		documentHolder.adapter.items.clear();
		// Rows with a parent id of -1 list no fragments.
		if (document.parentId == null || document.parentId != -1) {
            if (document.searchData != null && document.searchData.matches != null) {
                for (final UserInfo highlight : document.searchData.matches) {
                    switch(highlight.title) {
                        case "title":
                            // Search hits come wrapped in em tags; they become font tags in the
                            // current colour so Html.fromHtml renders them tinted.
                            String title = highlight.description.replace("<em>", "<font color='" + settings.getColorHex() + "'>").replace("</em>", "</font>");
                            documentHolder.nameText.setText(Html.fromHtml(title));
                            break;

                        case "content_ocr":
                        case "content_by_pages":
                        case "content_html":
                        case "content_ocr_offsets":
                        case "content_speech_offsets":
                            // Match kinds not listed here are ignored.
                            documentHolder.adapter.items.add(highlight);
                            break;
                    }
                }

                // The nested list is shown only when at least one content fragment was collected.
                if (documentHolder.adapter.getItemCount() > 0) {
                    documentHolder.adapter.document = document;
                    documentHolder.highlights.setVisibility(View.VISIBLE);
                    documentHolder.adapter.notifyDataSetChanged();
                }
            }

		}
	}

	/**
	 * Row holder that adds a vertical, non-scrolling fragment list whose adapter reports back to
	 * this outer adapter.
	 */
	public final class SearchDocumentHolder extends DocumentAdapter2.DocumentHolder {
        public RecyclerView highlights;
        public HighlightAdapter adapter;

		public SearchDocumentHolder(View itemView) {
			super(itemView);
            highlights = (RecyclerView) itemView.findViewById(R.id.rv_highlights);
            highlights.setHasFixedSize(true);
            highlights.setNestedScrollingEnabled(false);
            // vertical orientation
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            layoutManager.setInitialPrefetchItemCount(5);
            layoutManager.requestLayout();
            highlights.setLayoutManager(layoutManager);
            adapter = new HighlightAdapter(context, DocumentAdapter.this);
            highlights.setAdapter(adapter);
		}
	}

    /**
     * The value passed as page is a page index for page-based fragments and milliseconds for
     * offset fragments, as HighlightAdapter computes it. The context must implement SocketCallback
     * or the cast fails.
     */
    public void openAtPage(ContentItem document, int page) {
        socketHelper.addListener((SocketCallback) context);
        DocumentNavigator.openDocumentChecked(context, document, -1, page, 0, false, null, false, false, false);
    }

}
