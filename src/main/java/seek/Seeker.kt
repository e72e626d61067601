/*
 * Declares reading from extractor input, building a seek map and starting a seek.
 */
package seek

import extractor.ExtractorInput
import extractor.SeekMap

interface Seeker {
    fun read(input: ExtractorInput): Long

    fun createSeekMap(): SeekMap

    fun startSeek(timeUs: Long)
}
