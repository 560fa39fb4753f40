/*
 * Checks that SCO_Cpabe.dec throws and writes no xa.txt when the policy line of C_xa.txt asks for
 * nk and tj but prv_key holds only nk.
 */
package jaas;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class SCO_CpabeTest {

	@Test
	void keyLackingAPolicyAttributeThrows() throws Exception {
		Path d = Files.createTempDirectory("cpabe");
		Files.writeString(d.resolve("C_xa.txt"), "nk tj\n42\n");
		Files.writeString(d.resolve("prv_key"), "nk");
		Files.writeString(d.resolve("pub_key"), "");
		assertThrows(Exception.class, () -> SCO_Cpabe.dec(d + "/C_xa.txt", d + "/xa.txt", d + "/pub_key", d + "/prv_key"));
		assertFalse(Files.exists(d.resolve("xa.txt")));
	}
}
