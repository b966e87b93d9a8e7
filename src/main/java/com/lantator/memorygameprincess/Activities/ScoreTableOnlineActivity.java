/*
 * Shows an online leaderboard for this app's players. onCreate fills a header row with the locally
 * stored position, name and high score. Each onResume that passes the connection check fetches the
 * ranked list from a web service and loads a banner ad. The sort key is held in orderBy; the order
 * dialog changes it and refetches, and fetchUserList sends it as a query parameter, parses the
 * JSON array with Gson and replaces the list adapter. A progress dialog covers each request and is
 * dismissed on both the success and the error path.
 */
package com.lantator.memorygameprincess.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.lantator.memorygameprincess.Adapters.GetUserAdapter;
import com.lantator.memorygameprincess.Ads.AdBanner;
import com.lantator.memorygameprincess.AppController;
import com.lantator.memorygameprincess.Helpers.PreferanceKeys;
import com.lantator.memorygameprincess.Helpers.ServiceHelper;
import com.lantator.memorygameprincess.Models.Constants;
import com.lantator.memorygameprincess.Models.UserModel;
import com.lantator.memorygameprincess.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ScoreTableOnlineActivity extends BaseActivity implements GetUserAdapter.UserDetailButtonListener, View.OnClickListener {
    public ListView                listViewUser;
    public LinearLayout            adView;
    public GetUserAdapter          userAdapter;
    public ImageView ivOrderList;
    public ImageView btnBack;

    /**
     * Sort key sent as orderKey: it starts as "score" and the order dialog sets it to "levels",
     * "score" or "updateDate". It stays across onResume, so coming back to the screen refetches in
     * the last chosen order.
     */
    public String orderBy="score";
    public String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.activity_score_table);

    // Stores the ordinal of the ScoreTableActivity entry in Constants.Activities in the inherited
    // currentActivity field.
    currentActivity = Constants.Activities.ScoreTableActivity.ordinal();


    SetFontFamily(ScoreTableOnlineActivity.this,"numberfont-webfont.ttf");


    listViewUser=(ListView) findViewById(R.id.listViewUser);
    adView                      = (LinearLayout)findViewById(R.id.adView);
    ivOrderList = (ImageView) findViewById(R.id.ivOrderList);
    ivOrderList.setOnClickListener(this);
    btnBack = (ImageView) findViewById(R.id.ivBack);
    btnBack.setOnClickListener(this);

    TextView tvPos = (TextView)findViewById(R.id.tvUserListPos);
    // The header row comes from stored preferences, not from the fetched list, so it is filled
    // even when the fetch is skipped or fails.
    tvPos.setText(String.valueOf(AppController.getInstance().getInt(PreferanceKeys.USER_POSITION)));

    TextView tvName = (TextView)findViewById(R.id.tvUserListName);
    tvName.setText(AppController.getInstance().getString(PreferanceKeys.NAME) );

    TextView tvScore = (TextView)findViewById(R.id.tvUserListScore);
    tvScore.setText( String.valueOf(AppController.getInstance().getInt(PreferanceKeys.HIGH_SCORE))+" "+getString(R.string.score));



    }


    @Override
    public void onResume() {
        // Fetch and ad run only when CheckConnection passes, and they run on every resume, so
        // returning to this screen reloads the list.
        if(CheckConnection()) {
            fetchUserList();
            new AdBanner(this, adView);
        }

        super.onResume();
    }



    @Override
    public void onButtonClickListener(UserModel value) {
    }

    /**
     * The dialog is not cancelable, so only its four buttons close it. Each sort option dismisses
     * it, stores its key in orderBy and refetches at once; Cancel leaves the order unchanged.
     */
    public void OrderBy() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.AlertAnimation;
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_order);

        TextView tvLevel = (TextView) dialog.findViewById(R.id.tvLevelOrder);
        TextView tvScore = (TextView) dialog.findViewById(R.id.tvScoreOrder);
        TextView tvTime  = (TextView) dialog.findViewById(R.id.tvTimeOrder);

        TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);

        tvLevel.setOnClickListener((View v) ->
        {

            dialog.dismiss();
            orderBy="levels";

            fetchUserList();
        });

        tvScore.setOnClickListener((View v) ->
        {

            dialog.dismiss();
            orderBy="score";

            fetchUserList();
        });
        tvTime.setOnClickListener(v -> {

            dialog.dismiss();
            orderBy="updateDate";

            fetchUserList();
        });

        tvCancel.setOnClickListener(v -> dialog.dismiss());


        dialog.show();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {

            case R.id.ivOrderList:
                OrderBy();
                break;
            case R.id.ivBack:

                // The transition is overridden right after finish so leaving slides back in the
                // opposite direction to the menu's entry animation.
                finish();
                ScoreTableOnlineActivity.this.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);

                break;

        }
    }

    public void fetchUserList()
    {


        RequestQueue queue = AppController.getInstance().getRequestQueue();
        // The query string is appended to ServiceHelper.UserListByOrder. For example, orderBy
        // "levels" gives "...orderKey=levels&packageName=" followed by this app's package name.
        String url = ServiceHelper.UserListByOrder+"orderKey="+orderBy+"&packageName="+getPackageName();
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage(getString(R.string.process_in_progress));
        pd.show();


        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    pd.dismiss();
                    // A null or empty body counts as an error: a toast is shown and the previous
                    // adapter, if any, stays in place.
                    if (response==null||response.isEmpty())
                    {
                        pd.dismiss();

                        ShowMessageToast( getString(R.string.response_error));

                    }
                    else
                    {

                        Gson gson=new Gson();
                        // The anonymous TypeToken keeps the generic List<UserModel> type at
                        // runtime, so Gson builds UserModel objects rather than generic maps.
                        List<UserModel> listUser = gson.fromJson(response,new TypeToken<List<UserModel>>(){}.getType());

                        // A fresh adapter is built on every successful fetch and replaces the old
                        // one, so a sort change fully redraws the list.
                        userAdapter=new GetUserAdapter(ScoreTableOnlineActivity.this,-1,listUser);

                        listViewUser.setAdapter(userAdapter);
                        // Inside the lambda, this is the activity, which implements the adapter's
                        // listener interface.
                        userAdapter.setUserDetailButtonListener(this);
                        pd.dismiss();
                    }
                },
                error -> {
                    // On a network or HTTP failure the error is logged and a toast is shown; the
                    // list keeps whatever it showed before.
                    pd.dismiss();

                    Log.e("Error",error.toString());
                    ShowMessageToast( getString(R.string.response_error));
                }
        );
        queue.add(postRequest);
    }


}
