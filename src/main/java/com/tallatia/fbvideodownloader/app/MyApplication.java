/*
 * Sets up process-wide statics when the application is created: the instance, the context, the
 * application context and a fresh c.a.a.h. Two identical getters hand out that c.a.a.h. Other code
 * reads these fields directly, so they hold values only after onCreate has run.
 */
package com.tallatia.fbvideodownloader.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * Holds the download engine and the contexts that the screens and listeners reach statically.
 */
public class MyApplication extends Application {

    /** The screen in front: FullScreenShow sets itself here to hear of its download. */
    public static Activity app;
    /** Starts activities as a new task, since it is the application. */
    public static Context context;
    public static MyApplication instance;
    public static Context appContext;
    private static c.a.a.h fetch;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        appContext = getApplicationContext();
        initFetch();
    }

    @Override
    public void startActivity(Intent intent) {
        // Code that starts screens through the application context has no task of its own, so the
        // flag is added to every intent that passes through here.
        super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static c.a.a.h getFetch() {
        return fetch;
    }

    public static c.a.a.h getDownloader() {
        return fetch;
    }

    /**
     * Replacing fetch affects only later getFetch calls; a caller that kept an earlier result
     * still holds the old object.
     */
    public static void initFetch() {
        fetch = new c.a.a.h();
    }
}
