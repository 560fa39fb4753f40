/*
 * Exposes three BigInteger values through getD, getP and getQ.
 */
package chiffrement;

import java.math.BigInteger;

public interface SecretKey {

	public BigInteger getD();
	public BigInteger getP();
	public BigInteger getQ();
}
