/*
 * Drives the providers through the application's ContentResolver under Robolectric, always on
 * gathering 3. Checks the returned URIs and counts, the rows read back in first-column order and
 * the notified URIs in order. The values helper takes alternating column names and values. The
 * rows helper flattens each row to a comma-joined string, where a null column reads as null.
 */
package com.zenmebex.android.data.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {
    private static final long G = 3;
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private static ContentValues values(String... pairs) {
        ContentValues values = new ContentValues();
        // Arguments are read two at a time, so an odd count throws on the last index.
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        return values;
    }

    private List<String> rows(Uri uri, String... projection) {
        List<String> rows = new ArrayList<>();
        // An empty projection asks for all columns, and sort order 1 orders by the first result
        // column, so the row order is fixed.
        try (Cursor cursor = resolver.query(uri, projection.length == 0 ? null : projection, null, null, "1")) {
            while (cursor.moveToNext()) {
                String[] row = new String[cursor.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    row[i] = cursor.getString(i);
                }
                rows.add(String.join(",", row));
            }
        }
        return rows;
    }

    private List<Uri> notified() {
        // The shadow resolver records every notifyChange in call order, including those from
        // earlier steps of the same test.
        return shadowOf(resolver).getNotifiedUris().stream().map(notified -> notified.uri).collect(Collectors.toList());
    }

    @Test
    public void pagesAreQueriedInsertedUpdatedAndDeletedByCollectionAndRow() {
        Uri pages = PageProvider.getContentUri(G);
        Uri first = resolver.insert(pages, values("feature_id", "1", "body", "a"));
        resolver.insert(pages, values("feature_id", "2", "body", "b"));
        // The fresh database gives the first page id 1, so insert returns the row URI for 1.
        assertEquals(PageProvider.getContentUri(G, 1), first);

        assertEquals(pages, resolver.query(pages, null, null, null, null).getNotificationUri());
        assertEquals(1, resolver.update(first, values("body", "c"), null, null));
        assertEquals(List.of("1,1,c", "2,2,b"), rows(pages));
        assertEquals(List.of("2,b"), rows(PageProvider.getContentUri(G, 2), "_id", "body"));

        // The row URI adds its _id condition after the caller's, giving (feature_id = ?) AND the
        // id condition with arguments 2 and 1; no row meets both, so 0 rows are deleted.
        assertEquals(0, resolver.delete(first, "feature_id = ?", new String[]{"2"}));
        assertEquals(1, resolver.delete(first, null, null));
        assertEquals(List.of("2,2,b"), rows(pages));
        // Gathering 4 opens its own database file, so gathering 3's pages are not seen there.
        assertEquals(List.of(), rows(PageProvider.getContentUri(G + 1)));
    }

    @Test
    public void eventSurveyChangesAlsoNotifyEvents() {
        Uri surveys = EventSurveyProvider.getContentUri(G), survey = Uri.withAppendedPath(surveys, "1"), events = EventProvider.getContentUri(G);
        resolver.insert(surveys, values("event_id", "1", "survey_id", "2"));
        assertEquals(1, resolver.update(survey, values("survey_id", "3"), null, null));
        assertEquals(List.of("1,1,3"), rows(surveys));
        assertEquals(1, resolver.delete(survey, null, null));
        // Insert, update and delete each must notify the URI used and then the events collection;
        // the query in between adds nothing.
        assertEquals(List.of(surveys, events, survey, events, survey, events), notified());
    }

    @Test
    public void eventTrackChangesAlsoNotifyEvents() {
        Uri tracks = EventTrackProvider.getContentUri(G);
        resolver.insert(tracks, values("event_id", "1", "track_id", "4"));
        assertEquals(List.of("1,1,4"), rows(tracks));
        assertEquals(List.of(tracks, EventProvider.getContentUri(G)), notified());
        // A single-row URI is expected to be rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> rows(Uri.withAppendedPath(tracks, "1")));
    }

    @Test
    public void eventVideosComeJoinedWithTheirVideo() {
        resolver.insert(VideoProvider.getContentUri(G), values("_id", "5"));
        Uri links = EventVideoProvider.getContentUri(G);
        resolver.insert(links, values("event_id", "1", "video_id", "5"));
        resolver.insert(links, values("event_id", "1", "video_id", "6"));
        // Only the link to video 5, which has a video row, comes back; the link to video 6 is
        // absent.
        assertEquals(List.of("1,1,5,5"), rows(links));
    }

    @Test
    public void likesReplaceOnTheirKeyAndDeletesKeepDirtyRows() {
        Uri likes = LikeProvider.getContentUri(G);
        resolver.insert(likes, values("entity_id", "1", "kind", "talk", "dirty_at", "5"));
        resolver.insert(likes, values("entity_id", "1", "kind", "talk", "removed_at", "6", "dirty_at", "7"));
        resolver.insert(likes, values("entity_id", "2", "kind", "talk"));
        // The second insert with the same entity and kind replaces the first, leaving removed_at 6
        // and dirty_at 7; entity 2 keeps nulls.
        assertEquals(List.of("1,talk,6,7", "2,talk,null,null"), rows(likes, "entity_id", "kind", "removed_at", "dirty_at"));
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(LikeProvider.getContentUri(G, 2), values("kind", "talk")));

        // Only entity 2, which has no dirty_at, is deleted; entity 1 with pending changes stays.
        assertEquals(1, resolver.delete(likes, "kind = ?", new String[]{"talk"}));
        assertEquals(List.of("1"), rows(likes, "entity_id"));
    }

    @Test
    public void mediaObjectsAreReplacedAndBulkInserted() {
        Uri media = MediaObjectProvider.getContentUri(G);
        assertEquals(MediaObjectProvider.getContentUri(G, 4), resolver.insert(media, values("_id", "4")));
        // Inserting id 4 again returns the same URI, so the row is replaced and not refused.
        assertEquals(MediaObjectProvider.getContentUri(G, 4), resolver.insert(media, values("_id", "4")));
        assertNull(resolver.insert(media, values("_id", "x")));
        // The insert of x is expected to give null and no notification, so only the two earlier
        // inserts appear.
        assertEquals(List.of(media, media), notified());

        assertEquals(2, resolver.bulkInsert(media, new ContentValues[]{values("_id", "5"), values("_id", "6")}));
        assertEquals(List.of("4", "5", "6"), rows(media));
        // A row URI must be refused even with an empty array.
        assertThrows(IllegalArgumentException.class, () -> resolver.bulkInsert(MediaObjectProvider.getContentUri(G, 4), new ContentValues[0]));
    }

    @Test
    public void socialObjectsAreBulkInsertedAndCarryTheirActiveLike() {
        Uri social = SocialObjectProvider.getContentUri(G), likes = LikeProvider.getContentUri(G);
        assertEquals(3, resolver.bulkInsert(social, new ContentValues[]{
                values("_id", "1", "kind", "talk"), values("_id", "2", "kind", "talk"), values("_id", "3", "kind", "talk")}));
        resolver.insert(likes, values("entity_id", "1", "kind", "talk"));
        resolver.insert(likes, values("entity_id", "2", "kind", "talk", "removed_at", "9"));
        resolver.insert(likes, values("entity_id", "3", "kind", "photo"));

        // LIKED is 1 only for entity 1, whose like has the same kind and no removed_at; entity 2's
        // like was removed and entity 3's is of another kind, so both read null.
        assertEquals(List.of("1,1", "2,null", "3,null"), rows(social, "_id", SocialObjectProvider.Columns.LIKED));
        assertEquals(List.of("1,0", "2,0", "3,0"), rows(social, "_id", SocialObjectProvider.Columns.NOT_LIKED));
        assertThrows(IllegalArgumentException.class, () -> resolver.bulkInsert(SocialObjectProvider.getContentUri(G, 1), new ContentValues[0]));
    }

    @Test
    public void meetingSurveysNotifyOnlyTheirOwnUri() {
        Uri surveys = MeetingSurveyProvider.getContentUri(G);
        resolver.insert(surveys, values("meeting_id", "1", "survey_id", "2"));
        assertEquals(List.of("1,1,2"), rows(surveys));
        // Unlike event surveys, no other collection URI follows the insert.
        assertEquals(List.of(surveys), notified());
    }

    @Test
    public void tracksAreQueriedByTheirQualifiedColumns() {
        Uri tracks = TrackProvider.getContentUri(G);
        resolver.insert(tracks, values("track_id", "8", "name", "Science", "color", "#00f", "position", "1"));
        // The single stored track comes back through the row URI for id 1, with all five columns
        // read by their constants.
        assertEquals(List.of("1,8,Science,#00f,1"), rows(Uri.withAppendedPath(tracks, "1"), TrackProvider.Columns._ID,
                TrackProvider.Columns.TRACK_ID, TrackProvider.Columns.NAME, TrackProvider.Columns.COLOR, TrackProvider.Columns.POSITION));
    }

    @Test
    public void videoTermChangesAlsoNotifyVideos() {
        Uri terms = VideoTermProvider.getContentUri(G);
        resolver.insert(terms, values("video_id", "5", "term_id", "6"));
        assertEquals(List.of("1,5,6"), rows(terms));
        // The terms URI must be notified first, then the videos collection.
        assertEquals(List.of(terms, VideoProvider.getContentUri(G)), notified());
    }
}
