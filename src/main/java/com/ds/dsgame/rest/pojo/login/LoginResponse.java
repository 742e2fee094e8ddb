/*
 * Declares no fields or methods, because login replies are read into DModel instead.
 */
package com.ds.dsgame.rest.pojo.login;

public class LoginResponse {

}
