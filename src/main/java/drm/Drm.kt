/*
 * Declares the DRM operations a player needs: sessions, key and provisioning request/response
 * exchange, key status and restore, secure-decoder checks, crypto configuration and release.
 * KeyRequest and ProvisionRequest are empty marker types.
 */
package drm

import android.media.MediaDrmException
import crypto.CryptoConfig
import java.util.HashMap
import listener.EventListener

interface KeyRequest

interface ProvisionRequest

interface MediaDrmApi {
    fun setOnEventListener(listener: EventListener?)

    @Throws(MediaDrmException::class)
    fun openSession(): ByteArray

    fun closeSession(sessionId: ByteArray)

    fun getKeyRequest(scope: ByteArray, schemeData: List<*>, keyType: Int, parameters: HashMap<*, *>): KeyRequest

    fun provideKeyResponse(scope: ByteArray, response: ByteArray): ByteArray

    fun getProvisionRequest(): ProvisionRequest

    fun provideProvisionResponse(response: ByteArray)

    fun queryKeyStatus(sessionId: ByteArray): Map<*, *>

    fun requiresSecureDecoder(mimeType: String, sessionId: ByteArray): Boolean

    fun restoreKeys(sessionId: ByteArray, keySetId: ByteArray)

    fun createCryptoConfig(sessionId: ByteArray): CryptoConfig

    fun getCryptoType(): Int

    fun release()
}
