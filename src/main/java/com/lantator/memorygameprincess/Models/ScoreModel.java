package com.lantator.memorygameprincess.Models;

/**
 * A local score row: the score as text and the date stored beside it.
 */
public class ScoreModel {
    private final String score;
    private final String date;

    public ScoreModel(String score, String date) {
        this.score = score;
        this.date = date;
    }

    public String getScore() {
        return score;
    }

    public String getDate() {
        return date;
    }
}
