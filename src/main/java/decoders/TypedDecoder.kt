/*
 * Declares a metadata decoder that carries only an integer type.
 */
package decoders

import metadata.MetadataDecoder

class TypedDecoder(val type: Int) : MetadataDecoder
