/* Stand-in for the tag library that AudioUtils.writeTrackTags calls; it hands on to mp3agic. */
package a.b.a.d;

import com.mpatric.mp3agic.ID3v2;

import java.util.Vector;

/** The tag of an audio file: a(title), b(album), c(year), d(artist), e(genre), a(pictures). */
public class c {
	final ID3v2 tag;

	c(ID3v2 tag) {
		this.tag = tag;
	}

	public void a(String title) {
		tag.setTitle(title);
	}

	public void b(String album) {
		tag.setAlbum(album);
	}

	public void c(String year) {
		tag.setYear(year);
	}

	public void d(String artist) {
		tag.setArtist(artist);
	}

	public void e(String genre) {
		tag.setGenreDescription(genre);
	}

	/** mp3agic keeps one picture, the first; an empty MIME type is "image/", as ID3v2 implies. */
	public void a(Vector<b> pictures) {
		b picture = pictures.get(0);
		String mimeType = picture.mimeType.isEmpty() ? "image/" : picture.mimeType;
		tag.setAlbumImage(picture.data, mimeType, (byte) picture.type, picture.description);
	}
}
