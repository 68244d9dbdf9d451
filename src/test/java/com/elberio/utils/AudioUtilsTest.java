/*
 * Robolectric tests for AudioUtils' stored settings, output paths, provider lookup, tag writing,
 * text formatting and font loading, plus a parcel round trip of Mp3Model. The provider class is
 * registered only by the media info test, and the tag test writes its own MP3 and image into the
 * cache directory.
 */
package com.elberio.utils;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;

import com.elberio.model.MediaInfo;
import com.elberio.model.Mp3Model;
import com.elberio.model.TrackTags;
import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.Mp3File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AudioUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The media store's stand-in: one row for any query. */
    public static class MediaProvider extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns come from the caller's projection, so the row's five values match by
            // position: the assertions below expect id, path, name, size and duration in that
            // order.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] { 7, "/music/a.mp3", "a.mp3", 2048, 60000 });
            return cursor;
        }
        /**
         * The test needs only query; the other methods give empty answers.
         */
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void settingsAndPaths() throws Exception {
        // 5 is the value before anything is stored; the two setters then persist values that the
        // getters read back.
        assertEquals(5, AudioUtils.getBitRate(context));
        AudioUtils.setBitRate(context, 3);
        AudioUtils.setConvType(context, 2);
        assertEquals(3, AudioUtils.getBitRate(context));
        assertEquals(2, AudioUtils.getConvType(context));
        File output = AudioUtils.getOutputDir(context);
        assertEquals(new File(AudioUtils.externalRoot, "MP3 Converter"), output);
        // Trimmed files sit in a Trimmed folder under the output directory.
        assertEquals(new File(output, "Trimmed/a.mp3"), AudioUtils.getTrimmedFile(context, "a.mp3"));
        AudioUtils.ensureDirectory(output);
        // createNewFile returning true shows the first name was free and is now taken; the next
        // call then yields song1.mp3, the .wav name with .mp3 and a 1 added.
        assertTrue(AudioUtils.createUniqueFile(output, "song.wav", ".mp3").createNewFile());
        assertEquals("song1.mp3", AudioUtils.createUniqueFile(output, "song.wav", ".mp3").getName());
    }

    @Test
    public void findBitrateEntryGivesTheValueOfALabel() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Index 1 holds the value for a known label, 192 for 192 kbps, and null for an unknown
        // one.
        assertEquals("192", AudioUtils.findBitrateEntry(activity, "192 kbps")[1]);
        assertNull(AudioUtils.findBitrateEntry(activity, "1 kbps")[1]);
    }

    @Test
    public void mediaInfoIsReadFromTheProvider() {
        // Registers the provider under the authority media.test, so the uri below reaches its
        // query.
        Robolectric.setupContentProvider(MediaProvider.class, "media.test");
        MediaInfo info = AudioUtils.getMediaInfo(context, Uri.parse("content://media.test/audio/7"));
        assertEquals(Integer.valueOf(7), info.getId());
        assertEquals("/music/a.mp3", info.getPath());
        assertEquals("a.mp3", info.getDisplayName());
        assertEquals(Integer.valueOf(2048), info.getSize());
        assertEquals(Integer.valueOf(60000), info.getDuration());
        // A null uri and a uri no provider serves both give null rather than an exception.
        assertNull(AudioUtils.getMediaInfo(context, null));
        assertNull(AudioUtils.getMediaInfo(context, Uri.parse("content://nobody/1")));
    }

    @Test
    public void trackTagsAreWrittenIntoTheMp3() throws Exception {
        File mp3 = new File(context.getCacheDir(), "track.mp3");
        // Forty 417-byte blocks, each starting with the same three bytes, make a file that Mp3File
        // can open, as the reads below require.
        byte[] frames = new byte[417 * 40];
        for (int i = 0; i < frames.length; i += 417) {
            frames[i] = (byte) 0xFF;
            frames[i + 1] = (byte) 0xFB;
            frames[i + 2] = (byte) 0x90;
        }
        Files.write(mp3.toPath(), frames);
        // A 600x400 PNG is written to disk; its file uri becomes the artwork and video is false,
        // so the image itself is expected as album art.
        File image = new File(context.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AudioUtils.writeTrackTags(context, mp3, new TrackTags("Artist", "Title", "Album", "2024", "Jazz",
                Uri.fromFile(image).toString(), false));
        ID3v2 tag = new Mp3File(mp3).getId3v2Tag();
        assertEquals("Artist", tag.getArtist());
        assertEquals("Title", tag.getTitle());
        assertEquals("Album", tag.getAlbum());
        assertEquals("2024", tag.getYear());
        assertEquals("Jazz", tag.getGenreDescription());
        assertNotNull(tag.getAlbumImage());

        // With every tag blank, the title is expected to be generated as track- followed by
        // digits.
        AudioUtils.writeTrackTags(context, mp3, new TrackTags("", "", "", "", "", "", false));
        assertTrue(new Mp3File(mp3).getId3v2Tag().getTitle().matches("track-\\d+"));
    }

    @Test
    public void formattingAndNames() {
        // 999 ms, under a second, formats as empty; 65000 ms is 1 min 5 s, shown 01:05; 3725000 ms
        // is 1 h 2 min 5 s, shown 1:02:05 with the hour unpadded.
        assertEquals("", AudioUtils.formatDuration(999));
        assertEquals("01:05", AudioUtils.formatDuration(65000));
        assertEquals("1:02:05", AudioUtils.formatDuration(3725000));
        // Surrounding spaces are trimmed: 1*3600 + 2*60 + 5 = 3725.
        assertEquals(3725, AudioUtils.parseDurationToSeconds(" 1:02:05 "));
        assertEquals("512 KB", AudioUtils.formatSize(512 * 1024));
        assertEquals("3 MB", AudioUtils.formatSize(3L * 1024 * 1024));
        assertEquals("song.mp3", AudioUtils.getFileName("/music/song.mp3"));
        // Only the last extension is removed.
        assertEquals("my.song", AudioUtils.removeExtension("my.song.mp3"));
        assertEquals("mp3", AudioUtils.getFileExtension("song.mp3"));
        assertEquals("b", AudioUtils.substringBetween("a=b;", "a=", ";"));
        // A missing end marker gives an empty string.
        assertEquals("", AudioUtils.substringBetween("x a=b", "a=", ";"));
    }

    @Test
    public void fontLoadsFromItsAsset() {
        assertNotNull(AudioUtils.loadTypeface(context));
    }

    @Test
    public void mp3ModelTravelsThroughAParcel() {
        Parcel parcel = Parcel.obtain();
        new Mp3Model("/music/a.mp3").writeToParcel(parcel, 0);
        // Rewinds the parcel; without it the read would start after the written path.
        parcel.setDataPosition(0);
        assertEquals("/music/a.mp3", Mp3Model.CREATOR.createFromParcel(parcel).getPath());
    }
}
