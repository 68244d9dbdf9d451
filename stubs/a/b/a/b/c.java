/* Stand-in for the tag library that AudioUtils.writeTrackTags calls; it hands on to mp3agic. */
package a.b.a.b;

/** The audio file can't be read or written. */
public class c extends Exception {
	public c(Throwable cause) {
		super(cause);
	}
}
