/*
 * Request body with a single string field, data, left null unless set.
 */
package com.weltario.sheep.net.req;

public class EncryptionBaseRequest {
    public String data;
}
