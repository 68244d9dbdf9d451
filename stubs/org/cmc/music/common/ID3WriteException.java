/* Stand-in for the MyID3 tag library, handing on to mp3agic. */
package org.cmc.music.common;

/** The tag can't be written into the audio file. */
public class ID3WriteException extends Exception {
	public ID3WriteException(Throwable cause) {
		super(cause);
	}
}
