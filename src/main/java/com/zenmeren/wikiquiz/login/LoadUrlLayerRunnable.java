/*
 * Last step of the login page load: shows the loading view, loads the stored URL into the
 * activity's WebView, then sets its layer type.
 */
package com.zenmeren.wikiquiz.login;

public final class LoadUrlLayerRunnable implements Runnable
{
    public final LoadUrlTask loadUrlTask;
    
    public LoadUrlLayerRunnable(final LoadUrlTask loadUrlTask) {
        this.loadUrlTask = loadUrlTask;
    }
    
    @Override
    public void run() {
        this.loadUrlTask.loginActivity.showLoading2();
		this.loadUrlTask.loginActivity.webView.loadUrl(this.loadUrlTask.url);
		this.loadUrlTask.loginActivity.webView.setLayerType(1, null);
    }
}
