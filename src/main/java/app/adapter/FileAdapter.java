/*
 * Drives a RecyclerView whose single items list mixes four kinds of rows: running downloads
 * (DownloadEntry), saved files (DownloadRecord), String section labels and c.e.b.d.a.u.k objects
 * shown through a TemplateView. getItemViewType maps each item's runtime class to a holder.
 * addDownload and onDownloadUpdated insert, refresh and drop download rows from the updates passed
 * to them. Saved-file rows read their description, cover, type flags and media store URI from the
 * JSON array in DownloadRecord.metadata by fixed index. Sharing, deleting and renaming act on the
 * file first, fall back to the stored media store URI, then change items, the database and the
 * adapter notifications, while a stored counter decides when interstitialAd is used during a
 * share.
 */
package app.adapter;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.e.b.d.f.a.do2;
import c.e.b.d.f.a.fb;
import c.e.b.d.f.a.gm2;
import c.e.b.d.f.a.go2;
import c.e.b.d.f.a.jl2;
import c.e.b.d.f.a.qk2;
import c.e.b.d.f.a.rl2;
import c.e.b.d.f.a.s5;
import c.e.b.d.f.a.vl2;
import c.e.b.d.f.a.wk2;
import c.e.b.d.f.a.y2;

import app.constants.AppConstants;
import app.database.DownloadDatabase;
import app.presenter.DownloadPresenter;
import app.utils.AppPreferences;
import app.data.DownloadRecord;
import app.utils.FileUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.ads.nativetemplates.TemplateView;
import com.tallatia.downloaderforfacebook.R;
import com.tallatia.fbvideodownloader.adapter.FileMenuClickListener;
import com.tallatia.fbvideodownloader.app.MyApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Each list change goes through items and then a matching notify call. The listener classes
 * constructed below receive this adapter, and the static helpers take it as a parameter, so both
 * work through the same public fields rather than through private state.
 */
public final class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType picks the holder from the runtime class of each element, so any element that
     * is not one of the four handled kinds gets type -1, and onCreateViewHolder has no case for
     * that type.
     */
    public final List<Object> items = new ArrayList<>();
    /**
     * Used for strings, colours, Glide loads, dialogs and toasts. The two share methods fall back
     * to MyApplication.appContext when it is null, but only for the preference read at their
     * start.
     */
    public Context context;
    /**
     * Its visibility is set to VISIBLE by addDownload each time a download row is added or
     * refreshed.
     */
    public RecyclerView recyclerView;
    /**
     * Hidden by addDownload, so an empty-state screen disappears as soon as the first download
     * arrives.
     */
    public LinearLayout emptyView;
    /**
     * Used only for scrolling, after a download row changes in addDownload and after an ad row is
     * inserted in addNativeAd.
     */
    public LinearLayoutManager layoutManager;
    public final DownloadPresenter presenter;
    /**
     * Opened on MyApplication.instance rather than on context. deleteItem removes rows from its
     * saved_recordings table, and the rename dialog calls updateFileName on it.
     */
    public DownloadDatabase database;
    /**
     * Replaced on every loadInterstitialAd call. It stays null when getPurchaseState is above zero
     * and no earlier call built one, which is why every share path tests it for null before use.
     */
    public c.e.b.d.a.l_2 interstitialAd;

    /**
     * The fields are assigned before loadInterstitialAd runs, because that call reads the purchase
     * state through context.
     */
    public FileAdapter(Context context, RecyclerView recyclerView, LinearLayout emptyView, LinearLayoutManager layoutManager, DownloadPresenter presenter) {

        this.presenter = presenter;
        database = new DownloadDatabase(MyApplication.instance);
        this.layoutManager = layoutManager;
        this.context = context;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;

        // Must stay after the context assignment above, since loadInterstitialAd passes the
        // context field to AppPreferences.getPurchaseState.
        loadInterstitialAd();
    }

    @Override
    public int getItemCount() {

        return this.items.size();

    }

    /**
     * The numbers returned here are the keys used by onCreateViewHolder and by the full
     * onBindViewHolder: 0 for a download row, 1 for a saved file, 2 for a label and 3 for a
     * TemplateView row.
     */
    @Override
    public int getItemViewType(int position) {

        if (items.get(position) instanceof DownloadEntry) {
            return 0;
        } else if (items.get(position) instanceof DownloadRecord) {
            return 1;
        } else if (items.get(position) instanceof String) {
            return 2;
        } else if (items.get(position) instanceof c.e.b.d.a.u.k) {
            return 3;
        } else
            return -1;
    }

    /**
     * Inflates the row layout for the view type without attaching it to parent, because
     * RecyclerView attaches the view itself. A view type outside 0 to 3 matches no case and leaves
     * viewHolder null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {

            case 0:
                viewHolder = new DownloadViewHolder(layoutInflater.inflate(R.layout.m_download_item_view, parent, false));
                break;

            case 1:
                viewHolder = new FileViewHolder(layoutInflater.inflate(R.layout.m_card_view, parent, false));
                break;

            case 2:
                viewHolder = new LabelViewHolder(layoutInflater.inflate(R.layout.m_label_view, parent, false));
                break;

            case 3:
                viewHolder = new TemplateViewHolder(layoutInflater.inflate(R.layout.m_native_ads_small_view_item, parent, false));
                break;

        }
        return viewHolder;
    }


    /**
     * With no payload, the full bind below runs. Otherwise only payloads.get(0) is examined, and
     * only a DownloadEntry payload refreshes progress, size text, speed, thumbnail, status and the
     * action button. Title, type icon and the item and more-button listeners keep whatever the
     * last full bind set.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position, List<Object> payloads) {

        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {

            if (payloads.get(0) instanceof DownloadEntry) {

                final DownloadEntry downloadItem = (DownloadEntry) payloads.get(0);

                final DownloadViewHolder downloadViewHolder = (DownloadViewHolder) holder;

                if (downloadViewHolder != null) {

                    // Reads the same info keys as the full bind, so both paths agree on the total
                    // size and the cover source, with F() passed alongside the cover key.
                    c.a.b.f info = downloadItem.download.y();
                    String fileSize = info.e("fileSize", "0");
                    String videoCoverSrc = info.e("videoCoverSrc", downloadItem.download.F());

                    int downloadProgress = downloadItem.download.B();

                    // Only -1 is mapped to 0 before reaching the progress bar; every other value
                    // from B() is passed through unchanged.
                    if (downloadProgress == -1) {
                        downloadProgress = 0;
                    }


                    downloadViewHolder.progressBar.setProgress(downloadProgress);
                    try {


                        // One division by 1024 gives the KB figure, and a second division happens
                        // only above 1024. For example, r() = 3145728 gives 3072, which is over
                        // 1024, so it becomes 3.00 with %sMB; r() = 512000 stays at 500.00 with
                        // %sKB.
                        float downloadedSize = ((downloadItem.download.r() / 1024f));
                        String downloadedSize_unit = "%sKB";

                        if (downloadedSize > 1024) {
                            downloadedSize = downloadedSize / 1024f;
                            downloadedSize_unit = "%sMB";
                        }


                        float remainingSize = 0;
                        String remainingSize_unit = "%sMB";

                        if (!fileSize.equalsIgnoreCase("0") && !fileSize.equalsIgnoreCase("")) {

                            // the stored size is in MB; below 1 MB it is shown in KB
                            remainingSize = Float.parseFloat(fileSize);

                            // A stored "0.5" becomes 512, which is below 1024, so fileSize turns
                            // into "512.0" with %sKB. A stored "2.5" becomes 2560 and fileSize
                            // stays "2.5" with %sMB. Only the fileSize string reaches the text
                            // below, not remainingSize.
                            remainingSize *= 1024;
                            if (remainingSize < 1024) {
                                fileSize = String.valueOf(remainingSize);
                                remainingSize_unit = "%sKB";
                            }
                        } else {
                            // Without a stored size, n() is scaled like the downloaded amount and
                            // written back into fileSize as text for the output below; an unknown
                            // or zero total is written as "0", which shows the downloaded amount
                            // alone.
                            remainingSize = downloadItem.download.n() / 1024f;

                            if (remainingSize > 1024) {
                                remainingSize = remainingSize / 1024f;
                            } else {
                                remainingSize_unit = "%sKB";
                            }
                            fileSize = remainingSize > 0 ? String.valueOf(remainingSize) : "0";
                        }

                        // When no total is known, only the downloaded part is shown, such as
                        // "3.00MB". Otherwise the two unit formats are joined with a slash and
                        // filled in order, such as "3.00MB/512.00KB".
                        if (fileSize.equalsIgnoreCase("0") || fileSize.equalsIgnoreCase("-1") || fileSize.equalsIgnoreCase("")) {
                            downloadViewHolder.remainingText.setText(String.format(downloadedSize_unit, String.format(Locale.US, "%.2f", downloadedSize)));
                        } else {

                            if (fileSize.equalsIgnoreCase("")) {
                                fileSize = "0";
                            }
                            downloadViewHolder.remainingText.setText(String.format(downloadedSize_unit + "/" + remainingSize_unit, String.format(Locale.US, "%.2f", downloadedSize), String.format(Locale.US, "%.2f", Float.parseFloat(fileSize))));
                        }
                    } catch (Exception ex) {
                        // A fileSize that Float.parseFloat cannot read ends up here, and
                        // remainingText keeps whatever it showed before.
                        ex.printStackTrace();
                    }

                    // downloadedBytesPerSecond is only set by onDownloadUpdated, so a new entry shows no
                    // speed until its first update.
                    if (downloadItem.downloadedBytesPerSecond == 0) {
                        downloadViewHolder.speedText.setText("");
                        downloadViewHolder.speedText.setVisibility(View.GONE);
                    } else {
                        downloadViewHolder.speedText.setVisibility(View.VISIBLE);
                        downloadViewHolder.speedText.setText(FileUtils.formatSpeed(context, downloadItem.downloadedBytesPerSecond));
                    }

                    String coverSrc = videoCoverSrc;
                    int[] size = FileUtils.getThumbnailSize(context);
                    // Index 1 of getThumbnailSize is used as the width and index 0 as the height,
                    // the same pairing DownloadViewHolder uses when it sizes the ImageView.
                    Glide.with(context).asBitmap().load(coverSrc).apply(new RequestOptions().override(size[1], size[0]).centerCrop()).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                            // The background is set to the transparent colour before the rounded
                            // bitmap is shown, so the primary colour from a failed load does not
                            // show around the corners.
                            downloadViewHolder.thumbnail.setBackgroundColor(FileAdapter.this.context.getResources().getColor(R.color.colorTransparent));

                            RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(FileAdapter.this.context.getResources(), resource);
                            roundedBitmapDrawable.setCornerRadius(12.0f);

                            downloadViewHolder.thumbnail.setImageDrawable(roundedBitmapDrawable);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {

                            // When the cover cannot be loaded, a frame is taken from the file at
                            // P(). If that also returns null, the thumbnail keeps only the primary
                            // colour background.
                            Bitmap bmThumbnail = ThumbnailUtils.createVideoThumbnail(downloadItem.download.P(), MediaStore.Video.Thumbnails.MINI_KIND);
                            if (bmThumbnail == null) {
                                downloadViewHolder.thumbnail.setBackgroundColor(FileAdapter.this.context.getResources().getColor(R.color.colorPrimary));
                            } else {

                                downloadViewHolder.thumbnail.setBackgroundColor(FileAdapter.this.context.getResources().getColor(R.color.colorTransparent));

                                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(FileAdapter.this.context.getResources(), bmThumbnail);
                                roundedBitmapDrawable.setCornerRadius(12.0f);

                                downloadViewHolder.thumbnail.setImageDrawable(roundedBitmapDrawable);
                            }

                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });
                }

                // The status label and the action button are refreshed for every DownloadEntry
                // payload, from the download's current D() value.
                c.a.a.w downloadStatus = downloadItem.download.D();
                setStatusText(downloadStatus, downloadViewHolder.statusText);


                switch (downloadStatus) {
                    // These listener classes differ from the ones the full bind attaches for the
                    // same statuses, and any later full bind replaces them. ADDED has no label
                    // in setStatusText and shows as unknown.
                    case PAUSED:
                    case ADDED:
                        downloadViewHolder.actionButton.setImageResource(R.drawable.ic_added_download);
                        downloadViewHolder.actionButton.setOnClickListener(new ShowItemClickListener(this, downloadViewHolder, downloadItem));
                        break;
                    case QUEUED:
                    case DOWNLOADING:
                        downloadViewHolder.actionButton.setImageResource(R.drawable.ic_pause_download);
                        downloadViewHolder.actionButton.setOnClickListener(new CancelDownloadClickListener(this, downloadViewHolder, downloadItem));
                        break;
                    case CANCELLED:
                        downloadViewHolder.actionButton.setImageResource(R.drawable.ic_retry_download);
                        downloadViewHolder.actionButton.setOnClickListener(new RetryClickListener(this, downloadViewHolder, downloadItem));
                        break;
                    case FAILED:
                        downloadViewHolder.actionButton.setImageResource(R.drawable.ic_retry_download);
                        downloadViewHolder.actionButton.setOnClickListener(new ParsePostClickListener(this, downloadViewHolder, downloadItem));
                        break;
                    default:
                        break;
                }

            }

        }
    }


    /**
     * Binds every part of the row from items.get(position). For download rows, the progress, size
     * text and status switch follow the same rules as the payload path, and this path also sets
     * the title, the type icon and all listeners.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()) {

            case 0:

                final DownloadViewHolder downloadViewHolder = (DownloadViewHolder) holder;

                // Recycled holders keep the previous row's state, so the listener is cleared and
                // the button re-enabled first. Statuses without a case below are left with no
                // click handler.
                downloadViewHolder.actionButton.setOnClickListener(null);
                downloadViewHolder.actionButton.setEnabled(true);
                final DownloadEntry downloadItem = ((DownloadEntry) this.items.get(position));

                // A row whose download is null keeps whatever the recycled holder last showed,
                // except that its action listener has been cleared and its button re-enabled
                // above.
                if (downloadItem.download != null) {

                    // The last path segment of P() is passed to info.e alongside the "filename"
                    // key. For example, a path ending in /clip.mp4 contributes "clip.mp4".
                    Uri uri = Uri.parse(downloadItem.download.P());
                    c.a.a.w downloadStatus = downloadItem.download.D();
                    c.a.b.f info = downloadItem.download.y();
                    String fileName = info.e("filename", uri.getLastPathSegment());

                    String fileSize = info.e("fileSize", "0");
                    String videoCoverSrc = info.e("videoCoverSrc", downloadItem.download.F());
                    // These two flags pick the type icon. isAudio is tested first, so a download
                    // flagged as both audio and image shows the audio icon.
                    boolean isAudio = info.a("isAudio", false);
                    boolean isImage = info.a("isImage", false);

                    downloadViewHolder.titleText.setText(fileName);

                    setStatusText(downloadStatus, downloadViewHolder.statusText);

                    downloadViewHolder.downloadTypeIcon.setImageResource(isAudio ? R.drawable.ic_volume_download : isImage ? R.drawable.ic_picture_download : R.drawable.ic_resume_download);


                    String coverSrc = videoCoverSrc;
                    int[] size = FileUtils.getThumbnailSize(context);
                    // Uses the same size override as the payload path, but the result goes to a
                    // DownloadThumbnailTarget built with this holder and entry.
                    Glide.with(context).asBitmap().load(coverSrc).apply(new RequestOptions().override(size[1], size[0]).centerCrop()).into(new DownloadThumbnailTarget(this, downloadViewHolder, downloadItem));


                    int downloadProgress = downloadItem.download.B();

                    if (downloadProgress == -1) {
                        downloadProgress = 0;
                    }

                    downloadViewHolder.progressBar.setProgress(downloadProgress);
                    try {


                        // Uses the same KB/MB scaling as the payload path: one division by 1024,
                        // then a second one only above 1024.
                        float downloadedSize = ((downloadItem.download.r() / 1024f));
                        String downloadedSize_unit = "%sKB";

                        if (downloadedSize > 1024) {
                            downloadedSize = downloadedSize / 1024f;
                            downloadedSize_unit = "%sMB";
                        }



                        float remainingSize = 0;
                        String remainingSize_unit = "%sMB";

                        if (!fileSize.equalsIgnoreCase("0") && !fileSize.equalsIgnoreCase("")) {

                            // the stored size is in MB; below 1 MB it is shown in KB
                            remainingSize = Float.parseFloat(fileSize);

                            remainingSize *= 1024;
                            if (remainingSize < 1024) {
                                fileSize = String.valueOf(remainingSize);
                                remainingSize_unit = "%sKB";
                            }
                        } else {
                            // Falls back to n() in the same way as the payload path, so a total of
                            // zero or below leaves fileSize at "0" and only the downloaded amount
                            // is shown.
                            remainingSize = downloadItem.download.n() / 1024f;

                            if (remainingSize > 1024) {
                                remainingSize = remainingSize / 1024f;
                            } else {
                                remainingSize_unit = "%sKB";
                            }
                            fileSize = remainingSize > 0 ? String.valueOf(remainingSize) : "0";
                        }

                        if (fileSize.equalsIgnoreCase("0") || fileSize.equalsIgnoreCase("-1") || fileSize.equalsIgnoreCase("")) {
                            downloadViewHolder.remainingText.setText(String.format(downloadedSize_unit, String.format(Locale.US, "%.2f", downloadedSize)));
                        } else {

                            if (fileSize.equalsIgnoreCase("")) {
                                fileSize = "0";
                            }
                            downloadViewHolder.remainingText.setText(String.format(downloadedSize_unit + "/" + remainingSize_unit, String.format(Locale.US, "%.2f", downloadedSize), String.format(Locale.US, "%.2f", Float.parseFloat(fileSize))));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // The speed view is set to GONE rather than only blanked, so its space
                    // collapses while the rate is 0.
                    if (downloadItem.downloadedBytesPerSecond == 0) {
                        downloadViewHolder.speedText.setText("");
                        downloadViewHolder.speedText.setVisibility(View.GONE);
                    } else {
                        downloadViewHolder.speedText.setVisibility(View.VISIBLE);
                        downloadViewHolder.speedText.setText(FileUtils.formatSpeed(context, downloadItem.downloadedBytesPerSecond));
                    }

                    switch (downloadStatus) {
                        // Keep this in step with the payload switch above when a status gains or
                        // loses an action.
                        case PAUSED:
                        case ADDED:
                            downloadViewHolder.actionButton.setImageResource(R.drawable.ic_added_download);
                            downloadViewHolder.actionButton.setOnClickListener(new ShowItemClickListener(this, downloadViewHolder, downloadItem));
                            break;
                        case QUEUED:
                        case DOWNLOADING:
                            downloadViewHolder.actionButton.setImageResource(R.drawable.ic_pause_download);
                            downloadViewHolder.actionButton.setOnClickListener(new EnableAndActionClickListener(this, downloadViewHolder, downloadItem));
                            break;
                        case CANCELLED:
                            downloadViewHolder.actionButton.setImageResource(R.drawable.ic_retry_download);
                            downloadViewHolder.actionButton.setOnClickListener(new RetryClickListener(this, downloadViewHolder, downloadItem));
                            break;
                        case FAILED:
                            downloadViewHolder.actionButton.setImageResource(R.drawable.ic_retry_download);
                            downloadViewHolder.actionButton.setOnClickListener(new ParsePostClickListener(this, downloadViewHolder, downloadItem));
                            break;
                        default:
                            break;
                    }

                    // These three listeners hold the DownloadEntry object from this bind.
                    // addDownload and onDownloadUpdated change that same object in place, so its
                    // fields stay current even when later updates go through the payload path
                    // only.
                    downloadViewHolder.itemView.setOnLongClickListener(new DeleteLongClickListener(this, downloadItem));

                    downloadViewHolder.itemView.setOnClickListener(new OpenVideoClickListener(this, downloadItem, isImage, isAudio, info));

                    downloadViewHolder.moreButton.setOnClickListener(new PopupMenuClickListener(this, downloadViewHolder, downloadItem));
                }
                break;

            case 1:
                final FileViewHolder fileViewHolder = (FileViewHolder) holder;

                final DownloadRecord downloadRecord = ((DownloadRecord) this.items.get(position));


                // A stored size of 0 or less falls back to the length of the file on disk. For
                // example, 524288 shows "512.00KB" and 3145728 shows "3.00MB"; a missing file has
                // length 0 and shows "0.00KB".
                float length = ((downloadRecord.size > 0 ? downloadRecord.size : new File(downloadRecord.path).length()) / 1024f);
                String fileLength = "%sKB";
                if (length > 1024) {
                    length = length / 1024f;
                    fileLength = "%sMB";
                }
                fileViewHolder.fileLengthText.setText(String.format(fileLength, String.format(Locale.US, "%.2f", length)));

                String fileName;

                try {
                    // The display name is the third "_" part, unless that part is empty (then the
                    // first part is used) or purely numeric (then the whole name is used).
                    // "clip_7_My Video.mp4" shows "My Video", "clip_7_42" shows the full name, and
                    // a name with fewer than three parts throws and is shown in full.
                    String[] name = downloadRecord.name.split("_");
                    fileName = name[2];

                    // An empty third part needs consecutive separators. For example,
                    // "Clip___1.mp4" splits into Clip, "", "", 1.mp4 and shows "Clip", while a
                    // purely numeric first part falls back to the full name.
                    if (fileName.equalsIgnoreCase("")) {
                        fileName = name[0];

                        if (fileName.matches("\\d+(?:\\.\\d+)?")) {
                            fileName = downloadRecord.name;
                        }

                    } else if (fileName.matches("\\d+(?:\\.\\d+)?")) {
                        fileName = downloadRecord.name;
                    }

                } catch (Exception e) {
                    fileName = downloadRecord.name;
                }

                // String.replace removes every occurrence of each of the three extensions, not
                // only a trailing one.
                fileViewHolder.fileNameText.setText(fileName.replace(".mp3", "").replace(".mp4", "").replace(".jpg", ""));

                try {
                    // Index 0 of the metadata array is the description. It is hidden when empty or
                    // equal to the fixed text in the test. Metadata that does not parse leaves
                    // fileDescText with the visibility and text of the recycled holder.
                    JSONArray metaDataJson = new JSONArray(downloadRecord.metadata);

                    if (metaDataJson.get(0) != null && !metaDataJson.get(0).toString().equalsIgnoreCase("") && !metaDataJson.get(0).toString().equalsIgnoreCase("Video Downloader for facebook")) {

                        fileViewHolder.fileDescText.setVisibility(View.VISIBLE);
                        fileViewHolder.fileDescText.setText(metaDataJson.get(0).toString());

                    } else {
                        fileViewHolder.fileDescText.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {
                    JSONArray jsonArray = new JSONArray(downloadRecord.metadata);


                    // Index 2 marks audio, and index 3, read only when it exists, marks an image;
                    // audio is tested first. An array shorter than three throws JSONException,
                    // which is caught, and the icon from the recycled holder stays.
                    if (jsonArray.get(2).toString().equalsIgnoreCase("true")) {

                        fileViewHolder.downloadTypeIcon.setImageResource(R.drawable.ic_volume_download);

                    } else if (jsonArray.length() > 3 && jsonArray.get(3).toString().equalsIgnoreCase("true")) {
                        fileViewHolder.downloadTypeIcon.setImageResource(R.drawable.ic_picture_download);
                    } else {

                        fileViewHolder.downloadTypeIcon.setImageResource(R.drawable.ic_resume_download);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                int[] size = FileUtils.getThumbnailSize(context);

                try {

                    JSONArray jsonArray = new JSONArray(downloadRecord.metadata);
                    // Index 1 is the cover source. A JSON null prints as "null", so that text and
                    // an empty string both fall back to the file path. Any JSONException,
                    // including one from an array shorter than two, also loads the file path in
                    // the catch below.
                    String videoCoverSrc = jsonArray.get(1).toString();

                    if (videoCoverSrc.equalsIgnoreCase("null") || videoCoverSrc.equalsIgnoreCase("")) {
                        videoCoverSrc = downloadRecord.path;
                    }

                    Glide.with(context).asBitmap().load(videoCoverSrc).apply(new RequestOptions().override(size[1], size[0]).centerCrop()).into(new FileThumbnailTarget(this, fileViewHolder, downloadRecord));

                } catch (JSONException e1) {
                    e1.printStackTrace();

                    Glide.with(context).asBitmap().load(downloadRecord.path).apply(new RequestOptions().override(size[1], size[0]).centerCrop()).into(new FileThumbnailTarget(this, fileViewHolder, downloadRecord));
                }


                // The US locale keeps the month digits and the AM/PM marker independent of the
                // device language.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyy hh:mm a", Locale.US);
                String resultDate = sdf.format(downloadRecord.dateAdded);
                fileViewHolder.fileDateText.setText(resultDate);

                // isImage is read again using the same index-3 rule as the icon above. It decides
                // whether a duration is shown at all.
                boolean isImage = false;

                try {
                    JSONArray jsonArray = new JSONArray(downloadRecord.metadata);

                    if (jsonArray.length() > 3 && jsonArray.get(3).toString().equalsIgnoreCase("true")) {
                        isImage = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (!isImage) {
                        // A stored duration of 0 is read from the file's metadata instead. If
                        // extraction returns null, Integer.parseInt throws, and durationText keeps
                        // its previous text and visibility.
                        int duration = downloadRecord.duration;
                        if (downloadRecord.duration == 0) {
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            retriever.setDataSource(context, Uri.fromFile(new File(downloadRecord.path)));
                            String reportedDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            retriever.release();
                            duration = Integer.parseInt(reportedDuration);
                        }

                        // Minutes are not capped at 59. For example, 125000 ms gives "02:05" and
                        // 3725000 ms gives "62:05".
                        String time = String.format(Locale.US, "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration), TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
                        fileViewHolder.durationText.setText(time);

                        fileViewHolder.durationText.setVisibility(View.VISIBLE);
                    } else {
                        fileViewHolder.durationText.setText("");

                        fileViewHolder.durationText.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // All three listeners receive the record; the long-click and menu listeners also
                // receive the holder, so they can find the row's current position later.
                fileViewHolder.cardView.setOnClickListener(new FileClickListener(this, downloadRecord));

                fileViewHolder.cardView.setOnLongClickListener(new FileLongClickListener(this, downloadRecord, fileViewHolder));

                fileViewHolder.moreButton.setOnClickListener(new FileMenuClickListener(this, fileViewHolder, downloadRecord));

                break;

            case 2:
                // A holder of the wrong kind or an item that is not a String throws
                // ClassCastException here, which is only logged.
                try {
                    LabelViewHolder labelViewHolder = (LabelViewHolder) holder;
                    String text = (String) this.items.get(position);
                    labelViewHolder.label.setText(text);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

            case 3:
                TemplateViewHolder templateViewHolder = (TemplateViewHolder) holder;

                c.e.b.d.a.u.k unifiedNativeAd = (c.e.b.d.a.u.k) this.items.get(position);

                templateViewHolder.templateView.setNativeAd(unifiedNativeAd);

        }


    }

    /**
     * Inserts or refreshes the row for download, matched by comparing t() against
     * DownloadEntry.downloadId, and places new rows directly under the label. On an empty list the
     * label goes to 0 and the entry to 1. With the label already at 4, a new entry goes to 5, and
     * the next new id also goes to 5, pushing the earlier entry down.
     */
    public void addDownload(c.a.a.d download) {

        // the "downloading" label heads the list of running downloads
        boolean headerAdded;
        // The label text is the same downloading_ string that setStatusText shows for DOWNLOADING.
        // contains and indexOf compare by equals, so any String item with that text counts as the
        // label.
        if (!items.contains(context.getString(R.string.downloading_))) {
            items.add(0, context.getString(R.string.downloading_));
            headerAdded = true;
        } else {
            headerAdded = false;
        }

        DownloadEntry entry = null;
        int position = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof DownloadEntry) {
                DownloadEntry candidate = (DownloadEntry) items.get(i);
                if (candidate.downloadId == download.t()) {
                    entry = candidate;
                    position = i;
                    break;
                }
            }
        }

        if (entry == null) {
            DownloadEntry newEntry = new DownloadEntry();
            newEntry.downloadId = download.t();
            newEntry.download = download;
            int headerIndex = items.indexOf(context.getString(R.string.downloading_));
            position = headerIndex + 1;
            items.add(position, newEntry);
            if (headerAdded) {
                // headerIndex is 0 here because the label was just inserted at the front, so the
                // label and the entry are reported as a single insert of two rows.
                notifyItemRangeInserted(headerIndex, 2);
            } else {
                notifyItemInserted(position);
            }
        } else {
            // An existing entry keeps its position and its stored speed; only its download object
            // is replaced before the row is redrawn.
            entry.download = download;
            notifyItemChanged(position);
        }

        // Scrolls to the new or refreshed row and shows the list, even if emptyView was visible
        // until now.
        layoutManager.scrollToPosition(position);
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    public static void shareItem(FileAdapter fileAdapter, DownloadRecord downloadRecord) {

        try {

            Context ctx = (fileAdapter.context == null) ? MyApplication.appContext : fileAdapter.context;
            SharedPreferences sharedPreferences = ctx.getSharedPreferences("AwesomeWallpapers", Context.MODE_PRIVATE);

            // the interstitial is shown on every third share
            boolean showAds = false;
            // A missing key reads as 0, so the first share is an ad turn and stores 2. The next
            // two shares count the value down to 1 and then 0, and the share after that is an ad
            // turn again.
            int value = sharedPreferences.getInt("showAdsForShare", 0);

            if (value <= 0) {
                showAds = true;
                AppPreferences.setShareAdCounter(fileAdapter.context, 2);
            } else {
                --value;
                AppPreferences.setShareAdCounter(fileAdapter.context, value);
            }
            if (showAds && fileAdapter.interstitialAd != null && fileAdapter.interstitialAd.a()) {

                fileAdapter.interstitialAd.c(new ShareFileTask(fileAdapter, downloadRecord));

                fileAdapter.interstitialAd.f();
            } else {
                // A reload starts whenever interstitialAd is absent or a() returns false,
                // including on an ad turn that could not use it.
                if (fileAdapter.interstitialAd == null || !fileAdapter.interstitialAd.a()) {
                    fileAdapter.loadInterstitialAd();
                }

                // endsWith is case-sensitive, so a path ending in ".JPG" or ".MP4", or with any
                // other extension, matches neither branch and sends nothing.
                if (downloadRecord.path.endsWith(".jpg")) {

                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(downloadRecord.path)));
                    share.setType("image/*");
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        // A missing handler shows the not_found toast. Any other exception reaches
                        // the outer catch and is only logged.
                        fileAdapter.context.startActivity(Intent.createChooser(share, fileAdapter.context.getString(R.string.share)));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(fileAdapter.context, R.string.not_found, Toast.LENGTH_LONG).show();
                    }
                } else if (downloadRecord.path.endsWith(".mp4") || downloadRecord.path.endsWith(".mp3")) {

                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(downloadRecord.path)));
                    share.setType((downloadRecord.path.endsWith(".mp3")) ? "audio/*" : "video/*");
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        fileAdapter.context.startActivity(Intent.createChooser(share, fileAdapter.context.getString(R.string.share)));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(fileAdapter.context, R.string.not_found, Toast.LENGTH_LONG).show();
                    }
                }


            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Works like shareItem but directs the intent to one package chosen by isTypeFacebook, and
     * only for .jpg and .mp4 files. An .mp3 path is refused with a toast before the ad counter is
     * read or changed.
     */
    public void shareItemTo(final DownloadRecord downloadRecord, final boolean isTypeFacebook) {

        try {

            // A path with no dot makes lastIndexOf return -1, so substring throws. The outer catch
            // then logs the exception and shows not_found.
            if (downloadRecord.path.substring(downloadRecord.path.lastIndexOf(".")).equalsIgnoreCase(".mp3")) {
                Toast.makeText(context, R.string.not_sharable, Toast.LENGTH_SHORT).show();
            } else {
                Context ctx = (context == null) ? MyApplication.appContext : context;
                SharedPreferences sharedPreferences = ctx.getSharedPreferences("AwesomeWallpapers", Context.MODE_PRIVATE);

                // the interstitial is shown on every third share
                boolean showAds = false;
                // Reads the same preference key as shareItem and resets or decrements it through
                // the same AppPreferences call, so both share methods advance one common count.
                int value = sharedPreferences.getInt("showAdsForShare", 0);

                if (value <= 0) {
                    showAds = true;
                    AppPreferences.setShareAdCounter(context, 2);
                } else {
                    --value;
                    AppPreferences.setShareAdCounter(context, value);
                }

                if (showAds && interstitialAd != null && interstitialAd.a()) {

                    // On an ad turn, the intent is built only inside j of this callback; it
                    // matches the direct path below, including the package choice.
                    interstitialAd.c(new c.e.b.d.a.c_2() {
                        @Override
                        public void j() {

                            if (downloadRecord.path.endsWith(".jpg")) {
                                Intent share = new Intent();
                                share.setAction(Intent.ACTION_SEND);
                                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(downloadRecord.path)));
                                share.setType("image/*");
                                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                if (isTypeFacebook) {
                                    // setPackage limits the intent to the single package chosen by
                                    // isTypeFacebook, so the chooser offers no other apps.
                                    share.setPackage("com.facebook.katana");
                                } else {
                                    share.setPackage("com.instagram.android");
                                }

                                try {
                                    FileAdapter.this.context.startActivity(Intent.createChooser(share, FileAdapter.this.context.getString(R.string.share)));
                                } catch (ActivityNotFoundException ex) {
                                    Toast.makeText(FileAdapter.this.context, R.string.not_found, Toast.LENGTH_LONG).show();
                                }
                            } else if (downloadRecord.path.endsWith(".mp4")) {
                                Intent share = new Intent();
                                share.setAction(Intent.ACTION_SEND);
                                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(downloadRecord.path)));
                                share.setType("video/*");
                                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                if (isTypeFacebook) {
                                    share.setPackage("com.facebook.katana");
                                } else {
                                    share.setPackage("com.instagram.android");
                                }
                                try {
                                    FileAdapter.this.context.startActivity(Intent.createChooser(share, FileAdapter.this.context.getString(R.string.share)));
                                } catch (ActivityNotFoundException ex) {
                                    Toast.makeText(FileAdapter.this.context, R.string.not_found, Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    });
                    interstitialAd.f();
                } else {
                    if (interstitialAd == null || !interstitialAd.a()) {
                        loadInterstitialAd();
                    }

                    if (downloadRecord.path.endsWith(".jpg")) {
                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND);
                        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(downloadRecord.path)));
                        share.setType("image/*");
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        if (isTypeFacebook) {
                            share.setPackage("com.facebook.katana");
                        } else {
                            share.setPackage("com.instagram.android");
                        }
                        try {
                            context.startActivity(Intent.createChooser(share, context.getString(R.string.share)));
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(context, R.string.not_found, Toast.LENGTH_LONG).show();
                        }
                    } else if (downloadRecord.path.endsWith(".mp4")) {
                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND);
                        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(downloadRecord.path)));
                        share.setType("video/*");
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        if (isTypeFacebook) {
                            share.setPackage("com.facebook.katana");
                        } else {
                            share.setPackage("com.instagram.android");
                        }
                        try {
                            context.startActivity(Intent.createChooser(share, context.getString(R.string.share)));
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(context, R.string.not_found, Toast.LENGTH_LONG).show();
                        }
                    }

                }

            }

        } catch (Exception ex) {
            // Any unexpected exception in this method, including the substring case for a path
            // with no dot, is logged and reported with not_found.
            ex.printStackTrace();
            Toast.makeText(context, R.string.not_found, Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Asks before deleting. Only the positive button deletes, and position is handed on to
     * AdPromptClickListener.
     */
    public static void showDeleteDialog(final FileAdapter fileAdapter, final Context context, final int position, final DownloadRecord downloadRecord) {

        AlertDialog.Builder builder;

        builder = new AlertDialog.Builder(context);

        // setCancelable(true) lets the back button close the dialog without running either button
        // listener, so nothing is deleted in that case.
        builder
                .setTitle(context.getString(R.string.dialog_title_delete))
                .setMessage(context.getString(R.string.dialog_text_delete))
                .setCancelable(true)
                .setPositiveButton(context.getString(R.string.dialog_action_yes), new AdPromptClickListener(fileAdapter, context, position, downloadRecord))
                .setNegativeButton(context.getString(R.string.dialog_action_no), new CancelDialogClickListener(fileAdapter));

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }


    /**
     * Deletes the file, falling back to the media store URI at metadata index 4, then removes the
     * record from items and its saved_recordings row by id, and reports one removed row at
     * position. position must still be the record's index in items, because the notification uses
     * it while the list removal goes by equals.
     */
    public static void deleteItem(FileAdapter fileAdapter, Context context, int position, DownloadRecord downloadRecord) {

        boolean deleted = new File(downloadRecord.path).delete();

        if (!deleted) {

            // fall back to removing the media store entry
            ContentResolver contentResolver = MyApplication.appContext.getContentResolver();
            String mediaUri;
            try {
                JSONArray jsonArray = new JSONArray(downloadRecord.metadata);
                // An array shorter than five, or metadata that does not parse, throws here and
                // leaves mediaUri empty.
                mediaUri = jsonArray.get(4).toString();
            } catch (Exception ex) {
                ex.printStackTrace();
                mediaUri = "";
            }

            // Without a stored content URI there is no media store entry to remove.
            if (!mediaUri.isEmpty()) {
                Uri photoDeleteUri = Uri.parse(mediaUri);
                contentResolver.delete(photoDeleteUri, null, null);
            }

        }

        // The toast, the list removal and the database delete run whether or not the file or the
        // media store entry was actually removed.
        Toast.makeText(context, String.format(context.getString(R.string.toast_file_delete), downloadRecord.name), Toast.LENGTH_SHORT).show();

        fileAdapter.items.remove(downloadRecord);

        // The record id is passed as text in the selection argument and matched against the _ID
        // column.
        fileAdapter.database.getWritableDatabase().delete("saved_recordings", "_ID=?", new String[]{String.valueOf(downloadRecord.id)});

        fileAdapter.notifyItemRangeRemoved(position, 1);
    }


    /**
     * Maps the status to a label and colour. DELETED and ADDED show as unknown.
     */
    public final void setStatusText(c.a.a.w downloadStatus, TextView statusText) {
        switch (downloadStatus) {
            case NONE:
                statusText.setTextColor(context.getResources().getColor(R.color.color_gray));
                statusText.setText(context.getString(R.string.not_queued));
                break;
            case QUEUED:
                statusText.setTextColor(context.getResources().getColor(R.color.color_orange));
                statusText.setText(context.getString(R.string.waiting));
                break;
            case DOWNLOADING:
                statusText.setTextColor(context.getResources().getColor(R.color.color_green));
                // This label uses the same downloading_ string that addDownload inserts into items
                // as the section label.
                statusText.setText(context.getString(R.string.downloading_));
                break;
            case PAUSED:
                statusText.setTextColor(context.getResources().getColor(R.color.color_orange));
                statusText.setText(context.getString(R.string.paused));
                break;
            case COMPLETED:
                statusText.setTextColor(context.getResources().getColor(R.color.color_green));
                statusText.setText(context.getString(R.string.done));
                break;
            case CANCELLED:
                statusText.setTextColor(context.getResources().getColor(R.color.color_gray));
                statusText.setText(context.getString(R.string.cancelled));
                break;
            case FAILED:
                statusText.setTextColor(context.getResources().getColor(R.color.colorRed));
                statusText.setText(context.getString(R.string.error));
                break;
            case REMOVED:
                statusText.setTextColor(context.getResources().getColor(R.color.color_gray));
                statusText.setText(context.getString(R.string.removed));
                break;
            default:
                statusText.setTextColor(context.getResources().getColor(R.color.color_gray));
                statusText.setText(context.getString(R.string.unknown));
                break;
        }
    }


    /**
     * Applies a download update to the matching entry and returns after the first match; ids not
     * in the list are ignored. COMPLETED, REMOVED and DELETED remove the row and then query
     * fetch with a callback. Any other status stores the download and its speed and redraws
     * the row with a full bind.
     */
    public void onDownloadUpdated(final c.a.a.d download, long etaMilliSeconds, long downloadedBytesPerSecond, final String savedName) {

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof DownloadEntry) {
                DownloadEntry entry = (DownloadEntry) items.get(i);
                if (entry.downloadId == download.t()) {
                    switch (download.D()) {
                        case COMPLETED: {
                            // Removing by index i is safe in this pass, because the method returns
                            // right after the switch and never continues the loop over a shifted
                            // list.
                            FileAdapter.this.items.remove(i);
                            notifyItemRemoved(i);

                            // getFetch() is called again after initFetch, so remove and n use
                            // whatever instance it returns at that point.
                            if (MyApplication.getFetch().k()) {
                                MyApplication.initFetch();
                            }
                            MyApplication.getFetch().remove(download.t());

                            // The callback receives the adapter, savedName and the finished
                            // download; the row itself is already gone from items at this point.
                            MyApplication.getFetch().n(AppConstants.DOWNLOAD_GROUP_ID, new CompletedHeaderCallback(this, savedName, download));

                            break;
                        }
                        case REMOVED:
                        case DELETED: {
                            FileAdapter.this.items.remove(i);
                            notifyItemRemoved(i);

                            MyApplication.getFetch().n(AppConstants.DOWNLOAD_GROUP_ID, new EmptyListCallback(this));

                            break;
                        }
                        default:
                            // The speed stored here is the value both binds show; the default of 0
                            // keeps the speed text hidden.
                            entry.download = download;
                            entry.downloadedBytesPerSecond = downloadedBytesPerSecond;
                            notifyItemChanged(i);
                            break;
                    }

                    return;
                }
            }
        }

    }

    /**
     * Declared non-static so its constructor can read the adapter's context for getThumbnailSize;
     * context must therefore be set before any holder is created.
     */
    public class DownloadViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleText;
        public final TextView statusText;
        public final ImageView actionButton;
        public final ImageView downloadTypeIcon;
        public final ImageView moreButton;
        public final TextView remainingText;
        public final TextView speedText;
        public final ProgressBar progressBar;
        public final ImageView thumbnail;

        public DownloadViewHolder(View view) {
            super(view);

            this.titleText = view.findViewById(R.id.titleTextView);
            this.statusText = view.findViewById(R.id.status_TextView);
            this.progressBar = view.findViewById(R.id.progressBar);
            this.actionButton = view.findViewById(R.id.actionButton);
            this.downloadTypeIcon = view.findViewById(R.id.image_download_type);
            this.moreButton = view.findViewById(R.id.imageViewMore);
            this.thumbnail = view.findViewById(R.id.imageView);
            this.remainingText = view.findViewById(R.id.remaining_TextView);
            this.speedText = view.findViewById(R.id.downloadSpeedTextView);

            // Index 0 is the height and index 1 the width, the same pairing that the Glide
            // override uses in both binds.
            int[] itemSize = FileUtils.getThumbnailSize(context);
            thumbnail.getLayoutParams().height = itemSize[0];
            thumbnail.getLayoutParams().width = itemSize[1];

        }
    }

    /**
     * Views are looked up once per inflated row and reused across binds. The thumbnail size is
     * applied to thumbnailContainer rather than to the ImageView.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {

        public View cardView;

        public TextView fileNameText;
        public TextView fileDescText;
        public TextView fileLengthText;
        public TextView fileDateText;
        public TextView durationText;

        public ImageView thumbnail;
        public ImageView downloadTypeIcon;
        public ImageView moreButton;

        public RelativeLayout thumbnailContainer;


        public FileViewHolder(View view) {
            super(view);

            this.fileNameText = view.findViewById(R.id.file_name_text);
            this.fileDescText = view.findViewById(R.id.file_desc_text);
            this.fileLengthText = view.findViewById(R.id.file_length_text);
            this.fileDateText = view.findViewById(R.id.file_date_added_text);

            this.thumbnail = view.findViewById(R.id.imageView);
            this.cardView = view.findViewById(R.id.card_view);
            this.downloadTypeIcon = view.findViewById(R.id.image_download_type);
            this.moreButton = view.findViewById(R.id.imageViewMore);

            this.thumbnailContainer = view.findViewById(R.id.rlImageView);
            this.durationText = view.findViewById(R.id.file_duration);

            // Uses the same height and width indices as DownloadViewHolder, so saved-file and
            // download thumbnails share one size.
            int[] itemSize = FileUtils.getThumbnailSize(context);
            thumbnailContainer.getLayoutParams().height = itemSize[0];
            thumbnailContainer.getLayoutParams().width = itemSize[1];

        }
    }

    /**
     * Holds the TemplateView that case 3 of the full bind fills with the c.e.b.d.a.u.k item.
     */
    public class TemplateViewHolder extends RecyclerView.ViewHolder {


        public TemplateView templateView;

        public TemplateViewHolder(View view) {
            super(view);

            this.templateView = view.findViewById(R.id.my_template);
        }
    }


    /**
     * Holds the TextView that case 2 of the full bind fills with the String item.
     */
    public class LabelViewHolder extends RecyclerView.ViewHolder {

        public TextView label;

        public LabelViewHolder(View view) {
            super(view);
            this.label = view.findViewById(R.id.textLabel);
        }


    }

    /**
     * Builds a new request object and replaces interstitialAd on each call, but only while
     * getPurchaseState returns 0 or less. Otherwise interstitialAd keeps its old value.
     */
    public final void loadInterstitialAd() {
        if (AppPreferences.getPurchaseState(context) <= 0) {

            // Create a new ad request.
            c.e.b.d.a.e.a builder = new c.e.b.d.a.e.a();
            c.e.b.d.a.e adRequest = new c.e.b.d.a.e(builder);
            // Built on MyApplication.appContext, and the unit id is read from the application's
            // resources rather than through context.
            interstitialAd = new c.e.b.d.a.l_2(MyApplication.appContext);
            interstitialAd.d(MyApplication.instance.getResources().getString(R.string.interstitial_full_screen));
            interstitialAd.b(adRequest);

        }
    }

    /**
     * Builds a loader from the listener, option and request objects below. The item handed to the
     * callback e is inserted at position through addNativeAd. position is fixed when this method
     * runs, so rows added or removed before the callback shift where the item lands.
     */
    public final void loadNativeAd(final int position) {

        // Arabic gives 0 and every other language gives 1; the value is stored in optionsBuilder.f
        // below.
        int IconPositionText = Locale.getDefault().getLanguage().equalsIgnoreCase("ar") ? 0 : 1;

        Context adContext = context;
        String adUnitId = adContext.getResources().getString(R.string.admob_native);
        c.e.b.c.l2.f.p(adContext, "context cannot be null");
        jl2 adClient = vl2.j.b;
        fb adapterCreator = new fb();
        gm2 adLoaderBuilder = (gm2) new rl2(adClient, adContext, adUnitId, adapterCreator).b(adContext, false);

        // The item can arrive after the screen has closed, so the activity is checked before any
        // list change, and ad.a() is called instead of inserting a row.
        c.e.b.d.a.u.k.a adLoadedListener = new c.e.b.d.a.u.k.a() {
            @Override
            public void e(c.e.b.d.a.u.k ad) {
                // drop the ad when the activity is already gone
                try {
                    // A context that is not an AppCompatActivity also throws here, and the ad is dropped the
                    // same way.
                    if (((AppCompatActivity) FileAdapter.this.context).isDestroyed()) {
                        ad.a();
                        return;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ad.a();
                    return;
                }
                addNativeAd(ad, position);
            }
        };
        // Each builder call can throw RemoteException. Each one is logged and the remaining steps
        // still run.
        try {
            adLoaderBuilder.u6(new s5(adLoadedListener));
        } catch (RemoteException e) {
            c.e.b.d.c.k.r2("Failed to add google native ad listener", e);
        }

        // v receives load errors and does nothing with them, so a failed load adds no row and
        // shows nothing to the user.
        c.e.b.d.a.c_2 adListener = new c.e.b.d.a.c_2() {
            @Override
            public void v(c.e.b.d.a.m_2 error) {
            }
        };
        try {
            adLoaderBuilder.Z5(new qk2(adListener));
        } catch (RemoteException e) {
            c.e.b.d.c.k.r2("Failed to set AdListener.", e);
        }

        c.e.b.d.a.u.d.a optionsBuilder = new c.e.b.d.a.u.d.a();
        optionsBuilder.f = IconPositionText;
        c.e.b.d.a.u.d nativeAdOptions = optionsBuilder.a();

        try {
            adLoaderBuilder.Z1(new y2(nativeAdOptions));
        } catch (RemoteException e) {
            c.e.b.d.c.k.r2("Failed to specify native ad options", e);
        }
        c.e.b.d.a.d adLoader;
        try {
            adLoader = new c.e.b.d.a.d(adContext, adLoaderBuilder.M1());
        } catch (RemoteException e) {
            c.e.b.d.c.k.l2("Failed to build AdLoader.", e);
            adLoader = null;
        }

        go2 requestBuilder = new go2();
        requestBuilder.d.add("YOUR_TEST_DEVICE_ID");
        do2 adRequest = new do2(requestBuilder);
        try {
            adLoader.b.B1(wk2.a(adLoader.a, adRequest));
        } catch (RemoteException e) {
            c.e.b.d.c.k.l2("Failed to load ad.", e);
        }

    }


    /**
     * Inserts nativeAd only when items already holds at least two rows. An itemPosition past the
     * end throws IndexOutOfBoundsException, which is caught and logged and leaves the list
     * unchanged. For example, with five items, position 5 appends and position 6 throws.
     */
    public void addNativeAd(c.e.b.d.a.u.k nativeAd, int itemPosition) {
        try {
            if (items.size() >= 2) {
                items.add(itemPosition, nativeAd);
                notifyItemRangeInserted(itemPosition, 1);
                layoutManager.scrollToPosition(items.size());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Shows an edit field filled with the same display name the saved-file row shows. On confirm,
     * it renames the file into a fixed folder under the public Movies directory and keeps its type
     * as .mp3, .jpg or .mp4. If a file already exists at the target, only a toast is shown.
     */
    public void showRenameDialog(final DownloadRecord downloadRecord, final FileViewHolder holder) {

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // setPadding takes pixels, so the 32 on each side is not scaled for screen density.
        layout.setPadding(32, 32, 32, 32);
        layout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        layout.setLayoutParams(layoutParams);

        final EditText input = new EditText(context);
        input.setLayoutParams(layoutParams);
        layout.addView(input);

        // Uses the same name derivation as the saved-file bind; keep the two in step so the field
        // shows what the row shows.
        String fileName;

        try {
            String[] name = downloadRecord.name.split("_");
            fileName = name[2];

            if (fileName.equalsIgnoreCase("")) {
                fileName = name[0];

                if (fileName.matches("\\d+(?:\\.\\d+)?")) {
                    fileName = downloadRecord.name;
                }

            } else if (fileName.matches("\\d+(?:\\.\\d+)?")) {
                fileName = downloadRecord.name;
            }

        } catch (Exception e) {
            fileName = downloadRecord.name;
        }

        input.setText(fileName.replace(".mp3", "").replace(".mp4", "").replace(".jpg", ""));

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.rename));
        builder.setView(layout);
        builder.setPositiveButton(context.getString(R.string.rename), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

                // Colons are stripped from the typed name; no other characters are removed before
                // the extension is added.
                String fileName = input.getText().toString().replace(":", "");

                // The extension test ignores case, and any extension other than .mp3 or .jpg is
                // saved as .mp4.
                if (downloadRecord.path.substring(downloadRecord.path.lastIndexOf(".")).equalsIgnoreCase(".mp3")) {
                    fileName = fileName + ".mp3";
                } else if (downloadRecord.path.substring(downloadRecord.path.lastIndexOf(".")).equalsIgnoreCase(".jpg")) {
                    fileName = fileName + ".jpg";
                } else {
                    fileName = fileName + ".mp4";
                }
                // The target is always this folder, even if the file was stored elsewhere, so a
                // rename can also move the file.
                String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath() + "/FacebookVideos/" + fileName;

                File newFile = new File(filePath);
                // A target that exists as a directory skips this toast and goes on to renameTo.
                if (newFile.exists() && !newFile.isDirectory()) {
                    Toast.makeText(context, String.format(context.getString(R.string.toast_file_exists), fileName), Toast.LENGTH_LONG).show();
                    FileUtils.hideKeyboard(holder.fileNameText);
                } else {
                    try {

                        boolean renamed = new File(downloadRecord.path).renameTo(newFile);

                        if (!renamed) {

                            // fall back to renaming the media store entry
                            String mediaUri = "";
                            // When the metadata has no index 4, mediaUri stays empty; any failure
                            // of the update below is caught and logged.
                            try {
                                JSONArray jsonArray = new JSONArray(downloadRecord.metadata);
                                mediaUri = jsonArray.get(4).toString();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            try {
                                ContentResolver contentResolver = MyApplication.appContext.getContentResolver();
                                Uri mediaStoreUri = Uri.parse(mediaUri);

                                ContentValues contentValues = new ContentValues();
                                // The display name and the title both take the new name, including
                                // its extension.
                                contentValues.put("_display_name", fileName);
                                contentValues.put("title", fileName);

                                contentResolver.update(mediaStoreUri, contentValues, null, null);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }

                        // The record is changed in place before items.set, and the new name and
                        // path are kept whether or not the file rename or the media store update
                        // succeeded.
                        downloadRecord.name = fileName;
                        downloadRecord.path = filePath;

                        // getAdapterPosition finds the row at the time of the click, because rows
                        // may have shifted since the dialog opened.
                        items.set(holder.getAdapterPosition(), downloadRecord);

                        database.updateFileName(downloadRecord, fileName, filePath);

                        notifyItemChanged(holder.getAdapterPosition());

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // Runs after both the rename path and the existing-file path, so the keyboard is
                // closed whatever the outcome.
                FileUtils.hideKeyboard(holder.fileNameText);

            }
        });
        String cancelText = context.getString(R.string.cancel);
        // Cancelling only closes the dialog and the keyboard; nothing on disk, in items or in the
        // database changes.
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

                dialog.cancel();
                FileUtils.hideKeyboard(holder.fileNameText);
            }
        };
        builder.setNegativeButton(cancelText, cancelListener);
        builder.show();

    }

    /**
     * Row model for a running download. equals and hashCode use downloadId alone, so contains,
     * indexOf and remove on items treat two entries with the same id as one row, whatever their
     * download or speed.
     */
    public static class DownloadEntry {

        public int downloadId;
        public c.a.a.d download;
        /**
         * 0 is the value both binds treat as no speed; addDownload never changes this field.
         */
        public long downloadedBytesPerSecond = 0;

        @Override
        public boolean equals(Object object) {
            return object == this
                    || (object instanceof DownloadEntry
                    && ((DownloadEntry) object).downloadId == this.downloadId);
        }

        @Override
        public int hashCode() {
            // Returning the id keeps hashCode consistent with equals, which compares downloadId
            // only.
            return this.downloadId;
        }

        @Override
        public String toString() {

            // Returns an empty string rather than "null" when no download is attached.
            if (download == null) {
                return "";
            } else {
                return download.toString();
            }
        }
    }


}
