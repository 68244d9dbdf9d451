package com.elberio.model;

/**
 * The tags to write into an MP3; the artwork is an image uri, or a video whose frame is taken.
 */
public class TrackTags {
	private final String artist;
	private final String title;
	private final String album;
	private final String year;
	private final String genre;
	private final String artworkPath;
	private final boolean video;

	public TrackTags(String artist, String title, String album, String year, String genre,
			String artworkPath, boolean video) {
		this.artist = artist;
		this.title = title;
		this.album = album;
		this.year = year;
		this.genre = genre;
		this.artworkPath = artworkPath;
		this.video = video;
	}

	public String getArtist() {
		return artist;
	}

	public String getTitle() {
		return title;
	}

	public String getAlbum() {
		return album;
	}

	public String getYear() {
		return year;
	}

	public String getGenre() {
		return genre;
	}

	public String getArtworkPath() {
		return artworkPath;
	}

	public boolean isVideo() {
		return video;
	}
}
