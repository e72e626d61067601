/*
 * Runs Robolectric tests that call NoOpStubs methods directly and check returned values or side
 * effects on shared objects. They cover selections by track count, decoders by MIME type, card
 * padding, refused DRM sessions, fresh models, a seeker that cannot seek, last-location delivery
 * over binder, migrations with cleanups, and the current profile.
 */
package app.stub

import android.location.Location
import android.media.MediaDrmException
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import card.CardViewDelegate
import card.RoundDrawable
import common.Feature
import datastore.DataInitializer
import datastore.DataMigration
import decoders.TypedDecoder
import extractor.ExtractorInput
import extractor.UnseekableSeekMap
import fragment.StateViewModel
import icy.IcyDecoder
import id3.Id3Decoder
import kotlinx.coroutines.runBlocking
import location.LocationClient
import location.LocationService
import location.LocationServiceProxy
import media.TrackFormat
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import scte35.SpliceInfoDecoder
import social.ProfileManager
import tasks.TaskCompletionSource
import trackselection.AdaptiveSelection
import trackselection.FixedSelection
import trackselection.SelectionDefinition
import upstream.BandwidthMeter

@RunWith(RobolectricTestRunner::class)
class NoOpStubsTest {
    /**
     * JUnit 4 makes a new test-class instance for each test method, so no test sees another's
     * object.
     */
    private val stubs = NoOpStubs(StaggeredGridLayoutManager(2, 1))

    @Test
    fun selectsByTrackCountWithAlignedCheckpoints() {
        val definitions = arrayOf(
            null, SelectionDefinition("a", intArrayOf(), 2),
            SelectionDefinition("b", intArrayOf(4), 2), SelectionDefinition("c", intArrayOf(1, 2, 3), 2)
        )
        val selections = stubs.createTrackRenderers(definitions, object : BandwidthMeter {})
        // A null definition and one with no tracks both yield no selection, while one track yields
        // a FixedSelection holding that track.
        assertNull(selections[0])
        assertNull(selections[1])
        assertEquals(listOf(4), (selections[2] as FixedSelection).tracks.toList())
        // assertEquals calls expected.equals(actual), so the plain list compares element by
        // element against Checkpoints, whose Kotlin delegation does not forward equals.
        assertEquals(listOf(1, 2, 3), (selections[3] as AdaptiveSelection).checkpoints)
    }

    @Test
    fun createsADecoderForEachAcceptedMimeType() {
        val types = listOf("application/id3", "application/x-emsg", "application/x-scte35", "application/x-icy", "application/vnd.dvb.ait")
        val decoders = types.map { assertTrue(stubs.isMetadataMimeType(TrackFormat(it))); stubs.createMetadataDecoder(TrackFormat(it)) }
        assertTrue(decoders[0] is Id3Decoder && decoders[2] is SpliceInfoDecoder && decoders[3] is IcyDecoder)
        // The x-emsg and vnd.dvb.ait types share TypedDecoder and are told apart only by type 1
        // and type 0.
        assertEquals(listOf(1, 0), listOf(decoders[1], decoders[4]).map { (it as TypedDecoder).type })
        assertTrue(!stubs.isMetadataMimeType(TrackFormat("video/mp4")))
        // A type the predicate rejects must make createMetadataDecoder throw
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { stubs.createMetadataDecoder(TrackFormat("video/mp4")) }
    }

    @Test
    fun padsTheCardOnlyWithCompatPadding() {
        val card = CardView(RuntimeEnvironment.getApplication())
        val background = RoundDrawable(10f).apply { setBounds(0, 0, 100, 100) }
        val joined = CardViewDelegate(background, card)
        stubs.applyCardElevation(joined, 2.3f)
        assertEquals(listOf(0, 0, 0, 0), listOf(card.paddingLeft, card.paddingTop, card.paddingRight, card.paddingBottom))
        card.setUseCompatPadding(true)
        stubs.applyCardElevation(joined, 2.3f)
        // With radius 10 and overlap prevention on by default, ShadowMath's formulas give 2.3 +
        // 2.93 ≈ 5.23 horizontally and 1.5 × 2.3 + 2.93 ≈ 6.38 vertically. The expected 6 and 7
        // are these values rounded up.
        assertEquals(listOf(6, 7, 6, 7), listOf(card.paddingLeft, card.paddingTop, card.paddingRight, card.paddingBottom))
    }

    @Test
    fun drmRefusesSessions() {
        assertThrows(MediaDrmException::class.java) { stubs.openSession() }
        assertThrows(IllegalStateException::class.java) { stubs.getProvisionRequest() }
        // Sessions and provisioning are refused, yet a crypto type of 1 is still reported.
        assertEquals(1, stubs.getCryptoType())
    }

    @Test
    fun makesANewModelEachCall() {
        val model = NoOpStubs.INSTANCE.create(Any::class.java)
        assertTrue(model is StateViewModel)
        // Every create call must return a distinct StateViewModel, whatever class is asked for.
        assertNotSame(model, NoOpStubs.INSTANCE.create(Any::class.java))
    }

    @Test
    fun seekerCannotSeek() {
        assertEquals(-1L, stubs.read(object : ExtractorInput {}))
        assertEquals(Long.MIN_VALUE + 1, (stubs.createSeekMap() as UnseekableSeekMap).durationUs)
    }

    /**
     * Wires a LocationClient to a local LocationService binder that holds location, so the whole
     * exchange runs in-process. The source must be complete as soon as accept returns.
     */
    private fun lastLocation(location: Location?, features: Array<Feature>?): TaskCompletionSource {
        val source = TaskCompletionSource()
        stubs.accept(LocationClient(LocationServiceProxy(LocationService(location)), features), source)
        assertTrue(source.isComplete)
        return source
    }

    @Test
    fun completesWithTheLastLocationThroughEachPath() {
        val location = Location("gps").apply { latitude = 1.5; longitude = 2.5 }
        // Each feature set, including none, must deliver the same held location.
        for (features in listOf(
            arrayOf(Feature("location_updates_with_callback", 1)),
            arrayOf(Feature("location_updates_with_callback", 0), Feature("get_last_location_with_request", 1)),
            null
        )) {
            val result = lastLocation(location, features).getResult() as Location
            assertEquals(listOf(1.5, 2.5), listOf(result.latitude, result.longitude))
        }
        // A null location must still complete the source, with a null result.
        assertNull(lastLocation(null, arrayOf(Feature("get_last_location_with_request", 1))).getResult())
        assertNull(lastLocation(null, null).getResult())
    }

    /**
     * Applies only when add is non-zero. cleanUp records add before throwing failure, if one is
     * set, so the test sees every cleanup that ran.
     */
    private class Migration(val add: Int, val failure: Exception?, val cleaned: MutableList<Int>) : DataMigration<Any?> {
        override suspend fun shouldMigrate(currentData: Any?) = add != 0

        override suspend fun migrate(currentData: Any?) = currentData as Int + add

        override suspend fun cleanUp() {
            cleaned.add(add)
            failure?.let { throw it }
        }
    }

    @Test
    fun migratesThenRunsEveryCleanUp() {
        val cleaned = ArrayList<Int>()
        val first = IllegalStateException("first")
        val second = IllegalStateException("second")
        // Starting from 5, the zero migration is skipped, giving 5 + 1 + 10 + 100 = 116, and only
        // 1, 10 and 100 are cleaned.
        val migrations = listOf(Migration(1, first, cleaned), Migration(0, null, cleaned), Migration(10, second, cleaned), Migration(100, null, cleaned))
        val initializer = DataInitializer(5)
        val thrown = assertThrows(IllegalStateException::class.java) {
            runBlocking { NoOpStubs.invokeAllSuspend(stubs, migrations, initializer) }
        }
        assertEquals(116, initializer.data)
        assertEquals(listOf(1, 10, 100), cleaned)
        assertSame(first, thrown)
        // All cleanups run despite failures: the first exception is thrown and later ones ride
        // along as suppressed.
        assertEquals(listOf(second), thrown.suppressed.toList())
    }

    @Test
    fun setsTheProfileFromTheMeRequest() {
        stubs.onSuccess(JSONObject(mapOf("id" to "7", "first_name" to "Ada", "last_name" to "King", "name" to "Ada King", "link" to "https://a.example/7", "profile_picture" to "https://a.example/7.png")))
        val profile = ProfileManager.getInstance().currentProfile!!
        assertEquals(listOf("7", "Ada", "King", "Ada King", "https://a.example/7", "https://a.example/7.png"),
            listOf(profile.id, profile.firstName, profile.lastName, profile.name, profile.linkUri.toString(), profile.pictureUri.toString()))
        // A null result or a failure must leave the earlier profile in place.
        stubs.onSuccess(null)
        stubs.onFailure(null)
        assertSame(profile, ProfileManager.getInstance().currentProfile)
    }
}
