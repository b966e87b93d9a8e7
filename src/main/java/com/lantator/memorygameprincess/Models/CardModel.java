/*
 * Holds a card's image view together with x and y integers, all as public fields.
 */
package com.lantator.memorygameprincess.Models;

import android.widget.ImageView;

public class CardModel {

    public ImageView imageView;
    public int x;
    public int y;

    public CardModel(ImageView imageView, int x, int y){
        this.imageView=imageView;
        this.x=x;
        this.y=y;
    }
}
