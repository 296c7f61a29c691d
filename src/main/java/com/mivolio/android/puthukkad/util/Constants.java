package com.mivolio.android.puthukkad.util;

/**
 * Server settings. baseUrl is the prefix of every endpoint OkHttpService calls and must end with
 * "/". It is read from the system property "puthukkad.baseUrl" and may be set at run time.
 */
public class Constants {
    public static String baseUrl = System.getProperty("puthukkad.baseUrl", "http://localhost:8080/");
}
