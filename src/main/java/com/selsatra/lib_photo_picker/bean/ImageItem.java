/*
 * Holds one image's metadata and carries it between activities as a Parcelable. Identity is the
 * path alone: equals and hashCode compare only path, so list contains and remove calls in the
 * picker match items by path, not by object. writeToParcel and the Parcel constructor must keep
 * the same field order and types.
 */
package com.selsatra.lib_photo_picker.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picked or shown image. path is a local file or an http address; path2 a second address
 * (e.g. a thumbnail or the original); uploadStatus -1 marks a failed upload.
 */
public class ImageItem implements Parcelable, Cloneable {

    public String name;
    public String path;
    public String path2;
    public long size;
    public int width;
    public int height;
    public String mimeType;
    public long addTime;
    public String uploadGuid;
    public int uploadStatus;

    public ImageItem() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a mismatch would shift every
     * later value.
     */
    protected ImageItem(Parcel in) {
        name = in.readString();
        path = in.readString();
        path2 = in.readString();
        size = in.readLong();
        width = in.readInt();
        height = in.readInt();
        mimeType = in.readString();
        addTime = in.readLong();
        uploadGuid = in.readString();
        uploadStatus = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(path2);
        dest.writeLong(size);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(mimeType);
        dest.writeLong(addTime);
        dest.writeString(uploadGuid);
        dest.writeInt(uploadStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR to rebuild items, and arrays of items, from a
     * Parcel.
     */
    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };

    /** Two items are the same image when their paths are equal. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageItem)) {
            return false;
        }
        String otherPath = ((ImageItem) o).path;
        // A null path equals only another null path.
        return path == null ? otherPath == null : path.equals(otherPath);
    }

    @Override
    public int hashCode() {
        // Hashes the same field that equals compares, so equal items get equal hashes in
        // hash-based collections.
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public ImageItem clone() {
        try {
            // The field copy gives an independent item because every field is a primitive or an
            // immutable String.
            return (ImageItem) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot be reached, since the class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
