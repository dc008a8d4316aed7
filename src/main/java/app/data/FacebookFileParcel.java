/*
 * Mutable holder filled by MainActivity.readPost and read by FileUtils.startDownload; it travels
 * as a Parcelable. The texts are written as one 16-element array, then duration, then a 3-element
 * boolean array. The parcel constructor unpacks them by fixed index, so both methods must change
 * together.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a post yields for download. fileSize is text in MB, as the download extras keep it.
 */
public class FacebookFileParcel implements Parcelable {

    public String url;
    public String author;
    public String postUrl;
    public String postId;
    public String title;
    public String type;
    public String fileName;
    public String fileSize;
    public int duration;
    public String hdUrl;
    public String sdUrl;
    public String videoCoverSrc;
    public String audioSrcUrl;
    public String largeImagePath;
    public String localPath;
    public String originalUrl;
    public String thumbnail;
    /**
     * The three flags are independent fields. readPost sets isVideo and isImage as opposites and
     * leaves isAudio false.
     */
    public boolean isAudio;
    public boolean isImage;
    public boolean isVideo;

    public FacebookFileParcel() {
    }

    protected FacebookFileParcel(Parcel in) {
        // These indexes mirror the array literal in writeToParcel; for example, texts[7] is
        // fileSize because it is the eighth entry written. Null fields come back as null.
        String[] texts = in.createStringArray();
        url = texts[0];
        author = texts[1];
        postUrl = texts[2];
        postId = texts[3];
        title = texts[4];
        type = texts[5];
        fileName = texts[6];
        fileSize = texts[7];
        hdUrl = texts[8];
        sdUrl = texts[9];
        videoCoverSrc = texts[10];
        audioSrcUrl = texts[11];
        largeImagePath = texts[12];
        localPath = texts[13];
        originalUrl = texts[14];
        thumbnail = texts[15];
        // Read after the array because writeToParcel writes duration second.
        duration = in.readInt();
        boolean[] flags = in.createBooleanArray();
        // Flag order is isAudio, isImage, isVideo, the same as the literal in writeToParcel.
        isAudio = flags[0];
        isImage = flags[1];
        isVideo = flags[2];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(new String[]{url, author, postUrl, postId, title, type, fileName, fileSize, hdUrl, sdUrl,
                videoCoverSrc, audioSrcUrl, largeImagePath, localPath, originalUrl, thumbnail});
        dest.writeInt(duration);
        dest.writeBooleanArray(new boolean[]{isAudio, isImage, isVideo});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FacebookFileParcel> CREATOR = new Creator<FacebookFileParcel>() {
        @Override
        public FacebookFileParcel createFromParcel(Parcel in) {
            return new FacebookFileParcel(in);
        }

        @Override
        public FacebookFileParcel[] newArray(int size) {
            return new FacebookFileParcel[size];
        }
    };
}
