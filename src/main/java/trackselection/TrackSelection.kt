package trackselection

import collect.Checkpoints
import time.Clock
import upstream.BandwidthMeter

class SelectionDefinition(val group: Any, val tracks: IntArray, val type: Int)

interface TrackSelection

interface TrackSelectionFactory

open class BaseSelection(val group: Any, val tracks: IntArray, val type: Int) : TrackSelection

/** A selection of one track, which cannot adapt. */
class FixedSelection(track: Int, type: Int, group: Any) : BaseSelection(group, intArrayOf(track), type)

/** A selection that adapts among its tracks. */
class AdaptiveSelection(
    group: Any,
    tracks: IntArray,
    type: Int,
    bandwidthMeter: BandwidthMeter,
    minIncreaseMs: Long,
    maxDecreaseMs: Long,
    minRetainMs: Long,
    maxWidth: Int,
    maxHeight: Int,
    bandwidthFraction: Float,
    bufferedFraction: Float,
    val checkpoints: Checkpoints,
    clock: Clock
) : BaseSelection(group, tracks, type) {
    companion object {
        /** One Checkpoints per definition, in order: its tracks where it can adapt, else empty. */
        fun getAdaptationCheckpoints(definitions: Array<SelectionDefinition?>) = Checkpoints(definitions.map {
            Checkpoints(if (it != null && it.tracks.size > 1) it.tracks.toList() else emptyList())
        })
    }
}
