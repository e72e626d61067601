package extractor

interface ExtractorInput

interface SeekMap

/** A seek map that cannot seek. */
class UnseekableSeekMap(val durationUs: Long) : SeekMap
