/*
 * Builds REST endpoint strings from a base URL that a JVM system property can override when the
 * class loads. The derived strings are computed once, so later changes to URL_API do not reach
 * them.
 */
package com.lantator.memorygameprincess.Helpers;

public class ServiceHelper {

    public static String URL_API= System.getProperty("memorygame.api", "https://service.example/rest/memorygame/");
    public static String UserListByOrder = URL_API+ "score/list?";
    public static String UserRegister = URL_API+"user/register";
    public static String UserUpdate = URL_API+"user/update";
    public static String UpdateScore = URL_API+"score/save";
    public static String UserDeleteAccount = URL_API+"user/delete/";
    public static String UpdatePlayCount=URL_API+"score/update/playcount?";
}
