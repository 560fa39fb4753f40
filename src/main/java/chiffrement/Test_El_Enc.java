/*
 * Encrypts the lines of lib/policy.txt into lib/Cpolicy.txt and a fixed key string into
 * lib/ckey.txt with Elgamal_Enc. These two output files are the ones Test_El_Dec reads.
 */
package chiffrement;

import elgamal.Elgamal_Enc;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class Test_El_Enc {
	//sauvgarder les chaines M dans des fichiers
	public static void write_M_str(String s,String location) throws IOException {
		FileOutputStream fos_A= new FileOutputStream(location);	
		BufferedWriter bw_A= new BufferedWriter(new OutputStreamWriter(fos_A));
		bw_A.write(s);		
		bw_A.close();
	}
	public static void main(String[] args) throws Exception
    {   
        String key = "12345" ; //电子保密文件AES加密解密key.
        Elgamal_Enc eg_enc = new Elgamal_Enc();	
        System.out.println("encrypt");	
        String location="lib/policy.txt";// policy
        String enc_file="lib/Cpolicy.txt";// C
        String ckey_file="lib/ckey.txt";
        
        //读取策略时每行后都添加回车
        FileInputStream fis_policy = new FileInputStream(location);
        BufferedReader br_policy = new BufferedReader(new InputStreamReader(fis_policy));
        StringBuilder sb = new StringBuilder();
        String str;
        // readLine strips each line terminator, and appending "\n" makes every line end the same
        // way. For example, the lines "a\r\nb" become "a\nb\n": the last line gains a newline, and
        // an empty file gives "".
        while ((str = br_policy.readLine())!= null) {
            sb.append(str);
            sb.append("\n");
        }
        String s = sb.toString();
        eg_enc.encrypt(s ,enc_file);
       
        eg_enc.encrypt(key, ckey_file); 

       

    }
	
}
