/* Stand-in for the MyID3 tag library, handing on to mp3agic. */
package org.cmc.music.metadata;

import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.Mp3File;

/** An audio file read by MyID3; getSimplified() gives its tag, a new ID3v2.4 tag when it has none. */
public class MusicMetadataSet {
	public final Mp3File mp3File;
	private MusicMetadata metadata;

	public MusicMetadataSet(Mp3File mp3File) {
		this.mp3File = mp3File;
	}

	public MusicMetadata getSimplified() {
		if (metadata == null)
			metadata = new MusicMetadata(mp3File.hasId3v2Tag() ? mp3File.getId3v2Tag() : new ID3v24Tag());
		return metadata;
	}

	public void setMetadata(MusicMetadata metadata) {
		mp3File.setId3v2Tag(metadata.tag);
	}
}
