/*
 * Declares a metadata decoder type with no members of its own.
 */
package icy

import metadata.MetadataDecoder

class IcyDecoder : MetadataDecoder
