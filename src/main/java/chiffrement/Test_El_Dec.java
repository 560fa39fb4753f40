/*
 * Decrypts lib/Cpolicy.txt and lib/ckey.txt, which Test_El_Enc writes, using the file-based
 * Elgamal_Dec.decrypt. It converts each result to a string, writes them to lib/Mpolicy.txt and
 * lib/key.txt, and prints the policy. Test_El_Enc must have run first, or the input files will not
 * exist.
 */
package chiffrement;

import elgamal.Elgamal_Dec;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class Test_El_Dec {
	
	//sauvgarder les chaines M dans des fichiers
	public static void write_M_str(String s,String location) throws IOException {
		// Replaces any existing content at location with s and adds no newline.
		FileOutputStream fos_A= new FileOutputStream(location);	
		BufferedWriter bw_A= new BufferedWriter(new OutputStreamWriter(fos_A));
		bw_A.write(s);		
		bw_A.close();
	}
	public static void main(String[] args) throws Exception
    {   
       
        
        //解密文本
        System.out.println("decrypt");	
        Elgamal_Dec eg_dec = new Elgamal_Dec();	
        String dec_file="lib/Mpolicy.txt";
        String key_file="lib/key.txt";
        String M_str=eg_dec.Elgamal_PtToString(eg_dec.decrypt("lib/Cpolicy.txt"));
        String M_key=eg_dec.Elgamal_PtToString(eg_dec.decrypt("lib/ckey.txt"));
        
        //输出/加密/解密的文本
        write_M_str(M_str,dec_file);
        write_M_str(M_key,key_file);
        // Decrypts the policy file again purely for console output.
        System.out.println(eg_dec.Elgamal_PtToString(eg_dec.decrypt("lib/Cpolicy.txt")));     

    }
	
}
