/*
 * Builds a password hash from three parts: the login name, the password wrapped in braces and a
 * fixed salt. The joined text is hashed with MD5 over its GBK bytes.
 */
package org.valteno.util;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import jsontag.util.EncryptUtil;

/**
 * 产生新密码的工具类
 * 
 */
public class PasswordUtil {

	/**
	 * 根据识别码(登陆名)、密码、盐值【该字符串中不能包含“{”、“}”字符】获取加密后的密码
	 * 
	 * @param username
	 *            登陆名
	 * @param pwd
	 *            密码
	 * @throws NoSuchAlgorithmException
	 * @throws UnsupportedEncodingException
	 */
	public static String getPassword(String username, String pwd) throws UnsupportedEncodingException,
			NoSuchAlgorithmException {
		String salt = "SALT_PLACEHOLDER";
		// For login "admin001" and password "x", the hashed text is "admin001{x}" followed by the
		// salt.
		return EncryptUtil.encryptByMD5(username + "{" + pwd + "}" + salt, "GBK");
	}

	/**
	 * Prints the hash of a fixed login and password to standard output.
	 */
	public static void main(String[] args) throws UnsupportedEncodingException, NoSuchAlgorithmException {
		System.out.println(getPassword("admin001","PASSWORD_PLACEHOLDER"));
	}
}
