/*
 * Builds the knowledge chart URL from a chart response and loads it into the profile's WebView.
 * run casts the stored response to ChartResponse and passes its data, with activity.chartType and
 * userId, to SocketUrlBuilder. It logs the URL, then posts the WebView calls to
 * activity.handler22.
 */
package com.zenmeren.wikiquiz.profile;

import android.view.View;

import chart.ChartResponse;
import app.util.AppLogger;
import service.ServiceResponse;
import app.ui.SocketUrlBuilder;

public final class ChartUrlLoader implements Runnable {

    public final ProfileActivity activity;
    public final ServiceResponse response;

    @Override
    public final void run() {

        // Any ServiceResponse that is not a ChartResponse makes this cast throw
        // ClassCastException.
        ChartResponse chartResponse = (ChartResponse) response;

        String url = SocketUrlBuilder.buildSocketUrl("full", activity.chartType, null, null, null,
                this.activity.userId, chartResponse.data, null);

        AppLogger.log("[ProfileActivity] CHART_URL: " + url);

        activity.handler22.post(new Runnable() {
            @Override
            public void run() {

                activity.knowledgeWebView.loadUrl(url);
                activity.knowledgeWebView.setInitialScale(1);
                activity.knowledgeWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);


            }
        });

    }

    public ChartUrlLoader(ProfileActivity paramProfileActivity, ServiceResponse paramServiceResponse) {

        activity = paramProfileActivity;
        response = paramServiceResponse;

    }
}
