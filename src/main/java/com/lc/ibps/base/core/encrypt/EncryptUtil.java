/*
 * Decrypts Base64-encoded AES text (ECB mode, PKCS5 padding) with a fixed built-in key and returns
 * the UTF-8 plaintext.
 */
package com.lc.ibps.base.core.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 	AES解密，密文为Base64
 */
public class EncryptUtil {
	private static final String KEY = "dsAoopeeFleUtb47";

	public static String decrypt(String data) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
			return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException e) {
			// A wrong key, bad padding or a length that is not a multiple of 16 bytes ends up
			// here. Invalid Base64 already throws IllegalArgumentException from the decoder.
			throw new IllegalArgumentException(e);
		}
	}
}
