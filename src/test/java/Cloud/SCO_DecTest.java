/*
 * Runs the cloud step SCO_Dec.DEC and then the client step SCO_Dec_2.DEC on files in the Server
 * and Client folders. It checks that the client recovers M and that the cloud's update_policy.txt
 * opens with the client share.
 */
package Cloud;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.junit.jupiter.api.Test;

import elgamal.Elgamal_Dec;
import elgamal.Elgamal_Enc;
import ha.SCO_Dec_2;
import support.Fixture;

class SCO_DecTest {

	@Test
	void cloudThenClientDecryption() throws Exception {
		Path server = Path.of("C:/Duplicate/argument/Server"), client = Path.of("C:/Duplicate/argument/Client");
		Files.createDirectories(server);
		Files.createDirectories(client);
		BigInteger[] k = Fixture.keys(Path.of("lib"));
		for (Path d : new Path[] { server, client })
			Files.copy(Path.of("lib/pk.txt"), d.resolve("pk.txt"), StandardCopyOption.REPLACE_EXISTING);
		Files.writeString(server.resolve("Ckey_Cloud.txt"), "1000\n2345\n");
		// The cloud values 1000 and 2345 in Ckey_Cloud.txt sum to 3345, so xa is the rest of x.
		BigInteger xa = k[1].subtract(BigInteger.valueOf(3345));
		String policy = "grant {\n  权限;\n};\n";
		new Elgamal_Enc().encrypt(policy, server + "/Cpolicy.txt");
		new Elgamal_Enc().encrypt("67890", server + "/AES_Ckey.txt");
		byte[] m = "机密 M\n".getBytes("UTF-8");
		Files.write(client.resolve("C"), Fixture.aes(m, "67890"));

		SCO_Dec.DEC();
		// This copy carries the update key from the server to the client between the two steps.
		Files.copy(server.resolve("update_key.txt"), client.resolve("update_key.txt"), StandardCopyOption.REPLACE_EXISTING);
		SCO_Dec_2.DEC(xa);

		assertArrayEquals(m, Files.readAllBytes(client.resolve("M")));
		Elgamal_Dec dec = new Elgamal_Dec();
		assertEquals(policy, dec.Elgamal_PtToString(dec.decrypt(dec.read_from_file(server + "/update_policy.txt"), xa, k[0])));
	}
}
