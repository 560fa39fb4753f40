/*
 * Checks that Enc.decryptFile restores a Fixture.aes ciphertext with the same key string and not
 * with another.
 */
package ha;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import support.Fixture;

class EncTest {

	@Test
	void decryptsWithItsKeyStringOnly() throws Exception {
		byte[] m = "机密文件 M".getBytes("UTF-8");
		Path d = Files.createTempDirectory("enc");
		File c = Files.write(d.resolve("C"), Fixture.aes(m, "12345")).toFile();
		Enc.decryptFile(c, d.resolve("M").toFile(), "12345");
		assertArrayEquals(m, Files.readAllBytes(d.resolve("M")));
		Enc.decryptFile(c, d.resolve("M2").toFile(), "54321");
		// A wrong key usually fails the padding check, so no M2 is written; if M2 is written, it
		// must not contain the text.
		assertFalse(Files.exists(d.resolve("M2")) && new String(Files.readAllBytes(d.resolve("M2")), "UTF-8").contains("机密文件"));
	}
}
