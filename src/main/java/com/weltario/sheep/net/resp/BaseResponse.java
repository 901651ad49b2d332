/*
 * Generic reply envelope where code 200 means success; the payload can arrive in data or in rows,
 * both typed T.
 */
package com.weltario.sheep.net.resp;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {
    public int code;
    public String msg;
    public T data;
    public T rows;
    public boolean isSuccess() {
        return code == 200;
    }
}
