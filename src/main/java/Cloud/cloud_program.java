/*
 * Rebuilds the cloud's private-key share by adding up, as BigIntegers, every line of the
 * fixed-path Ckey_Cloud.txt, then prints and returns the total; main only runs this.
 */
package Cloud;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;

public class cloud_program {
	public BigInteger get_sk() throws IOException {
		String working_dir=  "C:/Duplicate/argument/Server";
		//读取cloud的私钥
		FileInputStream fis_Cloud = new FileInputStream(working_dir+"/Ckey_Cloud.txt");
		BufferedReader br_Cloud = new BufferedReader(new InputStreamReader(fis_Cloud));
		String str;
		BigInteger El_key_Cloud;
		
		//计算私钥部分分Sk
		El_key_Cloud  = BigInteger.ZERO;
		// An empty file yields zero, and a blank or non-numeric line throws NumberFormatException.
		// The sum is not reduced by any modulus.
		while ((str = br_Cloud.readLine())!= null) {
			El_key_Cloud = El_key_Cloud.add(new BigInteger(str));
		}
		br_Cloud.close();
		System.out.println("sk:"+El_key_Cloud.toString());
		return El_key_Cloud;
		
	}

	public static void main(String[] args) throws Exception {
		new cloud_program().get_sk();
	}
}
