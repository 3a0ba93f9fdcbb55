/*
 * Holds an image manager's state: two static fields shared by every instance, plus per-instance
 * executor, context, maps, loader, handler and cache.
 */
package com.google.android.gms.common.images;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.internal.ImageCache;

import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public final class ImageManager {
    /**
     * Final and static, so all instances share one unchanging lock object.
     */
    static final Object sLock = new Object();
    /**
     * Raw-typed, so element types go unchecked at compile time.
     */
    static HashSet sUris = new HashSet();
    ExecutorService executor;
    Context context;
    Map receiversByRequest;
    Map receiversByUri;
    ImageLoader loader;
    Handler handler;
    ImageCache cache;
    Map lastLoadTimes;
}
