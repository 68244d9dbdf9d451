package com.elberio.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An MP3 file, by its path, that can travel in an Intent or a Bundle.
 */
public class Mp3Model implements Parcelable {
	public static final Parcelable.Creator<Mp3Model> CREATOR = new Mp3ModelCreator();

	private final String path;

	public Mp3Model(String path) {
		this.path = path;
	}

	Mp3Model(Parcel parcel) {
		this.path = parcel.readString();
	}

	public String getPath() {
		return path;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(path);
	}
}
