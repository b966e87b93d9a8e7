package com.lantator.memorygameprincess.Models;

import android.widget.ImageView;

public class CardModel {

    /**
     * The field name starts with a dotless ı, and references must spell it the same way.
     */
    public ImageView ımageView;
    public int x;
    public int y;

    public CardModel(ImageView imageView, int x, int y){
        this.ımageView=imageView;
        this.x=x;
        this.y=y;
    }
}
