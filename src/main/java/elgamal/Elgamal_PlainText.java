/*
 * Wraps a BigInteger array as a plaintext; getPt returns the same array reference the constructor
 * stored.
 */
package elgamal;

import java.math.BigInteger;

public class Elgamal_PlainText{

    private BigInteger[] pt;
    
    //新的明文构造
    public Elgamal_PlainText(BigInteger[] p) {
    	
    	pt=p;//赋值为明文数组p
    		
    }
    
    public BigInteger[] getPt() {
    	return pt;
    }
    
}
