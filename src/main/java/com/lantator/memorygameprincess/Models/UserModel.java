/*
 * Holds one user row of the online score table in thirteen public fields; the accessors read or
 * write a field with no checks, name has no accessor at all, and id, email and date have only
 * setters.
 */
package com.lantator.memorygameprincess.Models;

/**
 * A user of the online score table, as the server lists it. Gson fills the fields by their names.
 */
public class UserModel {
    /**
     * Since the fields are public, code may set them directly and skip the setters.
     */
    public int id;
    public String name;
    public String username;
    public String email;
    public String profilePhoto;
    public String regId;
    public String date;
    /**
     * score and totalScore are separate ints; nothing here keeps one in step with the other.
     */
    public int score;
    public int totalScore;
    public int count;
    public int age;
    public int gameType;
    public int leftTime;

    public void setId(int id) { this.id = id; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public void setEmail(String email) { this.email = email; }
    public String getProfilePhoto() { return profilePhoto; }
    public void setProfilePhoto(String profilePhoto) { this.profilePhoto = profilePhoto; }
    public String getRegId() { return regId; }
    public void setRegId(String regId) { this.regId = regId; }
    public void setDate(String date) { this.date = date; }
    public int getScore() { return score; }
    public void setScore(int score) { this.score = score; }
    public int getTotalScore() { return totalScore; }
    public void setTotalScore(int totalScore) { this.totalScore = totalScore; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }
    public int getGameType() { return gameType; }
    public void setGameType(int gameType) { this.gameType = gameType; }
    public int getLeftTime() { return leftTime; }
    public void setLeftTime(int leftTime) { this.leftTime = leftTime; }
}
