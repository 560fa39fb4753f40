/*
 * Runs an ElGamal round trip on local files. It encrypts the text of lib/policy.txt into lib/1.txt
 * and a fixed key string into lib/ckey.txt, then decrypts both back from those same files. The
 * recovered strings are written to lib/2.txt and lib/key.txt. Decryption depends on the files the
 * encryption calls have just written, so the two steps must stay in this order.
 */
package chiffrement;

import elgamal.Elgamal_Dec;
import elgamal.Elgamal_Enc;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.nio.file.Paths;

public class Chiffrement {
	//sauvgarder les chaines M dans des fichiers
	public static void write_M_str(String s,String location) throws IOException {
		// Overwrites location with s exactly as given and adds no trailing newline.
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
        String enc_file="lib/1.txt";// C
        String ckey_file="lib/ckey.txt";
        // new String on the raw bytes uses the platform default charset, so non-ASCII policy text
        // depends on the JVM settings.
        eg_enc.encrypt(new String(Files.readAllBytes(Paths.get(location))), enc_file);
        eg_enc.encrypt(key, ckey_file);
        
        //解密文本
        System.out.println("decrypt");	
        Elgamal_Dec eg_dec = new Elgamal_Dec();	
        String dec_file="lib/2.txt";
        String key_file="lib/key.txt";
        String M_str=eg_dec.Elgamal_PtToString(eg_dec.decrypt(enc_file));
        String M_key=eg_dec.Elgamal_PtToString(eg_dec.decrypt(ckey_file));
        
        //输出/加密/解密的文本
        write_M_str(M_str,dec_file);
        write_M_str(M_key,key_file);
        // Decrypts lib/1.txt a second time only to print the policy text.
        System.out.println(eg_dec.Elgamal_PtToString(eg_dec.decrypt(enc_file)));     

    }
	
}
