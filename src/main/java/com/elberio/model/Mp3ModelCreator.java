/*
 * Lets Android's Parcelable machinery rebuild Mp3Model objects: createFromParcel and newArray
 * delegate to readModel and newModelArray, which construct from the parcel or allocate an all-null
 * array.
 */
package com.elberio.model;

import android.os.Parcel;
import android.os.Parcelable;

final class Mp3ModelCreator implements Parcelable.Creator<Mp3Model> {
	Mp3ModelCreator() {
	}

	public Mp3Model readModel(final Parcel parcel) {
		return new Mp3Model(parcel);
	}

	public Mp3Model[] newModelArray(final int size) {
		return new Mp3Model[size];
	}

	public Mp3Model createFromParcel(final Parcel parcel) {
		return readModel(parcel);
	}

	public Mp3Model[] newArray(final int size) {
		return newModelArray(size);
	}
}
