/*
 * Turns a hex string into bytes and decrypts them with AES, using the key's UTF-8 bytes.
 */
package com.minovia.app.utils.aes

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object AESDecrypt {

    /**
     * Decrypts hex-encoded AES/ECB/PKCS5Padding ciphertext with the key's UTF-8 bytes and returns
     * the plaintext as UTF-8. A null input gives an empty string.
     */
    fun decryptHax(key: String, data: String?): String {
        if (data == null) return ""
        // Each pair of hex digits becomes one byte. For example, "0aff" gives 0x0a and 0xff (-1 as
        // a Byte). An odd trailing digit is dropped, and a non-hex pair throws
        // NumberFormatException.
        val bytes = ByteArray(data.length / 2) {
            data.substring(it * 2, it * 2 + 2).toInt(16).toByte()
        }
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        // The key's UTF-8 form must be 16, 24 or 32 bytes long, or init throws
        // InvalidKeyException.
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"))
        return String(cipher.doFinal(bytes), Charsets.UTF_8)
    }
}
