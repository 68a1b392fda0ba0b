package it.the23.myremembers;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cifra e decifra i dati con AES; la chiave e' lo SHA-256 della masterpass.
 * Il testo cifrato e' IV + dati in Base64 su una sola riga, senza spazi.
 */
public class AES {

	private static final String CIFRARIO = "AES/CBC/PKCS5Padding";

	public static String encrypt(String key, String text) throws Exception {
		byte[] iv = new byte[16];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance(CIFRARIO);
		cipher.init(Cipher.ENCRYPT_MODE, chiave(key), new IvParameterSpec(iv));
		byte[] dati = cipher.doFinal(text.getBytes("UTF-8"));
		byte[] uscita = new byte[iv.length + dati.length];
		System.arraycopy(iv, 0, uscita, 0, iv.length);
		System.arraycopy(dati, 0, uscita, iv.length, dati.length);
		return Base64.encodeToString(uscita, Base64.NO_WRAP);
	}

	public static String decrypt(String key, String text) throws Exception {
		byte[] ingresso = Base64.decode(text, Base64.NO_WRAP);
		Cipher cipher = Cipher.getInstance(CIFRARIO);
		cipher.init(Cipher.DECRYPT_MODE, chiave(key), new IvParameterSpec(ingresso, 0, 16));
		return new String(cipher.doFinal(ingresso, 16, ingresso.length - 16), "UTF-8");
	}

	// La chiave AES a 256 bit ricavata dalla masterpass
	private static SecretKeySpec chiave(String key) throws Exception {
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
		return new SecretKeySpec(hash, "AES");
	}
}
