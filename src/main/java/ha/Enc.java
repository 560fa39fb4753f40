package ha;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES decryption of the confidential file. The AES key is the SHA-256 digest of the UTF-8 bytes of
 * the key string; the cipher is AES/ECB/PKCS5Padding.
 */
public class Enc {

	public static void decryptFile(File encrypted, File decrypted, String key) {
		try {
			byte[] k = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"));
			byte[] m = cipher.doFinal(Files.readAllBytes(encrypted.toPath()));
			Files.write(decrypted.toPath(), m);
		} catch (Exception e) {
			//AES_DEC不声明异常，失败时打印
			System.out.println("AES解密失败：" + e);
		}
	}
}
