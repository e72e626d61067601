/*
 * Holds a profile's id plus optional name, link and picture fields, and an SDK exception that
 * carries a message.
 */
package social

import android.net.Uri

class Profile(
    val id: String,
    val firstName: String?,
    val middleName: String?,
    val lastName: String?,
    val name: String?,
    val linkUri: Uri?,
    val pictureUri: Uri?
) {
    companion object {
        const val TAG = "Profile"
    }
}

class SdkException(message: String?) : Exception(message)
