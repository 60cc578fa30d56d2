package com.lorreto

import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec

/**
 * Cipher helpers of the appId check (see FdsMeshApi.setWithAppId): the DES key is the MD5 of the
 * SDK's seed. The seed is not part of this source, so md5Hash gives "" and no appId decrypts.
 */
internal object CipherUtil {

    /** The SDK's own seed; not shipped here. */
    private val seed: ByteArray? = null

    /** Lower-case hex MD5 of the seed, or "" when there is no seed. */
    fun md5Hash(): String {
        val input = seed ?: return ""
        return MessageDigest.getInstance("MD5").digest(input)
            .joinToString("") { String.format("%02x", it.toInt() and 0xFF) }
    }

    /**
     * Decrypts data, given as hex, with DES/ECB/PKCS5Padding under the first 8 bytes of key.
     * Returns "" for a short key or data that does not decrypt.
     */
    fun desDecrypt(key: String, data: String): String {
        return try {
            val keyBytes = key.toByteArray(Charsets.UTF_8)
            if (keyBytes.size < 8 || data.isEmpty() || data.length % 2 != 0) return ""
            val secretKey = SecretKeyFactory.getInstance("DES").generateSecret(DESKeySpec(keyBytes))
            val cipher = Cipher.getInstance("DES/ECB/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, secretKey)
            val encrypted = ByteArray(data.length / 2) { data.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
            String(cipher.doFinal(encrypted), Charsets.UTF_8)
        } catch (e: Exception) {
            ""
        }
    }
}
