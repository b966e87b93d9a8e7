package com.lantator.memorygameprincess.Models;

/**
 * A city row of CityAdapter. The name may hold Java escape sequences.
 */
public class CityModel {
    private final int id;
    private final String name;

    public CityModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
