/*
 * Owns the image requests of one lifecycle scope and drives them from lifecycle callbacks. The
 * constructor registers the manager with the given Lifecycle, posting that registration to the
 * main thread when built on a background thread. It also adds a connectivity monitor, which
 * receives the request tracker only when network-state permission is granted. The load methods set
 * a model on a builder from buildRequest, which passes the shared tracker, lifecycle and options
 * to every builder. onStop pauses running requests into the pending set, onStart restarts
 * unfinished ones and empties that set, and onDestroy clears every tracked request.
 */
package app.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import app.signature.KeyCache;
import app.signature.StringSignature;

import loader.ModelLoader;

import manager.ConnectivityListener;
import manager.Lifecycle;
import manager.LifecycleListener;
import manager.NetworkConnectivityMonitor;
import manager.NoOpConnectivityMonitor;
import manager.RequestTracker;

import requests.Request;

import transform.Key;

import util.BoundedCache;
import util.Util;

import java.io.File;
import java.io.InputStream;
import java.util.UUID;

public final class RequestManager implements LifecycleListener
{
    public final RequestTracker  requestTracker;
    public final Context appContext;
    public final Lifecycle requestListener;
    /**
     * Holds no state; one instance is handed to every builder from this manager.
     */
    public final class LoaderOptions {
    }
    public final ImageLoader glide;
    public final LoaderOptions loaderOptions;

    /**
     * Adapter given to the network monitor so connectivity events can reach the tracker; here it
     * only stores the tracker.
     */
    public final static class RequestTrackerHolder implements ConnectivityListener
    {
        public final RequestTracker tracker;

        public RequestTrackerHolder(final RequestTracker tracker) {
            this.tracker = tracker;
        }
    }

    public RequestManager(final Context context, final Lifecycle requestListener) {
        final RequestTracker requestTracker = new RequestTracker();
        // The application context is kept instead of the given one, so the manager holds no
        // activity reference.
        this.appContext = context.getApplicationContext();
        this.requestListener = requestListener;
        this.requestTracker = requestTracker;
        this.glide = ImageLoader.get(context);
        this.loaderOptions = new LoaderOptions();
        final LifecycleListener connectivityMonitor;
        // 0 is the permission-granted result; without the permission a no-op monitor is used and
        // connectivity is not watched.
        if (context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0) {
            connectivityMonitor = new NetworkConnectivityMonitor(context, new RequestTrackerHolder(requestTracker));
        }
        else {
            connectivityMonitor = new NoOpConnectivityMonitor();
        }
        // On a background thread, adding this manager as a listener is posted to the main looper
        // and happens later; otherwise it happens at once.
        if (Util.isOnBackgroundThread()) {
            new Handler(Looper.getMainLooper()).post(new ManagerRegistration(this, requestListener));
        }
        else {
            requestListener.addListener(this);
        }
        // The monitor is added directly on the calling thread, even when the manager's own
        // registration was posted.
        requestListener.addListener(connectivityMonitor);
    }

    @Override
    public void onDestroy() {
        final RequestTracker requestTracker = this.requestTracker;
        // Every request is cleared and the pending set is emptied, leaving nothing for onStart to
        // resume.
        for (final Request request : Util.getSnapshot(requestTracker.requests)) {
            request.clear();
        }
        requestTracker.pendingRequests.clear();
    }

    public RequestBuilder<File> loadFile(final File model) {
        final RequestBuilder buildRequest = this.buildRequest(File.class);
        buildRequest.model = model;
        buildRequest.modelSet = true;
        return buildRequest;
    }

    /**
     * The signature ties cached results to the app's version code, so a new version gets a new
     * key. If package info is unavailable, a random UUID is used; because it is cached in
     * KeyCache, it stays fixed for the rest of the process.
     */
    public RequestBuilder<Integer> loadWithAppVersion(Integer appVersion) {
        final RequestBuilder buildRequest = this.buildRequest(Integer.class);
        final Context context = this.appContext;
        final String packageName = context.getPackageName();
        // Signature derived from the app's version code, cached per package
        Key signature = KeyCache.signatures.get(packageName);
        if (signature == null) {
            PackageInfo packageInfo;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                packageInfo = null;
            }
            // Example: versionCode 42 gives the signature string "42".
            final String signatureStr = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
            signature = new StringSignature(signatureStr);
            // putIfAbsent settles a race: if another thread stored a signature first, that one is
            // used, so every builder shares one key per package.
            final Key previous = KeyCache.signatures.putIfAbsent(packageName, signature);
            if (previous != null) {
                signature = previous;
            }
        }
        buildRequest.signature = signature;
        buildRequest.model = appVersion;
        buildRequest.modelSet = true;
        return buildRequest;
    }

    public RequestBuilder<String> loadString(final String model) {
        final RequestBuilder buildRequest = this.buildRequest(String.class);
        buildRequest.model = model;
        buildRequest.modelSet = true;
        return buildRequest;
    }

    /**
     * Needs a loader for at least one of InputStream or ParcelFileDescriptor data; with neither,
     * the type is unsupported and IllegalArgumentException is thrown.
     */
    public final <T> RequestBuilder<T> buildRequest(final Class<T> clazz) {
        final ModelLoader streamLoader = ImageLoader.buildModelLoader(clazz, InputStream.class, this.appContext);
        final ModelLoader fileDescriptorLoader = ImageLoader.buildModelLoader(clazz, ParcelFileDescriptor.class, this.appContext);
        if (streamLoader != null || fileDescriptorLoader != null) {
            return new RequestBuilder<>(clazz, streamLoader, fileDescriptorLoader, this.appContext, this.glide, this.requestTracker, this.requestListener, this.loaderOptions);
        }
        throw new IllegalArgumentException("Unknown type " + clazz + ". You must provide a Model of a type for which there is a registered ModelLoader, if you are using a custom model, you must first call Glide#register with a ModelLoaderFactory for your custom model class");
    }

    /**
     * Shrinks the memory cache to size 0 and clears the pool, after asserting it runs on the main
     * thread.
     */
    public final void trimMemory() {
        final ImageLoader glide = this.glide;
        Util.assertMainThread();
        ((BoundedCache) glide.memoryCache).trimToSize(0);
        glide.pool.clearMemory();
    }

    @Override
    public final void onStop() {
        Util.assertMainThread();
        final RequestTracker requestTracker = this.requestTracker;
        // Only running requests are paused and remembered in pendingRequests; finished or idle
        // ones are left alone.
        requestTracker.paused = true;
        for (final Request request : Util.getSnapshot(requestTracker.requests)) {
            if (request.isRunning()) {
                request.pause();
                requestTracker.pendingRequests.add(request);
            }
        }
    }

    @Override
    public final void onStart() {
        Util.assertMainThread();
        final RequestTracker requestTracker = this.requestTracker;
        requestTracker.paused = false;
        // Begins each request that is not complete, cancelled or already running; for example, a
        // request paused by onStop starts again here.
        for (final Request request : Util.getSnapshot(requestTracker.requests)) {
            if (!request.isComplete()) {
                if (request.isCancelled()) {
                    continue;
                }
                if (request.isRunning()) {
                    continue;
                }
                request.begin();
            }
        }
        // The pending set is emptied because the loop above already restarted those requests.
        requestTracker.pendingRequests.clear();
    }
}
