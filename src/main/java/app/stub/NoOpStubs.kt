/*
 * Collects several unrelated interface implementations in one stateless class. Most DRM methods
 * throw instead of doing work, and seek, listener, session-close and release calls do nothing. The
 * working parts do five jobs: pick a track selection per renderer group, map metadata MIME types
 * to decoders, size card shadow padding, fetch a last known location through a binder proxy with
 * feature-based fallbacks, and turn a JSON user record into the stored profile. The companion runs
 * data migrations and then drains the cleanup steps they collected. No method reads or writes
 * instance fields, so the companion's instances all behave alike.
 */
package app.stub

import android.location.Location
import android.media.MediaDrmException
import android.net.Uri
import android.util.Log

import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelFactory
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import api.RemoteCall

import binder.BaseProxy

import card.CardViewDelegate
import card.RoundDrawable
import card.ShadowMath

import collect.Checkpoints

import com.google.android.gms.common.internal.BaseGmsClient

import common.Feature

import crypto.CryptoConfig

import datastore.DataInitializer
import datastore.MigrationStep
import datastore.StoreCallback

import decoders.TypedDecoder

import drm.KeyRequest
import drm.MediaDrmApi
import drm.ProvisionRequest

import extractor.ExtractorInput
import extractor.SeekMap
import extractor.UnseekableSeekMap

import fragment.StateViewModel

import graph.GraphMeCallback

import icy.IcyDecoder

import id3.Id3Decoder

import java.util.HashMap

import listener.EventListener

import location.CallbackRegistration
import location.LocationCall
import location.LocationClient
import location.LocationServiceProxy
import location.ParcelUtil
import location.TaskResultBinder

import media.TrackFormat

import metadata.DecoderFactory
import metadata.MetadataDecoder

import org.json.JSONObject

import request.LastLocationRequest

import scte35.SpliceInfoDecoder

import seek.Seeker

import social.Profile
import social.ProfileManager
import social.SdkException

import tasks.TaskCallback
import tasks.TaskCompletionSource

import time.Clock

import trackselection.AdaptiveSelection
import trackselection.BaseSelection
import trackselection.FixedSelection
import trackselection.SelectionDefinition
import trackselection.TrackSelection
import trackselection.TrackSelectionFactory

import upstream.BandwidthMeter

/**
 * Implements ten interfaces at once, so one object serves whichever of those roles a caller needs.
 */
class NoOpStubs() : DecoderFactory, TaskCallback, RemoteCall, LocationCall, TrackSelectionFactory, GraphMeCallback,
    MediaDrmApi, StoreCallback, ViewModelFactory, Seeker {

    constructor(manager: StaggeredGridLayoutManager) : this() {
        initialize()
    }

    companion object {
        /**
         * Mutable and starts null, so any reader has to null-check it.
         */
        @JvmField
        var sharedInstance: NoOpStubs? = null

        /**
         * INSTANCE, NO_OP and EMPTY are three distinct objects, but the class keeps no state, so
         * they are interchangeable.
         */
        @JvmField
        val INSTANCE: NoOpStubs = NoOpStubs()

        @JvmField
        val NO_OP: NoOpStubs = NoOpStubs()

        @JvmField
        val EMPTY: NoOpStubs = NoOpStubs()

        /**
         * Runs the migrations through the initializer, then every collected cleanup step.
         * Cleanup failures are gathered (later ones suppressed into the first) and rethrown at the end.
         */
        @JvmStatic
        suspend fun invokeAllSuspend(
            owner: NoOpStubs,
            migrations: List<*>,
            initializer: DataInitializer
        ) {
            // The list is handed to the migration step, so whatever the step adds while updateData
            // runs is what the loop below executes.
            val cleanUps = ArrayList<suspend () -> Unit>()
            // If updateData itself throws, that exception propagates at once and none of the
            // collected cleanups run.
            initializer.updateData(MigrationStep(migrations, cleanUps, null))
            var failure: Throwable? = null
            // Every cleanup runs even after an earlier one fails. For example, if the second and
            // fourth of four throw, the second's exception is thrown with the fourth's attached as
            // suppressed.
            for (cleanUp in cleanUps) {
                try {
                    cleanUp()
                } catch (e: Throwable) {
                    if (failure == null) {
                        failure = e
                    } else {
                        failure.addSuppressed(e)
                    }
                }
            }
            failure?.let { throw it }
        }
    }

    /**
     * Returns an array aligned index-for-index with the definitions. A null definition or one with
     * no tracks leaves null at that slot. One track gets a fixed selection, and two or more get an
     * adaptive one driven by the bandwidth meter.
     */
    fun createTrackRenderers(
        definitions: Array<SelectionDefinition?>,
        bandwidthMeter: BandwidthMeter
    ): Array<TrackSelection?> {
        // Checkpoints are computed once for the whole array and then looked up by the same index i
        // as the definition.
        val checkpoints = AdaptiveSelection.getAdaptationCheckpoints(definitions)
        val selections = arrayOfNulls<TrackSelection>(definitions.size)
        for (i in definitions.indices) {
            val definition = definitions[i]
            if (definition != null) {
                val tracks = definition.tracks
                if (tracks.size != 0) {
                    val selection: BaseSelection
                    if (tracks.size == 1) {
                        selection = FixedSelection(tracks[0], definition.type, definition.group)
                    } else {
                        val group = definition.group
                        val type = definition.type
                        // The element is cast, so anything that is not a Checkpoints at index i
                        // fails with ClassCastException.
                        val groupCheckpoints = checkpoints.get(i) as Checkpoints
                        // The same value is passed for both duration parameters that follow 10000.
                        val duration: Long = 25000
                        selection = AdaptiveSelection(
                            group, tracks, type, bandwidthMeter, 10000, duration, duration, 1279, 719,
                            0.7f, 0.75f, groupCheckpoints, Clock.DEFAULT
                        )
                    }
                    selections[i] = selection
                }
            }
        }
        return selections
    }

    /**
     * Uses exact, case-sensitive matching. These five types are exactly the ones
     * createMetadataDecoder accepts, so a true result here means that call will not throw.
     */
    fun isMetadataMimeType(format: TrackFormat): Boolean {
        return "application/id3" == format.mimeType || "application/x-emsg" == format.mimeType || "application/x-scte35" == format.mimeType || "application/x-icy" == format.mimeType ||
                "application/vnd.dvb.ait" == format.mimeType
    }

    fun createMetadataDecoder(format: TrackFormat): MetadataDecoder {
        // emsg and AIT both get TypedDecoder and differ only in the 1 or 0 argument.
        when (format.mimeType) {
            "application/id3" -> {
                return Id3Decoder(null)
            }
            "application/x-emsg" -> {
                return TypedDecoder(1)
            }
            "application/x-scte35" -> {
                return SpliceInfoDecoder()
            }
            "application/x-icy" -> {
                return IcyDecoder()
            }
            "application/vnd.dvb.ait" -> {
                return TypedDecoder(0)
            }
            else -> {
                // Any other type ends here, so callers should check isMetadataMimeType first.
                throw IllegalArgumentException("Attempted to create decoder for unsupported MIME type: ${format.mimeType}")
            }
        }
    }

    fun initialize() {}

    /**
     * Pushes the elevation and both card flags into the round background, then recomputes the
     * card's shadow padding from the drawable.
     */
    fun applyCardElevation(card: CardViewDelegate, elevation: Float) {
        val background = card.cardBackground as RoundDrawable
        val useCompatPadding = (card.cardView as CardView).getUseCompatPadding()
        val preventCornerOverlap = (card.cardView as CardView).getPreventCornerOverlap()
        // Skips the bounds update and redraw when the elevation and both flags already match what
        // the drawable holds.
        if (elevation != background.padding || background.insetForPadding != useCompatPadding || background.insetForRadius != preventCornerOverlap) {
            background.padding = elevation
            background.insetForPadding = useCompatPadding
            background.insetForRadius = preventCornerOverlap
            background.updateBounds(null)
            background.invalidateSelf()
        }

        // Without compat padding the shadow gets no padding at all. With it, if ShadowMath returns
        // 3.2 horizontally and 5.0 vertically, ceil rounds up and the call passes (4, 5, 4, 5).
        if (!(card.cardView as CardView).getUseCompatPadding()) {
            card.setShadowPadding(0, 0, 0, 0)
        } else {
            // The drawable's padding now equals the elevation, either because it was just set or
            // because it already matched.
            val drawable = card.cardBackground as RoundDrawable
            val padding = drawable.padding
            val radius = drawable.radius
            val horizontalPadding = Math.ceil(ShadowMath.horizontalPadding(padding, radius, (card.cardView as CardView).getPreventCornerOverlap()).toDouble()).toInt()
            val verticalPadding = Math.ceil(ShadowMath.verticalPadding(padding, radius, (card.cardView as CardView).getPreventCornerOverlap()).toDouble()).toInt()
            card.setShadowPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        }
    }

    /**
     * This and the other key, provisioning and crypto-config methods below all throw
     * IllegalStateException, so callers must not route real DRM work through this object.
     */
    override fun getProvisionRequest(): ProvisionRequest {
        throw IllegalStateException()
    }

    override fun setOnEventListener(listener: EventListener?) {
    }

    /**
     * Ignores cls, and every call returns a fresh StateViewModel built with true.
     */
    override fun create(cls: Class<*>): ViewModel {
        return StateViewModel(true)
    }

    override fun queryKeyStatus(sessionId: ByteArray): Map<*, *> {
        throw IllegalStateException()
    }

    override fun closeSession(sessionId: ByteArray) {
    }

    override fun requiresSecureDecoder(mimeType: String, sessionId: ByteArray): Boolean {
        throw IllegalStateException()
    }

    /**
     * Completes the task with a last known location using the first of three binder paths the
     * client supports. The two feature-gated paths send a one-way transact and leave completion to
     * the result binder. The fallback completes the task itself.
     */
    override fun accept(client: BaseGmsClient, result: Any?) {
        val completionSource = result as TaskCompletionSource
        val locationClient: BaseGmsClient = client as LocationClient
        // One request object serves both feature-gated paths, and the fallback path sends no
        // request.
        val request = LastLocationRequest(Long.MAX_VALUE, 0, false, null)
        // Prefer the callback-based call, then the request-based one, then the plain last-location call.
        val features = locationClient.getAvailableFeatures()
        // A null feature list skips this path entirely.
        if (features != null) {
            var callbackFeature: Feature? = null
            for (feature in features) {
                if ("location_updates_with_callback" == feature.name) {
                    callbackFeature = feature
                    break
                }
            }
            // The feature must be present with version 1 or higher. For example, version 0 falls
            // through to the next check.
            if (callbackFeature != null && callbackFeature.getVersion() >= 1L) {
                val proxy: BaseProxy = locationClient.getService() as LocationServiceProxy
                val resultBinder = TaskResultBinder(completionSource)
                // Here the result binder travels inside the registration. The next path instead
                // writes it directly as a strong binder.
                val registration = CallbackRegistration(4, null, resultBinder, null, null)
                val parcel = proxy.obtainParcel()
                ParcelUtil.writeParcelable(parcel, request)
                ParcelUtil.writeParcelable(parcel, registration)
                proxy.transactOneway(parcel, 90)
                return
            }
        }
        // The feature list is fetched again rather than reused from the first check.
        val features2 = locationClient.getAvailableFeatures()
        if (features2 != null) {
            var requestFeature: Feature? = null
            for (feature in features2) {
                if ("get_last_location_with_request" == feature.name) {
                    requestFeature = feature
                    break
                }
            }
            if (requestFeature != null && requestFeature.getVersion() >= 1L) {
                val proxy: BaseProxy = locationClient.getService() as LocationServiceProxy
                val resultBinder = TaskResultBinder(completionSource)
                val parcel = proxy.obtainParcel()
                ParcelUtil.writeParcelable(parcel, request)
                parcel.writeStrongBinder(resultBinder)
                proxy.transactOneway(parcel, 82)
                return
            }
        }
        val proxy: BaseProxy = locationClient.getService() as LocationServiceProxy
        // This fallback is a two-way transact: the reply is read synchronously, recycled, and the
        // task completed here, with null if no location was parceled.
        val reply = proxy.transact(proxy.obtainParcel(), 7)
        val location = ParcelUtil.readParcelable(reply, Location.CREATOR) as Location?
        reply.recycle()
        completionSource.setResult(location)
    }

    /**
     * Fixed value, returned regardless of any session.
     */
    override fun getCryptoType(): Int {
        return 1
    }

    override fun startSeek(timeUs: Long) {
    }

    override fun restoreKeys(sessionId: ByteArray, keySetId: ByteArray) {
        throw IllegalStateException()
    }

    override fun provideKeyResponse(scope: ByteArray, response: ByteArray): ByteArray {
        throw IllegalStateException()
    }

    override fun provideProvisionResponse(response: ByteArray) {
        throw IllegalStateException()
    }

    @Throws(MediaDrmException::class)
    override fun openSession(): ByteArray {
        throw MediaDrmException("Attempting to open a session using a dummy ExoMediaDrm.")
    }

    override fun createCryptoConfig(sessionId: ByteArray): CryptoConfig {
        throw IllegalStateException()
    }

    override fun getKeyRequest(scope: ByteArray, schemeData: List<*>, keyType: Int, parameters: HashMap<*, *>): KeyRequest {
        throw IllegalStateException()
    }

    /**
     * Returns -1 for every input without reading from it.
     */
    override fun read(input: ExtractorInput): Long {
        return -1L
    }

    /**
     * Builds a new unseekable map on each call.
     */
    override fun createSeekMap(): SeekMap {
        return UnseekableSeekMap(-9223372036854775807L)
    }

    override fun release() {
    }

    /**
     * Only logs the error and changes no profile state.
     */
    override fun onFailure(error: SdkException?) {
        Log.e(Profile.TAG, "Got unexpected exception: $error")
    }

    override fun onSuccess(userInfo: JSONObject?) {
        // Missing user info or a missing id stops here with a warning and leaves the current
        // profile untouched.
        val id = userInfo?.optString("id", null)
        if (userInfo == null || id == null) {
            Log.w(Profile.TAG, "No user ID returned on Me request")
            return
        }
        val link = userInfo.optString("link", null)
        // With an explicit null default, a missing link or picture yields null and no Uri is built.
        val picture = userInfo.optString("profile_picture", null)
        // Name fields use optString without a fallback, so missing ones become empty strings
        // rather than null.
        val profile = Profile(
            id,
            userInfo.optString("first_name"),
            userInfo.optString("middle_name"),
            userInfo.optString("last_name"),
            userInfo.optString("name"),
            if (link != null) Uri.parse(link) else null,
            if (picture != null) Uri.parse(picture) else null
        )
        // Reached only with a non-null id, so a record without an id never replaces the current
        // profile.
        ProfileManager.getInstance().setCurrentProfile(profile, true)
    }

}
