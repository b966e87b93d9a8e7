package com.lantator.memorygameprincess.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lantator.memorygameprincess.AppController;
import com.lantator.memorygameprincess.Helpers.Helper;
import com.lantator.memorygameprincess.Models.MoreGameModel;
import com.lantator.memorygameprincess.R;
import com.lantator.memorygameprincess.utility.Utility;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What every screen of the game shares: the stored language, fonts, connection checks, the store
 * and share intents and the common dialogs.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The store's web page of a package; the package name is appended.
     */
    public static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";
    /**
     * The store listing that GetVersionCode reads, from the setting memorygame.store.
     */
    public static String STORE_LISTING = System.getProperty("memorygame.store", STORE_PAGE);

    /**
     * Ordinal of the Constants.Activities value of the screen on show.
     */
    public int currentActivity;
    public Typeface in_game_font;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The stored language is applied before the screen inflates its layout.
        String language = AppController.getInstance().getString("Language");
        if (language.length() > 0) {
            SetLanguage(language);
        }
        super.onCreate(savedInstanceState);
        in_game_font = Typeface.createFromAsset(getAssets(), Utility.IN_GAME_FONT);
    }

    /**
     * Sets the asset font on every text view, button and field of the activity's screen.
     */
    public void SetFontFamily(Activity activity, String font) {
        setFont(activity.getWindow().getDecorView(), Typeface.createFromAsset(activity.getAssets(), font));
    }

    private void setFont(View view, Typeface typeface) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setFont(group.getChildAt(i), typeface);
            }
        }
    }

    public boolean EthernetControl() {
        return new Helper(this).isNetworkAvailable();
    }

    public boolean CheckConnection() {
        return Utility.isOnline(this);
    }

    public void ShowMessageToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void IntentToActivity(Class<?> activity) {
        startActivity(new Intent(this, activity));
    }

    /**
     * Opens the screen and drops this one, so back does not return to it.
     */
    public void IntentToActivityNoHistory(Class<?> activity) {
        startActivity(new Intent(this, activity));
        finish();
    }

    /**
     * The score table needs an account: this asks the user to make one.
     */
    public void NewRegister(Context context) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.register_needed)
                .setPositiveButton(R.string.btn_pozitive, (dialog, which) -> IntentToActivity(NewUserActivity.class))
                .setNegativeButton(R.string.btn_negatif, (dialog, which) -> dialog.cancel())
                .show();
    }

    /**
     * Opens the store page of a package in the store app, or on the web when no store app answers.
     */
    public void GoPlay(String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE + packageName)));
        }
    }

    public void ShareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text) + " " + STORE_PAGE + getPackageName());
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }

    /**
     * The games of res/values/arrays.xml; an icon is kept as the text of its drawable id.
     */
    public List<MoreGameModel> GetMoreGameList() {
        Resources res = getResources();
        String[] names = res.getStringArray(R.array.more_game_names);
        String[] packages = res.getStringArray(R.array.more_game_packages);
        TypedArray icons = res.obtainTypedArray(R.array.more_game_icons);
        List<MoreGameModel> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            MoreGameModel model = new MoreGameModel();
            model.setName(names[i]);
            model.setPackageName(packages[i]);
            model.setIcon(String.valueOf(icons.getResourceId(i, 0)));
            list.add(model);
        }
        icons.recycle();
        return list;
    }

    /**
     * Applies a language code such as "de" to the resources of the app and of this screen.
     */
    public void SetLanguage(String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        for (Resources res : new Resources[]{getApplicationContext().getResources(), getResources()}) {
            Configuration config = new Configuration(res.getConfiguration());
            config.setLocale(locale);
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
    }

    public void AlertInternet() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.no_internet)
                .setPositiveButton(R.string.btn_ok, (dialog, which) -> dialog.cancel())
                .show();
    }

    /**
     * Reads the version listed in the store and offers the update when it differs from this one.
     */
    public class GetVersionCode extends AsyncTask<Void, Void, String> {
        private static final Pattern VERSION = Pattern.compile("itemprop=\"softwareVersion\">\\s*([^<\\s]+)");

        @Override
        protected String doInBackground(Void... voids) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(STORE_LISTING + getPackageName()).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                StringBuilder page = new StringBuilder();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                    for (String line; (line = reader.readLine()) != null; ) {
                        page.append(line).append('\n');
                    }
                }
                Matcher matcher = VERSION.matcher(page);
                return matcher.find() ? matcher.group(1) : null;
            } catch (Exception e) {
                Log.e("version_error", e.toString());
                return null;
            }
        }

        @Override
        protected void onPostExecute(String listedVersion) {
            try {
                String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                if (listedVersion != null && !listedVersion.equals(version) && !isFinishing()) {
                    new AlertDialog.Builder(BaseActivity.this)
                            .setMessage(R.string.update_available)
                            .setPositiveButton(R.string.update, (dialog, which) -> GoPlay(getPackageName()))
                            .setNegativeButton(R.string.btn_later, (dialog, which) -> dialog.cancel())
                            .show();
                }
            } catch (Exception e) {
                Log.e("version_error", e.toString());
            }
        }
    }
}
