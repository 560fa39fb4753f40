package support;

import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Test keys and files in the forms the programs read. */
public class Fixture {

	/** Writes pk.txt (p, g, y) and sk.txt (x) into dir; returns {p, x}. */
	public static BigInteger[] keys(Path dir) throws Exception {
		SecureRandom rnd = new SecureRandom();
		BigInteger p = BigInteger.probablePrime(256, rnd);
		BigInteger g = BigInteger.valueOf(3);
		BigInteger x = new BigInteger(200, rnd);
		Files.createDirectories(dir);
		Files.writeString(dir.resolve("pk.txt"), p + "\n" + g + "\n" + g.modPow(x, p) + "\n");
		Files.writeString(dir.resolve("sk.txt"), x + "\n");
		return new BigInteger[] { p, x };
	}

	/** AES/ECB/PKCS5Padding under the SHA-256 digest of the key string. */
	public static byte[] aes(byte[] m, String key) throws Exception {
		Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8")), "AES"));
		return c.doFinal(m);
	}
}
