/*
 * Collects the key strings for per-user settings such as name, play count, photo and high score,
 * so that callers read and write the same entries.
 */
package com.lantator.memorygameprincess.Helpers;

public class PreferanceKeys {
    public static String NAME = "name";
    public static String PLAY_COUNT = "playCount";
    public static String PROFILE_PHOTO = "profilePhoto";
    public static String EMAIL = "email";
    public static String USERNAME = "username";
    public static String IS_SAVED = "isSaved";
    public static String HIGH_SCORE = "highScore";
    public static String USER_POSITION = "userPosition";
}
