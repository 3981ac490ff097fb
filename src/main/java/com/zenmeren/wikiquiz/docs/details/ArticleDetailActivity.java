/*
 * Shows the document's content URL rather than the plain URL that ExternalDocDetailActivity loads
 * by default.
 */
package com.zenmeren.wikiquiz.docs.details;

/**
 * An article written in the app's editor; its published page is shown like an external document.
 */
public class ArticleDetailActivity extends ExternalDocDetailActivity {
    @Override
    public final String contentUrl() {
        return document.getContentUrl();
    }
}
