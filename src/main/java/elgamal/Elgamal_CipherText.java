/*
 * One ElGamal ciphertext: a single g^r shared by the whole message, plus one element for each
 * block.
 */
package elgamal;

import java.math.BigInteger;

public class Elgamal_CipherText {

	private BigInteger[] ct;
	private BigInteger gr;

	//一个g^r对应整条消息，每个分组一个密文元素
	public Elgamal_CipherText(BigInteger[] ct, BigInteger gr) {
		this.ct = ct;
		this.gr = gr;
	}

	public BigInteger[] getCt() {
		return ct;
	}

	public BigInteger getGr() {
		return gr;
	}
}
