/*
 * Carries one media item's id, file path, display name, size and duration as plain fields set one
 * by one through setters; AudioUtils.getMediaInfo returns one filled from a content query, as its
 * test shows.
 */
package com.elberio.model;

/**
 * What the content provider knows of a media file.
 */
public class MediaInfo {
	/**
	 * Boxed types, so each field reads null until its setter runs.
	 */
	private Integer id;
	private String path;
	private String displayName;
	private Integer size;
	private Integer duration;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Integer getSize() {
		return size;
	}

	public void setSize(Integer size) {
		this.size = size;
	}

	public Integer getDuration() {
		return duration;
	}

	public void setDuration(Integer duration) {
		this.duration = duration;
	}
}
