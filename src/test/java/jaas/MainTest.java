/*
 * Drives jaas.Main in a child JVM whose working directory is a temp folder holding keys, ElGamal
 * and AES files, and keystores made with keytool. Each run installs one keystore, feeds a menu
 * choice on standard input and returns the merged output. The cloud helper runs options 1 and 2
 * with the CA-signed "ch" certificate and hands the update key to the client; the "ha" run then
 * decrypts C. Other, expired or self-signed certificates must fail authentication without showing
 * the prompts.
 */
package jaas;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import elgamal.Elgamal_Enc;
import support.Fixture;

/** Runs jaas.Main as its users do, in a child java, from a prepared working directory. */
class MainTest {

	static Path w, lib, server, client;
	static BigInteger xa;
	static byte[] m = "电子保密文件 M\n".getBytes(StandardCharsets.UTF_8);
	static String jdk = System.getProperty("java.home") + "/bin/";

	@BeforeAll
	static void prepare() throws Exception {
		w = Files.createTempDirectory("main");
		lib = Files.createDirectories(w.resolve("C:/Duplicate/lib"));
		server = Files.createDirectories(w.resolve("C:/Duplicate/argument/Server"));
		client = Files.createDirectories(w.resolve("C:/Duplicate/argument/Client"));
		// x minus 3345, the sum of the two cloud values written below, is the client share.
		xa = Fixture.keys(Path.of("lib"))[1].subtract(BigInteger.valueOf(3345));
		Files.copy(Path.of("lib/pk.txt"), server.resolve("pk.txt"));
		Files.copy(Path.of("lib/pk.txt"), client.resolve("pk.txt"));
		Files.copy(Path.of("../../lib/test_jaas.config"), lib.resolve("test_jaas.config"));
		Files.writeString(server.resolve("Ckey_Cloud.txt"), "1000\n2345\n");
		// C_xa.txt and prv_key follow the form Cpabe reads: a policy line whose attributes (here
		// nk) the key must all hold, then the content (here xa).
		Files.writeString(client.resolve("C_xa.txt"), "nk\n" + xa + "\n");
		Files.writeString(client.resolve("prv_key"), "nk tj");
		Files.writeString(client.resolve("pub_key"), "");
		new Elgamal_Enc().encrypt("12345", server + "/AES_Ckey.txt");
		Files.write(client.resolve("C"), Fixture.aes(m, "12345"));
		// bc:c marks the CA certificate as a certificate authority, so the certificates it signs
		// form a valid chain.
		keytool("ca", "-genkeypair", "-alias", "ca", "-keyalg", "RSA", "-dname", "CN=ca", "-ext", "bc:c");
		keytool("ca", "-exportcert", "-alias", "ca", "-file", w + "/ca.cer");
		// Each certificate is valid for 2 days from its start date: -1d gives one valid until
		// tomorrow, and -3d gives one that ended yesterday.
		keystore("ch", "CN=ch", "-1d", true);
		keystore("ha", "CN=ha", "-1d", true);
		keystore("other", "CN=hb", "-1d", true);
		keystore("expired", "CN=ha", "-3d", true);
		keystore("selfsigned", "CN=ha", "-1d", false);
	}

	static void keytool(String file, String... args) throws Exception {
		List<String> cmd = new ArrayList<>(List.of(jdk + "keytool", "-keystore", w + "/" + file, "-storetype", "JKS",
				"-storepass", "KEYSTORE_PASSWORD", "-keypass", "KEYSTORE_PASSWORD", "-noprompt"));
		cmd.addAll(List.of(args));
		// waitFor makes each keytool step finish before the next step reads its files.
		new ProcessBuilder(cmd).inheritIO().start().waitFor();
	}

	/** Key entry test1 with the given subject, signed by the CA (which the keystore trusts) or by itself. */
	static void keystore(String file, String cn, String start, boolean signed) throws Exception {
		keytool(file, "-genkeypair", "-alias", "test1", "-keyalg", "RSA", "-startdate", start, "-validity", "2",
				"-dname", cn + ", OU=nk, O=nk, L=tj, ST=tj, C=cn");
		keytool(file, "-importcert", "-alias", "ca", "-file", w + "/ca.cer");
		if (signed) {
			keytool(file, "-certreq", "-alias", "test1", "-file", w + "/req");
			keytool("ca", "-gencert", "-alias", "ca", "-infile", w + "/req", "-outfile", w + "/cer", "-startdate", start, "-validity", "2");
			// Importing the CA's reply under test1 replaces the self-signed certificate with the
			// CA-signed chain.
			keytool(file, "-importcert", "-alias", "test1", "-file", w + "/cer");
		}
	}

	static String main(String keystore, String stdin) throws Exception {
		Files.copy(w.resolve(keystore), lib.resolve("test.keystore"), StandardCopyOption.REPLACE_EXISTING);
		String cp = Main.class.getProtectionDomain().getCodeSource().getLocation().getPath();
		// java.security.manager=allow lets the child install a security manager at run time.
		Process p = new ProcessBuilder(jdk + "java", "-Djava.security.manager=allow", "-Dfile.encoding=UTF-8", "-cp", cp, "jaas.Main")
				.directory(w.toFile()).redirectErrorStream(true).start();
		p.getOutputStream().write(stdin.getBytes());
		// Closing stdin gives the child end of input after the choice.
		p.getOutputStream().close();
		// Reading all output before waitFor keeps the child from blocking on a full pipe.
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		p.waitFor();
		return out;
	}

	/** The cloud imports the policy (option 1) and partly decrypts (option 2); the update key goes to the client. */
	static void cloud(String policy) throws Exception {
		new Elgamal_Enc().encrypt(policy, lib + "/Cpolicy.txt");
		byte[] cpolicy = Files.readAllBytes(lib.resolve("Cpolicy.txt"));
		main("ch", "1\n");
		assertArrayEquals(cpolicy, Files.readAllBytes(server.resolve("Cpolicy.txt")));
		assertArrayEquals(cpolicy, Files.readAllBytes(lib.resolve("Cpolicy.txt")));
		// Removing the outputs first means the check below proves that option 2 wrote them in this
		// run.
		Files.deleteIfExists(server.resolve("update_key.txt"));
		Files.deleteIfExists(server.resolve("update_policy.txt"));
		main("ch", "2\n");
		assertTrue(Files.exists(server.resolve("update_policy.txt")));
		Files.copy(server.resolve("update_key.txt"), client.resolve("update_key.txt"), StandardCopyOption.REPLACE_EXISTING);
		Files.deleteIfExists(client.resolve("M"));
	}

	@Test
	void clientDecryptsCUnderThePolicyInForce() throws Exception {
		String policy = Files.readString(Path.of("../../lib/policy.txt"));
		cloud(policy);
		assertFalse(main("ha", "").contains(xa.toString()));
		assertArrayEquals(m, Files.readAllBytes(client.resolve("M")));

		// With Client replaced in the policy, the client must be refused and write no M.
		cloud(policy.replace("Client", "Other"));
		assertTrue(main("ha", "").contains("access denied"));
		assertFalse(Files.exists(client.resolve("M")));
	}

	@Test
	void cloudRejectsAnOtherOption() throws Exception {
		assertTrue(main("ch", "3\n").contains("输入错误！"));
	}

	@Test
	void otherSubjectExpiredOrSelfSignedCertificateFail() throws Exception {
		for (String keystore : new String[] { "other", "expired", "selfsigned" }) {
			String out = main(keystore, "2\n");
			assertTrue(out.contains("Authentication failed"), out);
			// Neither the operation prompt nor the key-location prompt may appear after a failed
			// login.
			assertFalse(out.contains("输入操作") || out.contains("输入私钥位置"), out);
		}
	}
}
