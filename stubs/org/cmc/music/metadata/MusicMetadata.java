/* Stand-in for the MyID3 tag library, handing on to mp3agic. */
package org.cmc.music.metadata;

import com.mpatric.mp3agic.ID3v2;

import java.util.Vector;

/** The tag of an audio file. */
public class MusicMetadata {
	final ID3v2 tag;

	MusicMetadata(ID3v2 tag) {
		this.tag = tag;
	}

	public void setSongTitle(String title) {
		tag.setTitle(title);
	}

	public void setAlbum(String album) {
		tag.setAlbum(album);
	}

	public void setYear(String year) {
		tag.setYear(year);
	}

	public void setArtist(String artist) {
		tag.setArtist(artist);
	}

	public void setGenre(String genre) {
		tag.setGenreDescription(genre);
	}

	/** mp3agic keeps one picture, the first; an empty MIME type is "image/", as ID3v2 implies. */
	public void setPictureList(Vector<ImageData> pictures) {
		ImageData picture = pictures.get(0);
		String mimeType = picture.mimeType.isEmpty() ? "image/" : picture.mimeType;
		tag.setAlbumImage(picture.data, mimeType, (byte) picture.type, picture.description);
	}
}
