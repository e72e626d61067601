/*
 * Declares another MetadataDecoder implementation with no members.
 */
package scte35

import metadata.MetadataDecoder

class SpliceInfoDecoder : MetadataDecoder
