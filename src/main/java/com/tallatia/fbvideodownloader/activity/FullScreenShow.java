/*
 * Displays one image full screen and lets the user share it, send it to a single app, or download
 * it, while showing banner and interstitial ads. onCreate reads the launching intent's
 * "facebookFile" extra as either a DownloadRecord or a FacebookFileParcel, resolves imagePath from
 * it, and has Glide load that path into fullImageView and the bitmap field. Share and repost write
 * that bitmap to Pictures through saveBitmap and send the resulting path; until the bitmap has
 * arrived they hand imagePath to a Glide target instead. The floating button builds downloadItem
 * and starts a download. handleDownloadStatus and updateProgress then switch the action button and
 * progress bar, and their progress updates act only when F() equals downloadItem.url.
 */
package com.tallatia.fbvideodownloader.activity;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.data.DownloadRecord;
import app.data.FacebookFileParcel;
import app.utils.FileUtils;
import app.downloader.common.ui.AddedDownloadClickListener;
import app.downloader.common.ui.BannerAdListener;
import app.downloader.common.ui.BaseActivity;
import app.downloader.common.ui.DelayedStatusRunnable;
import app.downloader.common.ui.RepostImageTarget;
import app.downloader.common.ui.RestartDownloadClickListener;
import app.downloader.common.ui.RetryDownloadClickListener;
import app.downloader.common.ui.ShareImageTarget;

import c.a.a.d;
import c.e.b.d.a.c_2;
import c.e.b.d.a.e;
import c.e.b.d.a.f;
import c.e.b.d.a.h;
import c.e.b.d.a.l_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tallatia.downloaderforfacebook.R;
import com.tallatia.fbvideodownloader.app.MyApplication;
import com.tallatia.fbvideodownloader.utils.CircleProgressBar;
import com.hosseiniseyro.apprating.ratingbar.TouchImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class FullScreenShow extends BaseActivity {

    public TouchImageView fullImageView;
    /**
     * Stays null until the Glide load started in onCreate delivers a bitmap; share and repost test
     * it to choose between saving it directly and loading imagePath again.
     */
    public Bitmap bitmap = null;
    /**
     * Resolved once in onCreate, from the record's metadata or the parcel's largeImagePath or url,
     * and reused as the fallback source for share and repost.
     */
    public String imagePath = "";
    public AppBarLayout appBar;

    public ImageView repostButton, shareButton, actionButton;
    public com.google.android.material.floatingactionbutton.FloatingActionButton floatingActionButton;
    /**
     * downloadItem stays null until the floating button's handler builds it; fileItem is filled
     * only when isRecordingItem is false.
     */
    public FacebookFileParcel downloadItem, fileItem;
    public RelativeLayout progressLayout;
    public DownloadRecord recordingItem;
    /**
     * Read from the intent with a default of true, so an intent without the flag is treated as
     * carrying a DownloadRecord.
     */
    public boolean isRecordingItem;
    public com.tallatia.fbvideodownloader.utils.CircleProgressBar progressBar;
    public static final int defaultStatus = 0;

    /**
     * Sets the action button's icon and click listener and the progress bar's visibility from the
     * value D() returns. ADDED, QUEUED and DOWNLOADING hide the button and show the bar; PAUSED,
     * CANCELLED and FAILED do the reverse and attach the added, retry or restart listener
     * respectively, with CANCELLED and FAILED sharing one icon. A null argument is ignored.
     */
    public void handleDownloadStatus(d currentDownload) {
        if (currentDownload == null) {
            return;
        }
        switch (currentDownload.D()) {
            case ADDED:
                actionButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                break;
            case QUEUED:
            case DOWNLOADING:
                actionButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);


                break;
            case PAUSED:
                actionButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);

                actionButton.setImageResource(R.drawable.ic_added_download);
                actionButton.setOnClickListener(new AddedDownloadClickListener(FullScreenShow.this, currentDownload));
                break;
            case CANCELLED:
                actionButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);

                actionButton.setImageResource(R.drawable.ic_retry_download);
                actionButton.setOnClickListener(new RetryDownloadClickListener(FullScreenShow.this, currentDownload));
                break;
            case FAILED:
                actionButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);

                actionButton.setImageResource(R.drawable.ic_retry_download);
                actionButton.setOnClickListener(new RestartDownloadClickListener(FullScreenShow.this, currentDownload));
                break;
            case COMPLETED:

                try {

                    Handler handler = new Handler(Looper.getMainLooper());
                    // COMPLETED does nothing here except post a runnable on the main looper to run
                    // after 1000 ms.
                    handler.postDelayed(new DelayedStatusRunnable(FullScreenShow.this), 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Any other D() value only updates the bar, and only when F() matches downloadItem.url
            // ignoring case, so downloadItem must already have been built by the floating button.
            // A B() value of -1 is shown as 0, so -1 gives 0 while 42 stays 42.
            default:
                if (downloadItem.url.equalsIgnoreCase(currentDownload.F())) {
                    int progress = currentDownload.B();
                    if (progress == -1) progress = 0;
                    progressBar.setProgress(progress);

                }
                break;
        }
    }

    /**
     * Same progress update as the default case of handleDownloadStatus, but without the status
     * switch and without a null check on currentDownload.
     */
    public void updateProgress(d currentDownload) {
        if (downloadItem.url.equalsIgnoreCase(currentDownload.F())) {

            int progress = currentDownload.B();
            if (progress == -1) progress = 0;
            progressBar.setProgress(progress);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_full_screen_show_activity);
        // Publishes this activity as the static MyApplication.app, which the click handlers pass
        // to Glide and loadInterstitial passes to the l_2 constructor; onResume assigns it again.
        MyApplication.app = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Hides the status bar in sticky immersive mode on KitKat and later; older versions get
        // flag 0.
        getWindow().getDecorView().setSystemUiVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : 0);
        MyApplication.app = this;

        try {

            Intent intent = getIntent();
            if (intent != null) {
                // "facebookFile" is read as a DownloadRecord when the flag is true and as a
                // FacebookFileParcel otherwise; an exception while reading is logged and the
                // fields keep their prior values.
                isRecordingItem = intent.getBooleanExtra("isRecordingItem", true);
                if (isRecordingItem)
                    recordingItem = intent.getParcelableExtra("facebookFile");
                else
                    fileItem = intent.getParcelableExtra("facebookFile");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        fullImageView = findViewById(R.id.fullView);
        appBar = findViewById(R.id.appBar);
        LinearLayout adsview = (LinearLayout) findViewById(R.id.adViews);
        repostButton = (ImageView) findViewById(R.id.repost);
        shareButton = (ImageView) findViewById(R.id.share);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.floating_action_button);
        ImageView backButton = (ImageView) findViewById(R.id.close);
        progressLayout = (RelativeLayout) findViewById(R.id.rlDownloadingProgress);
        progressBar = (CircleProgressBar) findViewById(R.id.pb);
        actionButton = (ImageView) findViewById(R.id.actionButton);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Repost saves the current bitmap and sends it with ACTION_SEND limited by setPackage to
        // one package, showing the not_found toast if no activity handles it. With no bitmap yet,
        // imagePath is loaded again into a RepostImageTarget. Any other exception also shows
        // not_found.
        repostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (bitmap != null) {
                        String path = saveBitmap(bitmap);

                        // The saved path is sent as a file URI, as share below sends it.
                        Uri bmpUri = Uri.fromFile(new File(path));

                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setPackage("com.facebook.katana");
                        try {
                            startActivity(Intent.createChooser(intent, getString(R.string.share)));
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(FullScreenShow.this, R.string.not_found, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Glide.with(MyApplication.app).asBitmap().load(imagePath).into(new RepostImageTarget(FullScreenShow.this));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(FullScreenShow.this, R.string.not_found, Toast.LENGTH_SHORT).show();

                }

            }
        });

        // Share follows the repost path without the package limit or the read-permission flag. Its
        // URI is built by prefixing the saved path with "file:", and failures other than a missing
        // handler are only logged.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (bitmap != null) {
                        String path = saveBitmap(bitmap);
                        File saveFile = new File(path);
                        String filePath = "file:" + saveFile;

                        Uri bmpUri = Uri.parse(filePath);

                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                        try {
                            startActivity(Intent.createChooser(intent, getString(R.string.share)));
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(FullScreenShow.this, R.string.not_found, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Glide.with(MyApplication.app).asBitmap().load(imagePath).into(new ShareImageTarget(FullScreenShow.this));


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        if (isRecordingItem) {
            try {
                // metadata is a JSON array whose index 1 holds the image path. org.json renders a
                // JSON null as the string "null", hence that check. An empty value falls back to
                // path before Android Q and to index 4 from Q on.
                JSONArray jsonArray = new JSONArray(recordingItem.metadata);
                imagePath = jsonArray.get(1).toString();
                if (imagePath.equalsIgnoreCase("null") || imagePath.equalsIgnoreCase("")) {
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
                        imagePath = recordingItem.path;
                    } else {
                        imagePath = jsonArray.get(4).toString();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // For a parcel, a null, empty or "null" largeImagePath falls back to the parcel's url;
            // for example largeImagePath "null" makes Glide load url instead.
            imagePath = fileItem.largeImagePath;
            if (imagePath == null || imagePath.equalsIgnoreCase("") || imagePath.equalsIgnoreCase("null")) {
                imagePath = fileItem.url;
            }
        }
        Log.i("FullScreenShow", "image path to show = " + imagePath);

        // skipMemoryCache(true) keeps this load out of Glide's memory cache. The delivered bitmap
        // is both displayed and kept in the bitmap field for share and repost; onLoadCleared only
        // empties the view and leaves the field set.
        Glide.with(this).asBitmap().load(imagePath).apply(new RequestOptions().skipMemoryCache(true))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Bitmap loaded = resource;
                        fullImageView.setImageBitmap(loaded);
                        bitmap = loaded;
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        fullImageView.setImageDrawable(null);
                    }
                });


        // Each tap flips the app bar and the floating button together, based only on the app bar's
        // current visibility.
        fullImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appBar.getVisibility() == View.VISIBLE) {
                    appBar.setVisibility(View.GONE);
                    floatingActionButton.hide();
                } else {
                    appBar.setVisibility(View.VISIBLE);
                    floatingActionButton.show();
                }
            }
        });

        // Hides itself, then collects the download fields. For a record, title comes from name,
        // and postId and largeImagePath come from metadata indexes 0 and 1, while type stays
        // empty. For a parcel, all four come from its own fields. A JSON error leaves the defaults
        // as "".
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String largeImagePath = "", postId = "", title = "", type = "";
                floatingActionButton.hide();
                if (isRecordingItem) {
                    try {
                        title = recordingItem.name;
                        JSONArray jsonArray = new JSONArray(recordingItem.metadata);
                        postId = jsonArray.get(0).toString();
                        largeImagePath = jsonArray.get(1).toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    largeImagePath = fileItem.largeImagePath;
                    title = fileItem.title;
                    postId = fileItem.postId;
                    type = fileItem.type;
                }


                // Only a non-null, non-empty path other than "null" starts a download. The
                // progress layout appears, showInterstitial(true) runs, and downloadItem is
                // rebuilt as an image with that path as url, originalUrl and largeImagePath before
                // being passed to FileUtils.startDownload. Otherwise the not_found toast shows and
                // the button stays hidden.
                if (largeImagePath != null && !largeImagePath.equalsIgnoreCase("null") && !largeImagePath.equalsIgnoreCase("")) {
                    progressLayout.setVisibility(View.VISIBLE);
                    showInterstitial(true);
                    if (largeImagePath.equalsIgnoreCase("null") || largeImagePath.equalsIgnoreCase(""))
                        return;
                    downloadItem = new FacebookFileParcel();
                    downloadItem.url = largeImagePath;
                    downloadItem.isVideo = false;
                    downloadItem.isImage = true;
                    downloadItem.postId = postId;
                    downloadItem.largeImagePath = largeImagePath;
                    downloadItem.localPath = "";
                    downloadItem.originalUrl = largeImagePath;
                    downloadItem.thumbnail = null;
                    downloadItem.title = title;
                    downloadItem.type = type;
                    downloadItem.fileSize = "0";
                    downloadItem.fileName = "";

                    FileUtils.startDownload(downloadItem);
                } else {

                    Toast.makeText(FullScreenShow.this, getString(R.string.not_found), Toast.LENGTH_LONG).show();
                }
            }
        });


        adContainer = findViewById(R.id.ad_view_container);
        adView = new h(this);
        adView.setAdUnitId(getString(R.string.banner_home_footer));


        adContainer.removeAllViews();
        adContainer.addView(adView);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);


        float density = outMetrics.density;

        // A view that has not been laid out yet reports width 0, as the container can here in
        // onCreate, and in that case the screen width in pixels is used instead.
        float adWidthPixels = adContainer.getWidth();


        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }


        // Converts pixels to dp for f.a; for example 1080 px at density 2.75 gives 392.7, which
        // the cast truncates to 392 dp.
        int adWidth = (int) (adWidthPixels / density);


        f adSize = f.a(this, adWidth);
        adView.setAdSize(adSize);


        adView.setAdListener(new BannerAdListener(FullScreenShow.this));
        // The banner request is built and loaded only after the size and listener are set.
        // loadInterstitial(false) then follows, and its callback will not call f().
        e adRequest = new e(new e.a());
        adView.b(adRequest);
        loadInterstitial(false);

    }

    public l_2 interstitialAd;
    /**
     * Set when showInterstitial calls f() after a() returned true. It stops the back-press path
     * from calling f() again, while the post-download path ignores it.
     */
    public boolean interstitialShown = false;

    /**
     * Replaces interstitialAd with a new l_2 built from MyApplication.app and a fresh request,
     * which also overwrites the adRequest field the banner used. Its c_2 listener's z() calls f()
     * only when show is true and a() returns true, so loadInterstitial(false) never calls f() by
     * itself.
     */
    public final void loadInterstitial(boolean show) {

        adRequest = new e(new e.a());
        interstitialAd = new l_2(MyApplication.app);
        interstitialAd.d(getResources().getString(R.string.interstitial_full_screen));
        interstitialAd.b(adRequest);
        interstitialAd.c(new c_2() {
            @Override
            public void z() {
                if (interstitialAd.a() && show) {
                    interstitialAd.f();
                }
            }

        });
    }


    // Saves the bitmap as a JPEG under Pictures and returns its file path
    public final String saveBitmap(Bitmap bmp) {
        // On Android Q and later the JPEG goes through MediaStore into Pictures/FacebookVideos/ as
        // image_<millis>.jpg, while earlier versions write msg_<millis>.jpg straight into the
        // public Pictures directory. Quality is 100 in both cases. Write errors are only logged,
        // and the path is still resolved afterwards.
        String path = null;
        Uri uri = null;
        File saveFile = null;
        try {

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "image_" + new Date().getTime() + ".jpg");
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/FacebookVideos/");


                ContentResolver contentResolver = getContentResolver();
                uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                OutputStream fos = contentResolver.openOutputStream(uri);

                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();

            } else {
                String storage = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES).toString();

                String sdCardDirectory = storage;
                saveFile = new File(sdCardDirectory, "msg_" + new Date().getTime() + ".jpg");

                OutputStream fout;
                fout = new FileOutputStream(saveFile);
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                fout.close();

            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The path comes from FileUtils.getPath on the MediaStore URI on Q and later, or from the
        // written File before Q. If that step throws, "" is returned, and callers turn it into a
        // URI unchanged.
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                Log.i("EditMsgText", "srcPath = " + uri + " " + FileUtils.getPath(uri));
                path = FileUtils.getPath(uri);
            } else {
                path = saveFile.getPath();
                Log.i("EditMsgText", "srcPath = " + path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            path = "";
        }

        return path;
    }

    /**
     * With afterDownload true the ad is attempted on every call; with false only while
     * interstitialShown is still false. If a() returns false, loadInterstitial(true) runs so that
     * its z() callback can call f(), but interstitialShown is not set on that path.
     */
    public final void showInterstitial(boolean afterDownload) {
        if (afterDownload) {
            if (interstitialAd.a()) {
                interstitialShown = true;
                interstitialAd.f();
            } else {
                loadInterstitial(true);
            }
        } else {
            if (!interstitialShown) {
                if (interstitialAd.a()) {
                    interstitialShown = true;
                    interstitialAd.f();
                } else {
                    loadInterstitial(true);
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        showInterstitial(false);
    }

    public FrameLayout adContainer;
    public h adView;
    public e adRequest;

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.a();
        }
        super.onDestroy();


    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.c();
        }
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

        MyApplication.app = this;
        if (adView != null) {
            adView.d();
        }
    }
}
