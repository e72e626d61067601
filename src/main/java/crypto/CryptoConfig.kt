/*
 * Declares an empty marker type that MediaDrmApi returns from createCryptoConfig.
 */
package crypto

interface CryptoConfig
