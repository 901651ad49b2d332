/*
 * Login request body holding phone, password and code as plain strings; unset fields stay null.
 */
package com.weltario.sheep.net.req;

public class LoginRequest {
    public String phone;
    public String password;
    public String code;
}
