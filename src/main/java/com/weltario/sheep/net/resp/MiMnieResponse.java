/*
 * Generic envelope whose success code is 0, unlike BaseResponse and EncryptionBaseResponse, which
 * treat 200 as success.
 */
package com.weltario.sheep.net.resp;

import java.io.Serializable;

public class MiMnieResponse<T> implements Serializable {
    public int code;
    public String msg;
    public T data;
    public boolean isSuccess() {
        return code == 0;
    }
}
