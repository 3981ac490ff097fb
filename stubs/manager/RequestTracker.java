package manager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import requests.Request;

/**
 * Stand-in for the image loader's request tracker (an older Glide, which app.request copies; the served Glide 4 differs in the members that copy reads): the
 * running requests, and those held back while paused.
 */
public final class RequestTracker {

    public final Set<Request> requests = Collections.newSetFromMap(new WeakHashMap<>());
    public final List<Request> pendingRequests = new ArrayList<>();
    public boolean paused;

    public void runRequest(Request request) {
        requests.add(request);
        if (paused) pendingRequests.add(request);
        else request.begin();
    }
}
