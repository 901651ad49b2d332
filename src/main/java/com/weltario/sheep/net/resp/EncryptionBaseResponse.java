/*
 * Encrypted envelope read by EncryptionObservableTransformer: code 200 means success, aesKey holds
 * the RSA-wrapped key, data the AES-encrypted payload and sign the signature checked over the
 * decrypted key.
 */
package com.weltario.sheep.net.resp;

import java.io.Serializable;

public class EncryptionBaseResponse<T> implements Serializable {
    public int code;
    public String msg;
    public String sign;
    public String aesKey;
    public String data;

    public boolean isSuccess() {
        return code == 200;
    }
}
