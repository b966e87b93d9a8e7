/*
 * Groups enums that name screens, difficulty levels, game modes and sound state. TimeAttack
 * appears in both LevelType and GameType as two separate constants.
 */
package com.lantator.memorygameprincess.Models;

public class Constants {

    public enum Activities {
        StartMenuActivity,
        TimeAttachActivity,
        NewGameActivity,
        NewUserActivity,
        AboutActivity,
        ResultActivity,
        LevelActivity,
        ScoreTableActivity
    }

    public enum LevelType {

        Easy,
        Normal,
        Hard,
        TimeAttack
    }

    public  enum GameType {
        TimeAttack,
        LevelGame
    }

    public enum  VoiceType{
        Mute,
        Noisy
    }
}
