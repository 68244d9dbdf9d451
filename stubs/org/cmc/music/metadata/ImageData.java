/* Stand-in for the MyID3 tag library, handing on to mp3agic. */
package org.cmc.music.metadata;

/** A picture for a tag. */
public class ImageData {
	final byte[] data;
	final String mimeType;
	final String description;
	final int type;

	public ImageData(byte[] data, String mimeType, String description, int type) {
		this.data = data;
		this.mimeType = mimeType;
		this.description = description;
		this.type = type;
	}
}
