/*
 * Tests ElGamal round trips with fresh keys in lib: through Test_El_Enc and Test_El_Dec, through
 * Chiffrement, and by splitting the private key into two additive shares.
 */
package chiffrement;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import elgamal.Elgamal_CipherText;
import elgamal.Elgamal_Dec;
import elgamal.Elgamal_Enc;
import support.Fixture;

class ElgamalTest {

	Path lib = Path.of("lib");

	@Test
	void encThenDecGiveBackPolicyAndKey() throws Exception {
		Fixture.keys(lib);
		Files.writeString(lib.resolve("policy.txt"), "grant 用户 {\r\n  permission a;\n};");
		Test_El_Enc.main(new String[0]);
		Test_El_Dec.main(new String[0]);
		// This path is expected to turn \r\n into \n and to end with a newline, while Chiffrement
		// below keeps the text byte for byte.
		assertEquals("grant 用户 {\n  permission a;\n};\n", Files.readString(lib.resolve("Mpolicy.txt")));
		assertEquals("12345", Files.readString(lib.resolve("key.txt")));
	}

	@Test
	void chiffrementRoundTripsPolicyAndKey() throws Exception {
		Fixture.keys(lib);
		Files.writeString(lib.resolve("policy.txt"), "grant 用户 {\r\n};");
		Files.deleteIfExists(lib.resolve("1.txt"));
		Chiffrement.main(new String[0]);
		assertEquals("grant 用户 {\r\n};", Files.readString(lib.resolve("2.txt")));
		assertEquals("12345", Files.readString(lib.resolve("key.txt")));
	}

	@Test
	void splitKeyDecryptsInTwoStepsAndNotWithAWrongShare() throws Exception {
		BigInteger[] k = Fixture.keys(lib);
		BigInteger p = k[0], cloud = new BigInteger("123456789123456789"), client = k[1].subtract(cloud);
		// Each repetition is 14 UTF-8 bytes, so 280 bytes in all; with a 256-bit p each block
		// holds (256-2)/8 = 31 bytes, which gives 10 blocks.
		String text = "策略 policy ".repeat(20);
		new Elgamal_Enc().encrypt(text, "lib/split.txt");
		Elgamal_Dec dec = new Elgamal_Dec();
		Elgamal_CipherText ct = dec.read_from_file("lib/split.txt");
		Elgamal_CipherText half = new Elgamal_CipherText(dec.decrypt(ct, cloud, p).getPt(), ct.getGr());
		assertEquals(text, dec.Elgamal_PtToString(dec.decrypt(half, client, p)));
		// A share off by one leaves a wrong mask on every block, so the text must differ.
		assertNotEquals(text, dec.Elgamal_PtToString(dec.decrypt(half, client.add(BigInteger.ONE), p)));
	}
}
