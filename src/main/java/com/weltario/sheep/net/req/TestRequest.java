/*
 * Request body with the same three string fields as LoginRequest: phone, password and code.
 */
package com.weltario.sheep.net.req;

public class TestRequest {
    public String phone;
    public String password;
    public String code;
}
