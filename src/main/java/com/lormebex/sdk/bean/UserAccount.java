/*
 * Plain holder for an account's nickname, password, user id and session key.
 */
package com.lormebex.sdk.bean;

public class UserAccount {

	public String nickname;
	public String password;
	public String userId;
	public String sessionKey;

}
