/*
 * Plain mutable holder for one saved file, passed between screens as a Parcelable;
 * FileClickListener puts it in the FullScreenShow intent. The parcel constructor reads fields in
 * exactly the order writeToParcel writes them. A new field must go at the same position in both,
 * and DownloadDatabase maps columns separately.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved file: one row of the saved_recordings table. metadata is a JSON array: [0] description,
 * [1] cover source, [2] audio flag, [3] image flag, [4] media store content URI.
 */
public class DownloadRecord implements Parcelable {

    /**
     * id stays 0 until DownloadDatabase sets it on insert or on read.
     */
    public long id;
    public String name;
    public String path;
    public long size;
    public long dateAdded;
    public int duration;
    public String metadata;

    /**
     * DownloadDatabase and MainActivity use this constructor and then fill the fields directly.
     */
    public DownloadRecord() {
    }

    protected DownloadRecord(Parcel in) {
        id = in.readLong();
        name = in.readString();
        path = in.readString();
        size = in.readLong();
        dateAdded = in.readLong();
        duration = in.readInt();
        metadata = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeLong(dateAdded);
        dest.writeInt(duration);
        dest.writeString(metadata);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DownloadRecord> CREATOR = new Creator<DownloadRecord>() {
        @Override
        public DownloadRecord createFromParcel(Parcel in) {
            return new DownloadRecord(in);
        }

        @Override
        public DownloadRecord[] newArray(int size) {
            return new DownloadRecord[size];
        }
    };
}
