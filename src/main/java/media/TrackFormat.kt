/*
 * Holds a track's MIME type, which may be null.
 */
package media

class TrackFormat(val mimeType: String?)
