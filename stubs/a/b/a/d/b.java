/* Stand-in for the tag library that AudioUtils.writeTrackTags calls; it hands on to mp3agic. */
package a.b.a.d;

/** A picture for a tag. */
public class b {
	final byte[] data;
	final String mimeType;
	final String description;
	final int type;

	public b(byte[] data, String mimeType, String description, int type) {
		this.data = data;
		this.mimeType = mimeType;
		this.description = description;
		this.type = type;
	}
}
