package elgamal;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * ElGamal encryption over Z_p* with the public key lib/pk.txt (p, g, y = g^x mod p, one decimal a
 * line). The ciphertext file holds g^r on its first line, then one element a line.
 */
public class Elgamal_Enc {

	public void encrypt(String text, String file) throws Exception {
		BigInteger p, g, y;
		try (BufferedReader br = new BufferedReader(new FileReader("lib/pk.txt"))) {
			p = new BigInteger(br.readLine().trim());
			g = new BigInteger(br.readLine().trim());
			y = new BigInteger(br.readLine().trim());
		}
		//随机数r属于[1, p-2]
		BigInteger r = new BigInteger(p.bitLength() + 64, new SecureRandom()).mod(p.subtract(BigInteger.TWO)).add(BigInteger.ONE);
		BigInteger s = y.modPow(r, p);
		//UTF-8字节分组，每组前加字节1，使分组值小于p且保留前导零
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		int size = (p.bitLength() - 2) / 8;
		if (size < 1)
			throw new IllegalArgumentException("p too small");
		try (BufferedWriter bw = new BufferedWriter(new FileWriter(file))) {
			bw.write(g.modPow(r, p).toString());
			bw.newLine();
			for (int i = 0; i < bytes.length; i += size) {
				byte[] block = new byte[Math.min(size, bytes.length - i) + 1];
				block[0] = 1;
				System.arraycopy(bytes, i, block, 1, block.length - 1);
				bw.write(new BigInteger(1, block).multiply(s).mod(p).toString());
				bw.newLine();
			}
		}
	}
}
