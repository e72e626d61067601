/*
 * Declares a metadata decoder that takes a frame predicate argument.
 */
package id3

import metadata.MetadataDecoder

class Id3Decoder(framePredicate: Any?) : MetadataDecoder
