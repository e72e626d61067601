package metadata

interface DecoderFactory

/** A metadata decoder. */
interface MetadataDecoder
