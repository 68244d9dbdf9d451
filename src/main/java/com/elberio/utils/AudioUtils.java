/*
 * Static helpers for an Android audio converter: they read and write conversion settings in one
 * private preferences file, build output paths under external storage, query media metadata and
 * format durations and sizes. They also load scaled artwork and write ID3 tags. writeTrackTags
 * drives the artwork path: loadThumbnail either grabs a video frame or calls getUriThumbnailBytes,
 * which calls loadScaledBitmap, which uses calculateInSampleSize. The output path comes from the
 * stored target folder via getTargetPath, getOutputDir and getTrimmedFile.
 */
package com.elberio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.elberio.model.MediaInfo;
import com.elberio.model.TrackTags;
import com.elberio.mp3.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Vector;

import org.cmc.music.common.ID3WriteException;
import org.cmc.music.metadata.ImageData;
import org.cmc.music.metadata.MusicMetadata;
import org.cmc.music.metadata.MusicMetadataSet;
import org.cmc.music.myid3.MyID3;

public class AudioUtils {
	/**
	 * Resolved once, when the class loads; getOutputDir prefixes every output path with it.
	 */
	public static final String externalRoot = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	public static String lastPath = "";

	public static int getBitRate(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"", Context.MODE_PRIVATE);
		// Falls back to 5 when setBitRate has never been called.
		return preferences.getInt("bitRate", 5);
	}

	public static File getTrimmedFile(Context context,
			String fileName) {
		// Only builds the path under the output folder's Trimmed subfolder; ensureDirectory is
		// what creates missing folders.
		return new File(getOutputDir(context) + File.separator
				+ "Trimmed" + File.separator + fileName);
	}

	/**
	 * Returns null when the uri is null, the query finds no row, or any step throws, including a
	 * null cursor.
	 */
	public static MediaInfo getMediaInfo(Context context, Uri uri) {
		try {
			MediaInfo mediaInfo = null;
			if (uri != null) {
				Uri queryUri = uri;
				// A file-scheme uri is rebuilt from its path through Uri.fromFile before the
				// query.
				if ("file".equals(uri.getScheme()))
					queryUri = Uri
							.fromFile(new File(uri.getPath()));
				String[] projection = new String[5];
				projection[0] = "";
				projection[1] = "_data";
				projection[2] = "_display_name";
				projection[3] = "_size";
				projection[4] = "duration";
				Cursor cursor = context.getContentResolver()
						.query(queryUri, projection, null, null, null);
				if (cursor.moveToFirst()) {
					mediaInfo = new MediaInfo();
					// The cursor indices follow the projection order: id, path, display name,
					// size, duration.
					mediaInfo.setId(cursor.getInt(0));
					mediaInfo.setPath(cursor.getString(1));
					mediaInfo.setDisplayName(cursor.getString(2));
					mediaInfo.setSize(cursor.getInt(3));
					mediaInfo.setDuration(cursor.getInt(4));
				}
				cursor.close();
			}
			return mediaInfo;
		} catch (Exception exception) {
			return null;
		}
	}

	public static int getConvType(Context context) {
		SharedPreferences preference = context.getSharedPreferences(
				"", Context.MODE_PRIVATE);
		// Falls back to 0 when setConvType has never been called.
		return preference.getInt("convType", 0);
	}

	public static File createUniqueFile(File directory, String name,
			String suffix) {
		String baseName = removeExtension(name);
		File file = new File(directory, baseName + suffix);
		int i = 1;
		// Appends 1, 2, … before the suffix until the name is free. For example, name "song.mp3"
		// with suffix ".wav" tries song.wav, then song1.wav, then song2.wav.
		while (file.exists()) {
			file = new File(directory, baseName + i + suffix);
			i++;
		}
		return file;
	}

	public static String formatDuration(long millis) {
		String str = "";
		try {
			// Anything under one second gives an empty string rather than "00:00".
			if (millis < 1000L) {
				str = "";
				return str;
			}
			long totalSeconds = millis / 1000L;
			long hours = totalSeconds / 3600L;
			long minutes = (totalSeconds - 3600L * hours) / 60L;
			// Example: 3725000 ms gives totalSeconds 3725, hours 1, minutes (3725 − 3600) / 60 = 2
			// and seconds 3725 − 3720 = 5, so the result is "1:02:05". 65000 ms has no hours and
			// gives "01:05".
			long seconds = totalSeconds - (minutes * 60L + 3600L * hours);
			if (hours == 0L)
				return padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
			return hours + ":" + padTwoDigits(minutes) + ":"
					+ padTwoDigits(seconds);
		} catch (Exception exception) {
		}
		return str;
	}

	public static String getFileName(String path) {
		return new File(path).getName();
	}

	public static String decodeXorBase64(String encoded,
			String key) {
		// XORs each Base64-decoded byte with the key byte at index k % (key length − 1). The
		// result is then read as a string in the platform default charset.
		byte[] encodedBytes = Base64.decode(encoded, Base64.DEFAULT);
		int i = encodedBytes.length;
		byte[] keyBytes = key.getBytes();
		int j = keyBytes.length - 1;
		byte[] decodedBytes = new byte[i];
		for (int k = 0;; k++) {
			if (k >= i)
				return new String(decodedBytes);
			decodedBytes[k] = ((byte) (encodedBytes[k] ^ keyBytes[(k % j)]));
		}
	}

	public static String substringBetween(String text,
			String start, String end) {
		// Example: "a[b]c" with "[" and "]" finds start at 1, moves i to 2, finds end at 3 and
		// returns "b". A missing start or end returns an empty string.
		int i = text.indexOf(start, 0);
		String str = "";
		if (i < 0) {
			return str;
		}
		i += start.length();
		int j = text.indexOf(end, i);
		if (j > 0) {
			return text.substring(i, j);
		} else {
			return str;
		}
	}

	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// The height and width come from a bounds-only decode.
		if (height > reqHeight || width > reqWidth) {

			// Sampling compares halved dimensions, so the decoded image stays at least as large as
			// requested. For example, 4000×3000 with a 300×300 request halves to 2000×1500. The
			// factor doubles 1→2→4→8 and stops at 8, because 1500/16 = 93 is not over 300, which
			// gives a 500×375 bitmap.
			final int heightRatio = height / 2;
			final int widthRatio = width / 2;

			// Double the sample size while both halved dimensions still
			// exceed the requested size.
			while ((heightRatio / inSampleSize) > reqHeight
					&& (widthRatio / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	public static Bitmap loadScaledBitmap(Context context, Uri uri,
			int reqWidth, int reqHeight) {
		Bitmap scaledBitmap = null;

		// Check dimensions
		InputStream input = null;
		try {
			input = context.getContentResolver().openInputStream(uri);

			BitmapFactory.Options options = new BitmapFactory.Options();
			// Bounds-only pass: fills outWidth and outHeight without allocating pixels. The stream
			// is used up, so it is closed and reopened for the real decode.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(input, null, options);
			input.close();

			// Calculate inSampleSize
			options.inSampleSize = calculateInSampleSize(options, reqWidth,
					reqHeight);

			// Decode actual bitmap
			options.inJustDecodeBounds = false;
			options.inDither = false;
			options.inScaled = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;

			input = context.getContentResolver().openInputStream(uri);
			Rect rct = new Rect(-1, -1, -1, -1);
			scaledBitmap = BitmapFactory.decodeStream(input, rct, options);
		} catch (Exception decodeException) {
			// On any failure the trace is printed and null is returned. The finally block closes
			// whichever stream is still open.
			decodeException.printStackTrace();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException iOException) {
				}
			}
		}
		return scaledBitmap;
	}

	public static byte[] loadThumbnail(Context context, String artworkPath,
			boolean isVideo) {
		byte[] thumbByte = null;
		try {
			// An empty path skips both branches and gives null. Exceptions from either branch are
			// swallowed, so callers only ever see null.
			if (!artworkPath.equals("")) {
				// Video frame thumbnail, or the image behind the given uri
				if (isVideo)
					thumbByte = bitmapToJpegBytes(ThumbnailUtils
							.createVideoThumbnail(artworkPath,
									MediaStore.Video.Thumbnails.MINI_KIND));
				else
					thumbByte = getUriThumbnailBytes(context,
							Uri.parse(artworkPath));
			}
		} catch (Exception e) {
		}
		return thumbByte;
	}

	public static int parseDurationToSeconds(String duration) {
		try {
			String trimmedDuration = duration.trim();

			if (trimmedDuration.length() == 0)
				return 0;

			String[] arr = trimmedDuration.split(":");
			// Expects "h:m:s". Example: "01:02:05" gives 3600 + 120 + 5 = 3725. Fewer than three
			// parts, or a part that is not a number, gives 0.
			if (arr.length < 3)
				return 0;
			int sec = Integer.parseInt(arr[2]);
			int hour = Integer.parseInt(arr[0]) * 60 * 60;
			int min = Integer.parseInt(arr[1]) * 60;

			return hour + min + sec;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	public static void writeTrackTags(Context context,
			File file, TrackTags trackTags) throws ID3WriteException, IOException {
		MyID3 myID3 = new MyID3();
		MusicMetadataSet metadataSet = myID3.read(file);
		// The file is left untouched when the ID3 reader returns no metadata set.
		if (metadataSet == null)
			return;
		MusicMetadata metadata = (MusicMetadata) metadataSet.getSimplified();
		metadata.setArtist(trackTags.getArtist());
		String title = trackTags.getTitle();
		// Fall back to the file name plus a timestamp when no title is set
		if (title.isEmpty())
			try {
				// An empty title becomes the file's base name, a hyphen and the current epoch
				// milliseconds, e.g. "track-1700000000000".
				title = AudioUtils.removeExtension(file.getName()) + "-"
						+ new Date().getTime();
			} catch (Exception exception) {
				title = title + "-" + new Date().getTime();
			}
		metadata.setSongTitle(title);
		metadata.setAlbum(trackTags.getAlbum());
		metadata.setYear(trackTags.getYear());
		metadata.setGenre(trackTags.getGenre());
		byte[] thumbnail = loadThumbnail(context, trackTags.getArtworkPath(), trackTags.isVideo());
		// Artwork is written only when a thumbnail was produced; otherwise the picture list is
		// left as read.
		if (thumbnail != null) {
			Vector pictures = new Vector();
			pictures.add(new ImageData(thumbnail, "", "", 1));
			metadata.setPictureList(pictures);
		}
		// Writes the simplified metadata back into the same file; ID3 and IO errors propagate to
		// the caller.
		myID3.update(file, metadataSet, metadata);
	}

	public static String removeExtension(String fileName) {
		int i = fileName.lastIndexOf(".");
		String str = fileName;
		// i > 0 keeps names whose only dot is the first character, such as ".nomedia", unchanged.
		if (i > 0)
			str = fileName.substring(0, i);
		return str;
	}

	public static void setConvType(Context context,
			int convType) {
		SharedPreferences.Editor editor = context
				.getSharedPreferences("", Context.MODE_PRIVATE).edit();
		editor.putInt("convType", convType);
		// commit writes synchronously, so a following getConvType sees the new value.
		editor.commit();
	}

	public static void ensureDirectory(File directory) {
		// mkdirs also creates missing parent folders; its failure result is ignored.
		if (!directory.exists())
			directory.mkdirs();
	}

	public static String[] findBitrateEntry(Activity activity,
			String entry) {
		String str1 = "";
		String[] entries = activity.getResources().getStringArray(
				R.array.mp3_bitrate_entries);
		String[] entryValues = activity.getResources().getStringArray(
				R.array.mp3_bitrate_entry_values);
		if (entry.contains(""))
			str1 = "";
		String result = null;
		// The two resource arrays are matched by index. The second element is the value whose
		// entry equals the given entry, or null when none does.
		for (int i = 0;; i++) {
			if (i >= entries.length)
				return new String[] { str1, result };
			if (entries[i].equals(entry)) {
				result = entryValues[i];
				return new String[] { str1, result };
			}
		}
	}

	public static byte[] getUriThumbnailBytes(Context context, Uri uri) {
		Bitmap thumb = loadScaledBitmap(context, uri, 300, 300);
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// Encodes at JPEG quality 100; a null bitmap throws here, which loadThumbnail swallows.
		thumb.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		return stream.toByteArray();
	}

	public static byte[] bitmapToJpegBytes(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		return stream.toByteArray();
	}

	public static String formatFileSize(File file) {

		long length = file.length();
		return formatSize(length);

	}

	public static String getFileExtension(String fileName) {
		String str = "";
		try {
			if (fileName == null)
				return str;
			int i = fileName.lastIndexOf(".");
			// A trailing dot or a leading dot gives an empty extension: "a." and ".mp3" both yield
			// "".
			if ((i > 0) && (i < fileName.length() - 1))
				str = fileName.substring(i + 1);
			return str;
		} catch (Exception exception) {

		}
		return str;
	}

	public static File getOutputDir(Context context) {
		String str = getTargetPath(context);
		// The folder name comes from the stored target_path, defaulting to "MP3 Converter",
		// relative to external storage.
		return new File(externalRoot + File.separator + str);
	}

	public static String getMimeType(String fileName) {
		String str = getFileExtension(fileName);
		if (str == null)
			return null;
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(str);
	}

	public static String getEmptyString() {
		return "";
	}

	public static Typeface loadTypeface(Context context) {
		// Builds a new Typeface from the asset on every call.
		return Typeface.createFromAsset(context.getAssets(), "arimo.ttf");
	}

	public static String getTargetPath(Context context) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("", Context.MODE_PRIVATE);
		return sharedPreferences.getString("target_path", "MP3 Converter");
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void setBitRate(Context context, int bitRate) {
		SharedPreferences.Editor editor = context
				.getSharedPreferences("", Context.MODE_PRIVATE).edit();
		editor.putInt("bitRate", bitRate);
		// Synchronous write, matching setConvType.
		editor.commit();
	}

	public static String formatSize(long size) {
		// size / 1024 is long division, so the fraction of a KB is lost before the double
		// conversion. Example: 5000000 bytes gives 4882, which is over 1024, so it becomes 4.767…
		// and prints as "4 MB". Under 1024 bytes prints "0 KB".
		double d1 = size / 1024;
		String str;
		if (d1 > 1024) {
			d1 /= 1024;
			if (d1 > 1024) {
				double d2 = d1 / 1024;
				// Splitting on the dot truncates rather than rounds.
				String[] parts = (d2 + "").split("\\.");
				str = parts[0] + " GB";
			} else {
				String[] parts = (d1 + "").split("\\.");
				str = parts[0] + " MB";
			}
		} else {
			String[] parts = (d1 + "").split("\\.");
			str = parts[0] + " KB";
		}
		return str;
	}

	public static String insertUnderscores(String text) {
		return text.replaceAll("", "_");
	}

	private static String padTwoDigits(long value) {
		int i = (value + "").length();
		String str = "";
		// Pads single characters only: 5 becomes "05" and 12 stays "12".
		if (i < 2)
			str = "0";
		return str + value;
	}
}
