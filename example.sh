#!/usr/bin/env bash
# The README's worked example: after `mvn -B verify`, runs the whole flow in a new working folder
# (default target/example) and ends with Client/M equal to the sample M.
set -e
top=$(cd "$(dirname "$0")" && pwd)
cp="$top/target/classes"
w=${1:-$top/target/example}
rm -rf "$w" && mkdir -p "$w" && cd "$w"
mkdir C: && ln -s .. C:/Duplicate          # C:/Duplicate is this folder
mkdir -p lib argument/Server argument/Client
cp "$top/lib/test_jaas.config" "$top/lib/policy.txt" lib/

# ElGamal keys: x is split into two cloud lines and the client share
cat > keys.jsh <<'JSH'
var rnd = new java.security.SecureRandom();
var p = BigInteger.probablePrime(512, rnd);
var g = BigInteger.valueOf(3);
var x = new BigInteger(400, rnd);
var c1 = new BigInteger(300, rnd);
var c2 = new BigInteger(300, rnd);
Files.writeString(Path.of("lib/pk.txt"), p + "\n" + g + "\n" + g.modPow(x, p) + "\n");
Files.writeString(Path.of("lib/sk.txt"), x + "\n");
Files.writeString(Path.of("argument/Server/Ckey_Cloud.txt"), c1 + "\n" + c2 + "\n");
Files.writeString(Path.of("argument/Client/C_xa.txt"), "nk tj\n" + x.subtract(c1).subtract(c2) + "\n");
/exit
JSH
jshell keys.jsh
cp lib/pk.txt argument/Server/ && cp lib/pk.txt argument/Client/
echo "nk tj" > argument/Client/prv_key      # the CP-ABE stand-in's key: its attributes
echo "stand-in public key" > argument/Client/pub_key

k="-storetype JKS -storepass KEYSTORE_PASSWORD -keypass KEYSTORE_PASSWORD -noprompt"
keytool -genkeypair -keystore ca.keystore $k -alias ca -keyalg RSA -dname CN=ca -ext bc:c
keytool -exportcert -keystore ca.keystore $k -alias ca -file ca.cer
for cn in ch ha; do                         # test1 issued by the CA, which the keystore trusts
  keytool -genkeypair -keystore $cn.keystore $k -alias test1 -keyalg RSA -dname "CN=$cn, OU=nk, O=nk, L=tj, ST=tj, C=cn"
  keytool -importcert -keystore $cn.keystore $k -alias ca -file ca.cer
  keytool -certreq -keystore $cn.keystore $k -alias test1 |
    keytool -gencert -keystore ca.keystore $k -alias ca -validity 365 |
    keytool -importcert -keystore $cn.keystore $k -alias test1
done

printf '电子保密文件 M：sample confidential file.\n' > M.sample
openssl enc -aes-256-ecb -K "$(printf 12345 | sha256sum | cut -d' ' -f1)" -in M.sample -out argument/Client/C

java -cp "$cp" chiffrement.Test_El_Enc        # lib/Cpolicy.txt and lib/ckey.txt (the key 12345)
cp lib/ckey.txt argument/Server/AES_Ckey.txt

run="java -Djava.security.manager=allow -cp $cp jaas.Main"
cp ch.keystore lib/test.keystore
echo 1 | $run                                  # import lib/Cpolicy.txt into Server
echo 2 | $run                                  # the cloud's partial decryption
cp argument/Server/update_key.txt argument/Client/
cp ha.keystore lib/test.keystore
$run                                           # the client's decryption of C into M
cmp M.sample argument/Client/M && echo "M equals the sample"
