/*
 * Runs the partial-decryption path as a fixed chain. CP-ABE decrypts C_xa.txt into xa.txt, and
 * that key then ElGamal-decrypts the encrypted update policy into policy_temp.txt. The temp file
 * becomes java.security.policy and a SecurityManager is installed. Finally the key is read again
 * and passed to SCO_Dec_2.DEC. Each step needs the file written by the step before it, and any
 * exception stops the chain, is printed, and makes run return null.
 */
package jaas;

import elgamal.Elgamal_CipherText;
import elgamal.Elgamal_Dec;
import elgamal.Elgamal_PlainText;

import ha.SCO_Dec_2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.security.PrivilegedAction;

public class MyPrivilegedAction implements PrivilegedAction{
	
	
	/**
	 * 将String写到本地
	 */
	public static void write_M_str(String s, String location) throws IOException {
		FileOutputStream fos_A = new FileOutputStream( location );
		BufferedWriter bw_A = new BufferedWriter( new OutputStreamWriter( fos_A ) );
		bw_A.write( s );
		bw_A.close();
	}
	
	/**
	 * 从文件读取私钥
	 */
	public static BigInteger get_sk(String location) throws Exception {
			// 获取私钥
			FileInputStream fis_p = new FileInputStream( location );
			BufferedReader br_p = new BufferedReader( new InputStreamReader( fis_p ) );
			BigInteger xa = BigInteger.ZERO;
			// Only the first line is parsed, as a decimal BigInteger. A missing line passes null
			// and the constructor throws; an unparsable line throws NumberFormatException.
			xa = xa.add( new BigInteger( br_p.readLine() ) );
			br_p.close();
			return xa;
	}
	
	/**
	 * CPABE解密(client)
	 */
	public static void DEC_x( String location) throws Exception {
		System.out.println("输入权限私钥：");
		SCO_Cpabe.dec( "C:/Duplicate/argument/Client/C_xa.txt", "C:/Duplicate/argument/Client/xa.txt", location+"/pub_key", location+"/prv_key" );
	}
	
	/**
	 * Elgamal_解密Client获得的Cpolicy_cipherText
	 */
	public static void DEC_policy(String location) throws Exception {
		String lib_dir = "C:/Duplicate/argument/Server";
		String content_dir = "C:/Duplicate/argument/Server";
		// 获取私钥
		FileInputStream fis_p = new FileInputStream( location );
		BufferedReader br_p = new BufferedReader( new InputStreamReader( fis_p ) );
		BigInteger xa = BigInteger.ZERO;
		xa = xa.add( new BigInteger( br_p.readLine() ) );
		br_p.close();
		
		// ElgamalDec
		Elgamal_Dec el_dec = new Elgamal_Dec();
		
		// 获取P
		BigInteger p = BigInteger.ZERO;
		fis_p = new FileInputStream( lib_dir + "/pk.txt" );
		br_p = new BufferedReader( new InputStreamReader( fis_p ) );
		// The first line of pk.txt is taken as the modulus p, which is used together with the key
		// read from location.
		p = p.add( new BigInteger( br_p.readLine() ) );
		br_p.close();
		System.out.println( "P：" +p.toString());
		// 导入密文
		Elgamal_CipherText ct_policy = el_dec.read_from_file( content_dir + "/update_policy.txt" );
		// 解密
		Elgamal_PlainText m = el_dec.decrypt( ct_policy, xa, p );
		// 转成字符串
		String policy = el_dec.Elgamal_PtToString( m );
		System.out.println(policy);
		// 写到本地
		write_M_str(policy, lib_dir+"/policy_temp.txt");
	}
	
	@Override
	public Object run() {
		try {
			System.out.println( "输入私钥位置：" );
			String lib_dir = "C:/Duplicate/argument/Server";
			// 解密X
			DEC_x("C:/Duplicate/argument/Client");
			// 使用xa解密policy_cipherText
			DEC_policy("C:/Duplicate/argument/Client/xa.txt");	
			// 使用temp policy并启用安全管理器
			System.setProperty( "java.security.policy",lib_dir+"/policy_temp.txt" );
			// Installed only after policy_temp.txt is written and named as the policy, so
			// SCO_Dec_2.DEC runs under the decrypted policy.
			System.setSecurityManager( new SecurityManager() );
			BigInteger sk = get_sk("C:/Duplicate/argument/Client/xa.txt");
			SCO_Dec_2.DEC(sk);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
