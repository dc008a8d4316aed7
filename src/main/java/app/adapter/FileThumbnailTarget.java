/*
 * Same cover-then-frame-then-colour flow as DownloadThumbnailTarget, with the saved record's path
 * as the frame source.
 */
package app.adapter;

import app.data.DownloadRecord;

/**
 * A saved row's thumbnail, loaded from its cover or from its own file; the fallback frame comes
 * from the saved file.
 */
public class FileThumbnailTarget extends DownloadThumbnailTarget {

    public FileThumbnailTarget(FileAdapter adapter, FileAdapter.FileViewHolder holder, DownloadRecord record) {
        super(adapter, holder.thumbnail, record.path);
    }
}
