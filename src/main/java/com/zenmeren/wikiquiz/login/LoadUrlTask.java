/*
 * Holds the login activity and URL; run from the WebView's queue, it reposts the actual load as
 * LoadUrlLayerRunnable onto the activity's mainHandler.
 */
package com.zenmeren.wikiquiz.login;

public final class LoadUrlTask implements Runnable
{
    public final IntegratedLoginactivity loginActivity;
    public final String url;
    
    public LoadUrlTask(final IntegratedLoginactivity loginActivity, final String url) {
        this.loginActivity = loginActivity;
        this.url = url;
    }
    
    @Override
    public void run() {
        this.loginActivity.mainHandler.post(new LoadUrlLayerRunnable(this));
    }
}
