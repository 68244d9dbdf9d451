/* Stand-in for the tag library that AudioUtils.writeTrackTags calls; it hands on to mp3agic. */
package a.b.a.d;

import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.Mp3File;

/** An audio file read by e.z; a() gives its tag, a new ID3v2.4 tag when it has none. */
public class d {
	public final Mp3File mp3File;
	private c tag;

	public d(Mp3File mp3File) {
		this.mp3File = mp3File;
	}

	public c a() {
		if (tag == null)
			tag = new c(mp3File.hasId3v2Tag() ? mp3File.getId3v2Tag() : new ID3v24Tag());
		return tag;
	}

	public void setTag(c tag) {
		mp3File.setId3v2Tag(tag.tag);
	}
}
