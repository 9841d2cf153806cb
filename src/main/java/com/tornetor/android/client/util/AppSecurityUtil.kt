/*
 * Encrypts a string with AES using the key from GlobalVars.APP_AES_KEY and returns the ciphertext
 * as Base64 text.
 */
package com.tornetor.android.client.util

import android.util.Base64
import com.tornetor.android.client.GlobalVars
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

class AppSecurityUtil {

    /**
     * AES128 암호화
     * AES/ECB/Pkcs7Padding(AES/ECB/PKCS7Padding) 알고리즘 사용
     */
    fun encryptAES128(plainText: String): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS7Padding")
        val keySpec = SecretKeySpec(GlobalVars.APP_AES_KEY.toByteArray(), "AES")
        cipher.init(Cipher.ENCRYPT_MODE, keySpec)
        // Base64.DEFAULT wraps long output with line breaks, so the returned string may end in a
        // newline.
        return String(Base64.encode(cipher.doFinal(plainText.toByteArray()), Base64.DEFAULT))
    }

}
