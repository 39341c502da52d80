/*
 * Encrypts text with a fixed RSA public key and returns Base64 output with no line breaks. The key
 * is parsed once from an embedded X.509 value when the class loads. Each encrypt call uses that
 * key with PKCS#1 v1.5 padding.
 */
package app.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEncryptor {

    public static final PublicKey publicKey;

    static {
        // If parsing fails, the error is printed and publicKey stays null, so later encrypt calls
        // fail inside their own catch.
        PublicKey pk = null;
        try {
            byte[] decode =
                    Base64.decode(
                            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA0o/D0uC+9Dv1CMzoQe65O2hj7vb+DJtCchf13jWsmo1fsm99uO5mLJyWBLKwnbVTbTin1LUDCzreNLrA4K8OC+LQdojYmHKjPxadks0AIwKPzFIsJ9wfYrT8QL/L2qtLi7FnSYAcan0LWB8NY3O+Z8+wMxR7Zk5FhTjHiH3LmEnLgzaksGd0LV1Aa/VwJ+B9m41L9q5VRIyOdbaskNbdMxaNlicg23OtZ2Ojxm6BxoJ4ljYW1/5XSKnwmnnbfY4ixHL5nNx/BxmDhrcYibdwJZldHC2a3qBKsCsCIIqe5sPjuD4JehVTrvEmn5i+eZ8HzoucvtdPok/VjsCzfyeWrwIDAQAB",
                            Base64.DEFAULT);
            X509EncodedKeySpec x509Key = new X509EncodedKeySpec(decode);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            pk = keyFactory.generatePublic(x509Key);

        } catch (Exception e) {
            e.printStackTrace();
        }
        publicKey = pk;
    }

    public static String encrypt(String requestData) {
        String encryptString = "";
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // Text is encoded as UTF-8 and must fit in one RSA block, at most the key size in
            // bytes minus 11; longer input fails and returns the starting value.
            byte[] bytes = cipher.doFinal(requestData.getBytes(StandardCharsets.UTF_8));
            encryptString = Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptString;
    }


}
