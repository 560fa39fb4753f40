/*
 * Exposes two BigInteger values through getN and getE as a public key.
 */
package chiffrement;

import java.math.BigInteger;

public interface PublicKey {
	
	public BigInteger getN();
	public BigInteger getE();

}
