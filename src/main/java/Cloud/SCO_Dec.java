/*
 * Finishes the cloud's share of ElGamal decryption for two ciphertexts, the access policy and the
 * AES key. The steps run in a fixed order. First it loads the cloud key share through
 * cloud_program.get_sk and reads both ciphertexts, then it takes the modulus p from pk.txt and
 * runs Elgamal_Dec.decrypt on each ciphertext. Each result array is paired with the original
 * ciphertext's group element to form a new ciphertext, which is written to update_policy.txt or
 * update_key.txt. The printed elapsed time covers all of these steps.
 */
package Cloud;

import elgamal.Elgamal_CipherText;
import elgamal.Elgamal_Dec;
import elgamal.Elgamal_PlainText;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.math.BigInteger;

public class SCO_Dec {
	
	//清空本地文件内容
	public static void deleteFile(String path) throws IOException {
		// A FileWriter opened without the append flag truncates the file to zero length, or
		// creates it, so writing "" only confirms that it is empty.
		FileWriter fileWriter = new FileWriter(path);
			fileWriter.write("");
			fileWriter.flush();
			fileWriter.close();
	}
	
	/***************************************************************************************************************/
	public static void DEC() throws Exception {
		//输入文件路径，从哪里读取数据，向哪里写文件
				System.out.println("输入工作目录：");
				// Both directories are the same fixed path, so every input (Cpolicy.txt,
				// AES_Ckey.txt, pk.txt) and both outputs resolve there.
				String working_dir=  "C:/Duplicate/argument/Server";
				String lib_dir= "C:/Duplicate/argument/Server";
				
				long startTime = System.currentTimeMillis(); // 解密运行时间统计开始 
				cloud_program cg= new cloud_program();
				
				BigInteger El_key_Cloud;
				//输入私钥
				System.out.println("输入部分私钥：");	
				// The key share is the sum of every line in Ckey_Cloud.txt; see cloud_program.get_sk.
				El_key_Cloud=cg.get_sk();
				
				//定义密文文件名
				String Cpolicy= working_dir+"/Cpolicy.txt";
				String Ckey= working_dir+"/AES_Ckey.txt";
				
				//读取密文
				Elgamal_Dec el_dec = new Elgamal_Dec(); //初始化elgamal解密
				Elgamal_CipherText ct_policy =el_dec.read_from_file(Cpolicy); //初始化读取策略密文
				Elgamal_CipherText ct_key =el_dec.read_from_file(Ckey); //初始化读取key密文
				
				//读取公钥信息p。
				System.out.println("输入Elgamal公钥信息P：");
				BigInteger p = BigInteger.ZERO;
				FileInputStream fis_p = new FileInputStream(lib_dir+"/pk.txt");
				BufferedReader br_p = new BufferedReader(new InputStreamReader(fis_p));
				String pLine;
				// Only the first line of pk.txt is used as p. An empty file gives a null line, and
				// the BigInteger constructor then throws NullPointerException; non-numeric text
				// throws NumberFormatException.
				pLine = br_p.readLine();
				p = new BigInteger(pLine);
				br_p.close();
				
				//使用云端的部分私钥进行部分解密
				Elgamal_PlainText update_pt_policy=el_dec.decrypt(ct_policy, El_key_Cloud, p);
				// The output keeps the original group element from getGr and takes the decrypt
				// result as its ciphertext array. This way the holder of the other key share can
				// finish decryption from the written file, as SCO_Dec_2 does with update_key.txt.
				Elgamal_CipherText update_ct_policy = new Elgamal_CipherText(update_pt_policy.getPt(),ct_policy.getGr());
				
				Elgamal_PlainText update_pt_key=el_dec.decrypt(ct_key, El_key_Cloud, p);
				Elgamal_CipherText update_ct_key = new Elgamal_CipherText(update_pt_key.getPt(),ct_key.getGr());
				
				System.out.println("更新后的Cpolicy存储位update_policy.txt");
				FileOutputStream fos_policy= new FileOutputStream(working_dir+"/update_policy.txt");	
				BufferedWriter bw_policy= new BufferedWriter(new OutputStreamWriter(fos_policy));				
				//获得群元素
				bw_policy.write(update_ct_policy.getGr().toString());
				bw_policy.newLine();
				//获得密文元素
				BigInteger[] pt_biginteger=update_ct_policy.getCt();
				for(BigInteger b:pt_biginteger) {
					bw_policy.write(b.toString());
					bw_policy.newLine();
				}
				bw_policy.close();
				
				// update_key.txt uses the same layout: the group element first, then each
				// ciphertext element on its own line.
				FileOutputStream fos_key= new FileOutputStream(working_dir+"/update_key.txt");	
				BufferedWriter bw_key= new BufferedWriter(new OutputStreamWriter(fos_key));				
				//获得群元素
				bw_key.write(update_ct_key.getGr().toString());
				bw_key.newLine();
				//获得密文元素
				pt_biginteger=update_ct_key.getCt();
				for(BigInteger b:pt_biginteger) {
					bw_key.write(b.toString());
					bw_key.newLine();
				}
				bw_key.close();
				
				long endTime = System.currentTimeMillis(); // 解密运行时间统计结束
				System.out.println("SCO解密完成");
				System.out.println("解密运行时间： "+(endTime-startTime)+"ms");
				
			}
		
	    
}
