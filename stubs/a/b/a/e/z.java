/* Stand-in for the tag library that AudioUtils.writeTrackTags calls; it hands on to mp3agic. */
package a.b.a.e;

import a.b.a.b.c;
import a.b.a.d.d;

import com.mpatric.mp3agic.Mp3File;

import java.io.File;

/** Reads audio files and writes their tags. */
public class z {
	public d a(File file) throws c {
		try {
			return new d(new Mp3File(file));
		} catch (Exception e) {
			throw new c(e);
		}
	}

	/** Saves the file with the tag beside it, then puts that copy in its place. */
	public void a(File file, d audioFile, a.b.a.d.c tag) throws c {
		File saved = new File(file.getPath() + ".tmp");
		try {
			audioFile.setTag(tag);
			audioFile.mp3File.save(saved.getPath());
		} catch (Exception e) {
			saved.delete();
			throw new c(e);
		}
		if (!saved.renameTo(file))
			throw new c(new java.io.IOException("Can't replace " + file));
	}
}
