/*
 * Groups accessors that return a secret key, public key and parameters.
 */
package chiffrement;

public interface KeySet {
	
	public SecretKey getSk();
	public PublicKey getPk();
	public Parameters getParams();

}
