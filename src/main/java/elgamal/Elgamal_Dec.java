/*
 * Reads a ciphertext file, removes the mask (g^r)^x from each element mod p, and turns the
 * recovered blocks back into UTF-8 text. The two-argument decrypt can be applied twice with shares
 * whose sum is x, reusing the same g^r, because the two inverses multiply to the inverse of
 * (g^r)^x.
 */
package elgamal;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * ElGamal decryption. The key x may be split by addition into shares: decrypting with one share
 * and then, keeping g^r, with the other gives the plaintext.
 */
public class Elgamal_Dec {

	//读取密文文件：第一行g^r，其后每行一个密文元素
	public Elgamal_CipherText read_from_file(String file) throws Exception {
		try (BufferedReader br = new BufferedReader(new FileReader(file))) {
			BigInteger gr = new BigInteger(br.readLine().trim());
			List<BigInteger> ct = new ArrayList<>();
			String line;
			while ((line = br.readLine()) != null)
				ct.add(new BigInteger(line.trim()));
			return new Elgamal_CipherText(ct.toArray(new BigInteger[0]), gr);
		}
	}

	//每个密文元素乘以(g^r)^x的逆
	public Elgamal_PlainText decrypt(Elgamal_CipherText ct, BigInteger x, BigInteger p) {
		// The inverse exists only when (g^r)^x is nonzero mod p, and modInverse throws otherwise;
		// one inverse serves every block since all blocks share one g^r.
		BigInteger inv = ct.getGr().modPow(x, p).modInverse(p);
		BigInteger[] pt = new BigInteger[ct.getCt().length];
		for (int i = 0; i < pt.length; i++)
			pt[i] = ct.getCt()[i].multiply(inv).mod(p);
		return new Elgamal_PlainText(pt);
	}

	//用完整私钥解密：p取自lib/pk.txt，x取自lib/sk.txt
	public Elgamal_PlainText decrypt(String file) throws Exception {
		BigInteger p, x;
		try (BufferedReader br = new BufferedReader(new FileReader("lib/pk.txt"))) {
			p = new BigInteger(br.readLine().trim());
		}
		try (BufferedReader br = new BufferedReader(new FileReader("lib/sk.txt"))) {
			x = new BigInteger(br.readLine().trim());
		}
		return decrypt(read_from_file(file), x, p);
	}

	//去掉每组前的字节1，拼接后按UTF-8还原文本
	public String Elgamal_PtToString(Elgamal_PlainText pt) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (BigInteger b : pt.getPt()) {
			byte[] block = b.toByteArray();
			// Skips the leading byte 1 added at encryption: a block {1, 0x41} has the value
			// 0x0141, whose toByteArray is {0x01, 0x41}, so only 0x41 is kept.
			out.write(block, 1, block.length - 1);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}
}
