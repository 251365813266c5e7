/*
 * Builds a request token by joining a company and an API call name with a fixed salt using "-/-"
 * separators. The result is hashed to a 32-character lowercase hex MD5 string.
 */
package com.sytato.game;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecurityUtils {
	private static String stringToMD5(String string)
            throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        // String.getBytes(Charset) exists only from Gingerbread, so older versions use the
        // charset-name overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            messageDigest.update(string.getBytes(Charset.forName("UTF-8")));
        else {
	        try {
	        messageDigest.update(string.getBytes("UTF-8"));
	    } catch (UnsupportedEncodingException e) {
	        e.printStackTrace();
	    	}
        }
        // Signum 1 keeps the digest positive. %032x restores leading zeros, so a digest starting
        // with byte 0x0a still yields 32 characters.
        return String.format("%032x", new BigInteger(1, messageDigest.digest()));
    }
	
	/**
	 * Returns an empty string if MD5 is unavailable.
	 */
	public static String generateToken(String company, String apiCall) {
        String token = "";
        try {
        	token = company + "-/-" + apiCall + "-/-" + "YOUR_SECRET_SALT";
            token = stringToMD5( token );
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace( );
        }
        return token;
    }
}
