/*
 * Performs the client's final step of decryption. DEC reads p from pk.txt and loads
 * update_key.txt, the partly decrypted key ciphertext that SCO_Dec writes. It decrypts that
 * ciphertext with the supplied share sk and turns the result into a string. After stripping
 * newlines, it passes that string as the AES key to AES_DEC, which decrypts file C into file M.
 * All paths sit under one fixed client directory, so update_key.txt must first be copied there
 * from the cloud working directory.
 */
package ha;

import elgamal.Elgamal_CipherText;
import elgamal.Elgamal_Dec;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.URL;

public class SCO_Dec_2 {
	//清空本地文件内容
		public static void deleteFile(String path) throws IOException {
			FileWriter fileWriter = new FileWriter(path);
				fileWriter.write("");
				fileWriter.flush();
				fileWriter.close();
		}
		
		/**
		 * Wraps both paths as File objects and hands them, with the key string, to
		 * Enc.decryptFile.
		 */
		public static void AES_DEC(String AES_Key,String Enc_name,String Dec_name) {
	        File  encrypfile=new File(Enc_name);
	        File  decrypfile=new File(Dec_name);
	        Enc.decryptFile(encrypfile,decrypfile, AES_Key);
		}
		
		
		public void getResource() throws IOException {
			 
			   //getResource返回一个URL，指向资源文件content的位置
			   //这里使用的是绝对路径
			   URL fileURL = this.getClass().getResource("/content/C");
			   // Class.getResource returns null when "/content/C" is not on the classpath, and
			   // getFile then throws NullPointerException.
			   System.out.println(fileURL.getFile());
		  }
			
		public static void DEC(BigInteger sk) throws Exception {
			System.out.println("输入公共参数位置：");
			System.out.println("输入文件解密后的位置：");
			
			String cKey="AES_KEY_PLACEHOLDER";
			String location= "C:/Duplicate/argument/Client";
			String destination_location=location;
			String C_store=location;
			String lib_dir=location;
			
			long startTime = System.currentTimeMillis(); // 解密运行时间统计开始   
			
			//读取公钥信息p。
			BigInteger p = BigInteger.ZERO;
			FileInputStream fis_p = new FileInputStream(lib_dir+"/pk.txt");
			BufferedReader br_p = new BufferedReader(new InputStreamReader(fis_p));
			String pLine;
			pLine = br_p.readLine();
			// Only the first line of pk.txt is parsed as p; a missing or non-numeric line throws.
			p = new BigInteger(pLine);
			br_p.close();
			
			//用户解密，在客户端电脑中读取密文文件。
			Elgamal_Dec el_dec = new Elgamal_Dec(); //初始化解密
			Elgamal_CipherText ct_key =el_dec.read_from_file(C_store+"/update_key.txt"); //初始化读取密文
			// sk must be the share that complements the cloud's key share used in SCO_Dec; with
			// any other value, the decrypted key string does not match the AES key.
			String key=el_dec.Elgamal_PtToString(el_dec.decrypt(ct_key, sk, p));
			System.out.println("AES_Key:"+key);
					
			String Enc_file_name=destination_location+"/C";
			String Dec_file_name=destination_location+"/M";
			
			//解密电子保密文件并使用
			key=key.replace("\n","");//去掉换行符
			System.out.println(key);
			System.out.println(cKey);
			AES_DEC(key,Enc_file_name,Dec_file_name); //AES解密					
					
			long endTime = System.currentTimeMillis(); // 解密运行时间统计结束
			System.out.println("SCO解密完成");
			System.out.println("解密运行时间： "+(endTime-startTime)+"ms");
		}
}
