/*
 * Checks AppSecurityUtil's encryption against an independent decryption, and AppDisplayUnitUtil's
 * dp-to-px conversion at a fixed density.
 */
package com.tornetor.android.client

import android.util.Base64
import com.tornetor.android.client.util.AppDisplayUnitUtil
import com.tornetor.android.client.util.AppSecurityUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class UtilTest {
    @Test
    fun `encryptAES128 gives Base64 ciphertext that decrypts back with the app's key`() {
        val encrypted = AppSecurityUtil().encryptAES128("member=42&channel=kakao")
        // Decrypts with AES in ECB mode with PKCS7 padding, keyed by the bytes of
        // GlobalVars.APP_AES_KEY, after Base64-decoding the result.
        val cipher = Cipher.getInstance("AES/ECB/PKCS7Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(GlobalVars.APP_AES_KEY.toByteArray(), "AES"))
        assertEquals("member=42&channel=kakao", String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT))))
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun `dp converts to px at the screen's density`() {
        // xhdpi is density 2.0, so 15 dp becomes 30 px.
        assertEquals(30, AppDisplayUnitUtil(RuntimeEnvironment.getApplication()).getDpToPx(15f))
    }
}
