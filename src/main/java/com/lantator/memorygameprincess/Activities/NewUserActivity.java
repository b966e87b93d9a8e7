/*
 * Registers or updates the player's account on a remote service, lets the player pick one of
 * eighteen avatars, and can delete the account. onCreate reads the stored account from
 * AppController preferences and, when IS_SAVED is 1, fills in the form and locks the email field.
 * saveAccount reads the form, checks connectivity and the username, then saveUser posts the data
 * to the register or update address depending on savedAccount. Only a successful response writes
 * the values back to preferences and marks the account as saved. AlertImageProfile opens the
 * avatar dialog, and onClick records the picked avatar and closes that dialog.
 */
package com.lantator.memorygameprincess.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.lantator.memorygameprincess.Ads.AdBanner;
import com.lantator.memorygameprincess.AppController;
import com.lantator.memorygameprincess.Helpers.ImageExtension;
import com.lantator.memorygameprincess.Helpers.PreferanceKeys;
import com.lantator.memorygameprincess.Helpers.ServiceHelper;
import com.lantator.memorygameprincess.Models.Constants;
import com.lantator.memorygameprincess.R;

import java.util.HashMap;
import java.util.Map;

/**
 * This activity allow user to register and modify account
 */
public class NewUserActivity extends BaseActivity implements View.OnClickListener {

    public Button btnSaveAccount;
    public EditText etEmail, etUsername, etName;
    public ImageView ivUser;
    public ImageView btnBack;
    /**
     * Built by AlertImageProfile and closed by onClick, which is only registered on views inside
     * this dialog, so it is set before onClick can run.
     */
    public Dialog dialog;
    /**
     * Looked up again from the dialog layout each time the avatar dialog opens.
     */
    public ImageView b1, b2, b3, b4, b5, b6, b7, b8, b9, b10, b11, b12,
            b13, b14, b15, b16, b17, b18;
    /**
     * Avatar code such as "b3", matching a drawable name; replaced in onCreate by the stored
     * value, sent to the server and stored only after a successful save.
     */
    public String profilePhoto = "b0";
    public LinearLayout adView;
    public String username, email;
    public String name;
    /**
     * Stored flag, 1 once an account has been saved; 0 sends saveUser to the register address, any
     * other value to the update address.
     */
    public int savedAccount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_new_user);
        currentActivity = Constants.Activities.NewUserActivity.ordinal();
        SetFontFamily(this, "numberfont-webfont.ttf");
        etEmail = (EditText) findViewById(R.id.etEmail);
        etUsername = (EditText) findViewById(R.id.etUsername);
        etName = (EditText) findViewById(R.id.etName);

        adView = (LinearLayout) findViewById(R.id.adView);
        // Stored values are read before the views are wired, so the prefill below can use them.
        savedAccount = AppController.getInstance().getInt(PreferanceKeys.IS_SAVED);
        username = AppController.getInstance().getString(PreferanceKeys.USERNAME);
        email = AppController.getInstance().getString(PreferanceKeys.EMAIL);
        name = AppController.getInstance().getString(PreferanceKeys.NAME);
        profilePhoto = AppController.getInstance().getString(PreferanceKeys.PROFILE_PHOTO);

        ivUser = (ImageView) findViewById(R.id.ivUser);
        ivUser.setOnClickListener(v -> AlertImageProfile());

        btnBack = (ImageView) findViewById(R.id.ivBack);
        btnBack.setOnClickListener(v -> finish());

        btnSaveAccount = (Button) findViewById(R.id.btnSaveAccount);
        btnSaveAccount.setOnClickListener(v -> saveAccount());
        btnSaveAccount.setTypeface(in_game_font);
        // Only a saved account is prefilled; the email is disabled, so an update posts the stored
        // email.
        if (savedAccount == 1) {
            etEmail.setText(email);
            etEmail.setEnabled(false);
            etUsername.setText(username);
            etName.setText(name);
            ImageExtension.returnProfileImage(profilePhoto, ivUser);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling the base class, so none of the Activity's
        // default key handling runs; the back image is the way out.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Each case keeps the avatar code and its drawable in step; an unmatched id leaves
        // profilePhoto as it was but still closes the dialog.
        switch (v.getId()) {
            case R.id.b1:
                profilePhoto = "b1";
                ivUser.setBackgroundResource(R.drawable.b1);
                break;
            case R.id.b2:
                profilePhoto = "b2";
                ivUser.setBackgroundResource(R.drawable.b2);
                break;
            case R.id.b3:
                profilePhoto = "b3";
                ivUser.setBackgroundResource(R.drawable.b3);
                break;
            case R.id.b4:
                profilePhoto = "b4";
                ivUser.setBackgroundResource(R.drawable.b4);
                break;
            case R.id.b5:
                profilePhoto = "b5";
                ivUser.setBackgroundResource(R.drawable.b5);
                break;
            case R.id.b6:
                profilePhoto = "b6";
                ivUser.setBackgroundResource(R.drawable.b6);
                break;
            case R.id.b7:
                profilePhoto = "b7";
                ivUser.setBackgroundResource(R.drawable.b7);
                break;
            case R.id.b8:
                profilePhoto = "b8";
                ivUser.setBackgroundResource(R.drawable.b8);
                break;
            case R.id.b9:
                profilePhoto = "b9";
                ivUser.setBackgroundResource(R.drawable.b9);
                break;
            case R.id.b10:
                profilePhoto = "b10";
                ivUser.setBackgroundResource(R.drawable.b10);
                break;
            case R.id.b11:
                profilePhoto = "b11";
                ivUser.setBackgroundResource(R.drawable.b11);
                break;
            case R.id.b12:
                profilePhoto = "b12";
                ivUser.setBackgroundResource(R.drawable.b12);
                break;
            case R.id.b13:
                profilePhoto = "b13";
                ivUser.setBackgroundResource(R.drawable.b13);
                break;
            case R.id.b14:
                profilePhoto = "b14";
                ivUser.setBackgroundResource(R.drawable.b14);
                break;
            case R.id.b15:
                profilePhoto = "b15";
                ivUser.setBackgroundResource(R.drawable.b15);
                break;
            case R.id.b16:
                profilePhoto = "b16";
                ivUser.setBackgroundResource(R.drawable.b16);
                break;
            case R.id.b17:
                profilePhoto = "b17";
                ivUser.setBackgroundResource(R.drawable.b17);
                break;
            case R.id.b18:
                profilePhoto = "b18";
                ivUser.setBackgroundResource(R.drawable.b18);
                break;

        }
        dialog.dismiss();
    }

    @Override
    public void onResume() {
        // A new banner is created on every resume, before the base class resumes.
        new AdBanner(this,adView);
        super.onResume();
    }

    public void saveAccount() {
        // The form values replace the shared fields before validation, so deleteAccount afterwards
        // uses the typed email.
        username = etUsername.getText().toString();
        email = etEmail.getText().toString();
        name = etName.getText().toString();

        if (EthernetControl()) {
            // Only the username is checked here; name and email are posted as typed.
            if (isInputValid(etUsername)) {
                saveUser(name, email, username, getPackageName(), profilePhoto);
            }
        } else {
            AlertInternet();
        }
    }

    public void deleteAccount(View view) {
        // The stored or last typed email is appended to the delete address.
        new AsyncServiceDeleteMyAccount().execute(ServiceHelper.UserDeleteAccount + email);
    }

    // post user
    private void saveUser(final String _name, final String _email, final String _username, final String _packageName, final String _profilePhoto) {
        if (EthernetControl()) {
            // Update is the default; for example savedAccount 0 selects UserRegister, while 1
            // keeps UserUpdate.
            String _targetAdress = ServiceHelper.UserUpdate;
            if (savedAccount == 0) { //not saved before
                _targetAdress = ServiceHelper.UserRegister;
            }
            StringRequest postRequest = new StringRequest(Request.Method.POST, _targetAdress,
                    response -> {
                        // response
                        ShowMessageToast(getString(R.string.successes));
                        // Preferences change only on success; IS_SAVED becomes 1, so the next
                        // visit prefills the form and uses the update address.
                        AppController.getInstance().putString(PreferanceKeys.USERNAME, _username);
                        AppController.getInstance().putString(PreferanceKeys.NAME, _name);
                        AppController.getInstance().putString(PreferanceKeys.EMAIL, _email);
                        AppController.getInstance().putString(PreferanceKeys.PROFILE_PHOTO, _profilePhoto);
                        AppController.getInstance().putInt(PreferanceKeys.IS_SAVED, 1);
                        finish();
                    },
                    error -> {
                        // A failure leaves preferences and the screen as they were, so the player
                        // can retry.
                        Log.d("Error", error.toString());
                        ShowMessageToast(getString(R.string.record_fail));
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("name", _name);
                    params.put("username", _username);
                    params.put("email", _email);
                    params.put("packageName", _packageName);
                    params.put("profilePhoto", _profilePhoto);
                    return params;
                }
            };
            AppController.getInstance().getRequestQueue().add(postRequest);
        } else {
            AlertInternet();
        }
    }

    // Control that input has at least three characters
    protected boolean isInputValid(EditText textWrapper) {
        // Spaces at both ends are trimmed before counting: "  ab " becomes "ab", length 2, and is
        // rejected; "abc" passes.
        if (textWrapper.getText().toString().trim().length() < 3) {
            textWrapper.setError(getString(R.string.empty_username));
            return false;
        }

        return true;
    }

    // Control for valid Email
    private static boolean isValidEmail(String email) {
        // True only for a non-empty string that fully matches Android's email pattern.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Shows a dialog in which the user picks a profile avatar.
     */
    public void AlertImageProfile() {
        // A new dialog replaces the field on each call, so onClick always closes the latest one.
        dialog = new Dialog(NewUserActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.AlertAnimation;
        dialog.setContentView(R.layout.alert_avatar);
        // Cancel closes the dialog without changing profilePhoto.
        Button dialogButton = (Button) dialog.findViewById(R.id.tvCancel);
        dialogButton.setOnClickListener(v -> dialog.dismiss());
        b1 = (ImageView) dialog.findViewById(R.id.b1);
        b2 = (ImageView) dialog.findViewById(R.id.b2);
        b3 = (ImageView) dialog.findViewById(R.id.b3);
        b4 = (ImageView) dialog.findViewById(R.id.b4);
        b5 = (ImageView) dialog.findViewById(R.id.b5);
        b6 = (ImageView) dialog.findViewById(R.id.b6);
        b7 = (ImageView) dialog.findViewById(R.id.b7);
        b8 = (ImageView) dialog.findViewById(R.id.b8);
        b9 = (ImageView) dialog.findViewById(R.id.b9);
        b10 = (ImageView) dialog.findViewById(R.id.b10);
        b11 = (ImageView) dialog.findViewById(R.id.b11);
        b12 = (ImageView) dialog.findViewById(R.id.b12);
        b13 = (ImageView) dialog.findViewById(R.id.b13);
        b14 = (ImageView) dialog.findViewById(R.id.b14);
        b15 = (ImageView) dialog.findViewById(R.id.b15);
        b16 = (ImageView) dialog.findViewById(R.id.b16);
        b17 = (ImageView) dialog.findViewById(R.id.b17);
        b18 = (ImageView) dialog.findViewById(R.id.b18);

        // The activity is the one listener for all avatars; onClick tells them apart by view id.
        b1.setOnClickListener(this);
        b2.setOnClickListener(this);
        b3.setOnClickListener(this);
        b4.setOnClickListener(this);
        b5.setOnClickListener(this);
        b6.setOnClickListener(this);
        b7.setOnClickListener(this);
        b8.setOnClickListener(this);
        b9.setOnClickListener(this);
        b10.setOnClickListener(this);
        b11.setOnClickListener(this);
        b12.setOnClickListener(this);
        b13.setOnClickListener(this);
        b14.setOnClickListener(this);
        b15.setOnClickListener(this);
        b16.setOnClickListener(this);
        b17.setOnClickListener(this);
        b18.setOnClickListener(this);
        dialog.show();

    }

    /**
     * doInBackground only queues a Volley request and returns null; the response arrives later
     * through the Volley callbacks.
     */
    public class AsyncServiceDeleteMyAccount extends AsyncTask<String, Void, String> {

        /**
         * Built when the task object is created, using the outer activity as its context.
         */
        public ProgressDialog progressDialog = new ProgressDialog(NewUserActivity.this);

        @Override
        protected String doInBackground(String... params) {

            String url = params[0];

            StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                    response -> {
                        Toast.makeText(getApplicationContext(), "Hesabınız başarılı şekilde silindi", Toast.LENGTH_LONG).show();
                        // Every stored preference is cleared before restarting, so the app comes
                        // back with no saved account.
                        AppController.getInstance().clearAll();
                        reStartApp();
                    },
                    error -> {
                        Toast.makeText(getApplicationContext(), "İşlem başarısız oldu.", Toast.LENGTH_LONG).show();
                        Log.d("Error", error.toString());
                    }
            );
            AppController.getInstance().getRequestQueue().add(postRequest);
            return null;
        }

        private void reStartApp() {
            // makeRestartActivityTask builds an intent that starts the package's launch activity
            // in a fresh task; exiting the process afterwards drops all in-memory state.
            Intent mStartActivity = Intent.makeRestartActivityTask(NewUserActivity.this.getPackageManager()
                    .getLaunchIntentForPackage(NewUserActivity.this.getPackageName())
                    .getComponent());
            NewUserActivity.this.startActivity(mStartActivity);
            Runtime.getRuntime().exit(0);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Set a message for the progress dialog
            progressDialog.setMessage("Hesap siliniyor...");

            // onPreExecute runs on the UI thread, so the dialog is shown before the background
            // step starts.
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
        }
    }
}
