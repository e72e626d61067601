/*
 * Reports a request's outcome: nullable JSON on success, nullable SdkException on failure.
 */
package graph

import org.json.JSONObject
import social.SdkException

interface GraphMeCallback {
    fun onSuccess(userInfo: JSONObject?)

    fun onFailure(error: SdkException?)
}
