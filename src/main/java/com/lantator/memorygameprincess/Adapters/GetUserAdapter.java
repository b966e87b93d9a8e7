/*
 * Shows a ranked list of users as rows with rank, name, score, relative time and profile image,
 * and hands a copy of a clicked user to a listener. getView binds each row from the list given to
 * the constructor. When the row's username equals the stored USERNAME preference, drawing that row
 * also saves its rank and score to preferences. The listener is optional and set separately, and
 * clicks do nothing while it is null.
 */
package com.lantator.memorygameprincess.Adapters;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantator.memorygameprincess.AppController;
import com.lantator.memorygameprincess.Helpers.ImageExtension;
import com.lantator.memorygameprincess.Helpers.PreferanceKeys;
import com.lantator.memorygameprincess.Helpers.StringExtension;
import com.lantator.memorygameprincess.Models.UserModel;
import com.lantator.memorygameprincess.R;

import java.util.List;

public class GetUserAdapter extends ArrayAdapter<UserModel> {

    private SparseBooleanArray mSelectedItemsIds;
    /**
     * Same list the ArrayAdapter was built with; getView reads rows from it directly by position.
     */
    private List<UserModel> list;

    private UserDetailButtonListener userDetailButtonListener;

    public void setUserDetailButtonListener(UserDetailButtonListener userDetailButtonListener) {
        this.userDetailButtonListener = userDetailButtonListener;
    }


    public GetUserAdapter(Context context, int textViewResourceId, List<UserModel> list) {
        super(context, textViewResourceId, list);
        mSelectedItemsIds = new SparseBooleanArray();
        this.list = list;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RelativeLayout row = (RelativeLayout) convertView;
        if (null == row) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = (RelativeLayout) inflater.inflate(R.layout.row_user, null);
        }

        final UserModel userModel = list.get(position);
        if(userModel!=null) {

            TextView tvRowName = (TextView) row.findViewById(R.id.tvRowName);
            TextView tvRowScore = (TextView) row.findViewById(R.id.tvRowScore);
            TextView tvOrderItem = (TextView) row.findViewById(R.id.tvOrderItem);
            ImageView profileImage = (ImageView) row.findViewById(R.id.imageViewRowProfile);
            TextView tvTimesAgo = (TextView) row.findViewById(R.id.tvTimesAgo);
            RelativeLayout rlUserList = (RelativeLayout) row.findViewById(R.id.rlUserList);

            // Read on every bind, to find the row that belongs to the stored username.
            String username = AppController.getInstance().getString(PreferanceKeys.USERNAME);


            // Rank is one-based: position 0 shows 1.
            int pos = position + 1;

            tvOrderItem.setText(String.valueOf(pos));
            tvRowName.setText(userModel.name);

            String scoreText = userModel.score + " " + parent.getResources().getString(R.string.score);
            tvRowScore.setText(scoreText);

            tvTimesAgo.setText(StringExtension.timeAgo(userModel.date));

            ImageExtension.returnProfileImage(userModel.profilePhoto,profileImage);

            //user model creation for send user detail page
            UserModel newUserModel = new UserModel();
            newUserModel.setEmail(userModel.email);
            // The copy carries the date already formatted as relative time text, not the raw date.
            newUserModel.setDate(StringExtension.timeAgo(userModel.date));
            newUserModel.setScore(userModel.getScore());
            newUserModel.setTotalScore(userModel.getTotalScore());
            newUserModel.setUsername(userModel.getUsername());
            newUserModel.setCount(userModel.getCount());
            newUserModel.setId(userModel.id);
            newUserModel.setRegId(userModel.getRegId());
            newUserModel.setAge(userModel.getAge());
            newUserModel.setGameType(userModel.getGameType());
            newUserModel.setLeftTime(userModel.getLeftTime());
            newUserModel.setProfilePhoto(userModel.getProfilePhoto());

            // Runs whenever this row is bound, so scrolling it back into view writes the same rank
            // and score again. The stored rank is position + 1 in the current list order.
            if(userModel.username.equals(username)){
                AppController.getInstance().putInt(PreferanceKeys.USER_POSITION,pos);
                AppController.getInstance().putInt(PreferanceKeys.HIGH_SCORE,userModel.getScore());
            }

            // The lambda captures this bind's newUserModel, and a recycled row gets a new listener
            // on its next bind, so a click reports the user from the latest bind.
            rlUserList.setOnClickListener(view -> {

                if(userDetailButtonListener != null){
                    userDetailButtonListener.onButtonClickListener(newUserModel);
                }

            });

        }

        return row;
    }



    /**
     * Implemented by the caller to receive the copied UserModel of a clicked row.
     */
    public interface UserDetailButtonListener {
        void onButtonClickListener(UserModel userModel);
    }
}
