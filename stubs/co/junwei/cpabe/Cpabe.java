/*
 * Stand-in for the CP-ABE library's Cpabe class, which no registry here serves. It does no
 * pairing-based cryptography: it only enforces the access policy in plain form so that the
 * project's code can run. The private key file holds the key's attributes separated by blanks;
 * the "encrypted" file's first line holds the policy (the attributes that must all be held) and its
 * other lines the protected content.
 */
package co.junwei.cpabe;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

public class Cpabe {

	public void dec(String pubfile, String prvfile, String encfile, String decfile) throws Exception {
		List<String> key = Arrays.asList(Files.readString(Paths.get(prvfile)).trim().split("\\s+"));
		String enc = Files.readString(Paths.get(encfile), StandardCharsets.UTF_8);
		int nl = enc.indexOf('\n');
		String policy = nl < 0 ? enc : enc.substring(0, nl);
		for (String attribute : policy.trim().split("\\s+"))
			if (!attribute.isEmpty() && !key.contains(attribute))
				throw new Exception("cpabe: the key lacks the policy attribute " + attribute);
		Files.writeString(Paths.get(decfile), nl < 0 ? "" : enc.substring(nl + 1));
	}
}
