/*
 * Builds an encrypt and a decrypt cipher, both AES in CBC mode with PKCS5 padding, and hands them
 * with the stored key to BaseCipher's init.
 */
package app.task;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

public class AesCipherSetup extends BaseCipher {

    public AesCipherSetup(SecretKey secretKey) {
        this.key = secretKey;
    }

    @Override
    public boolean initCiphers() {
        Cipher encrypt = BaseCipher.createCipher("AES/CBC/PKCS5Padding");
        Cipher decrypt = BaseCipher.createCipher("AES/CBC/PKCS5Padding");
        // If either cipher could not be created, init is skipped and false is returned.
        if (encrypt != null && decrypt != null) {
            this.init(key, encrypt, decrypt);
            return true;
        }
        return false;
    }

}
