/*
 * Maps a profile picture name such as "b0" to its drawable and sets it as the background of the
 * given view, returning that same view so calls can be chained.
 */
package com.lantator.memorygameprincess.Helpers;

import android.widget.ImageView;

import com.lantator.memorygameprincess.R;

public class ImageExtension {


    /**
     * Only the exact names b0 through b18 are matched, and the string switch is case-sensitive. So
     * "B3" or "b19" falls through and leaves the view's background as it was, while "b7" sets
     * R.drawable.b7.
     */
    public static ImageView returnProfileImage(String pic, ImageView img) {

        // A null name falls back to b0 so a picture is still shown; without this, switching on a
        // null string would throw a NullPointerException.
        if (pic == null)
            pic = "b0";

        switch (pic) {
            case "b0":
                img.setBackgroundResource(R.drawable.b0);
                break;
            case "b1":
                img.setBackgroundResource(R.drawable.b1);
                break;
            case "b2":
                img.setBackgroundResource(R.drawable.b2);
                break;
            case"b3":
                img.setBackgroundResource(R.drawable.b3);
                break;
            case"b4":
                img.setBackgroundResource(R.drawable.b4);
                break;
            case"b5":
                img.setBackgroundResource(R.drawable.b5);
                break;
            case"b6":
                img.setBackgroundResource(R.drawable.b6);
                break;
            case"b7":
                img.setBackgroundResource(R.drawable.b7);
                break;
            case"b8":
                img.setBackgroundResource(R.drawable.b8);
                break;
            case"b9":
                img.setBackgroundResource(R.drawable.b9);
                break;
            case"b10":
                img.setBackgroundResource(R.drawable.b10);
                break;
            case"b11":
                img.setBackgroundResource(R.drawable.b11);
                break;
            case"b12":
                img.setBackgroundResource(R.drawable.b12);
                break;
            case"b13":
                img.setBackgroundResource(R.drawable.b13);
                break;
            case"b14":
                img.setBackgroundResource(R.drawable.b14);
                break;
            case"b15":
                img.setBackgroundResource(R.drawable.b15);
                break;
            case"b16":
                img.setBackgroundResource(R.drawable.b16);
                break;
            case"b17":
                img.setBackgroundResource(R.drawable.b17);
                break;
            case"b18":
                img.setBackgroundResource(R.drawable.b18);
                break;
        }


        return img;
    }
}
