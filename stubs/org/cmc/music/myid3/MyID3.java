/* Stand-in for the MyID3 tag library, handing on to mp3agic. */
package org.cmc.music.myid3;

import org.cmc.music.common.ID3WriteException;
import org.cmc.music.metadata.MusicMetadata;
import org.cmc.music.metadata.MusicMetadataSet;

import com.mpatric.mp3agic.Mp3File;

import java.io.File;
import java.io.IOException;

/** Reads audio files and writes their tags. */
public class MyID3 {
	public MusicMetadataSet read(File file) throws IOException {
		try {
			return new MusicMetadataSet(new Mp3File(file));
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	/** Saves the file with the tag beside it, then puts that copy in its place. */
	public void update(File file, MusicMetadataSet metadataSet, MusicMetadata metadata) throws ID3WriteException {
		File saved = new File(file.getPath() + ".tmp");
		try {
			metadataSet.setMetadata(metadata);
			metadataSet.mp3File.save(saved.getPath());
		} catch (Exception e) {
			saved.delete();
			throw new ID3WriteException(e);
		}
		if (!saved.renameTo(file))
			throw new ID3WriteException(new IOException("Can't replace " + file));
	}
}
