/*
 * Launch screen with no layout that applies the saved language, stores the first-open time only
 * when none is recorded, adds one to the App.getAppBuilds count, then starts WorkActivity and
 * finishes so back does not return here.
 */
package view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import data.App;

import logic.helpers.Security;

public class SplashScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Security.changeAppLangForUser();

        if (App.getFirstOpenAppTime() == 0) {
            App.setFirstOpenAppTime(System.currentTimeMillis());
        }
        App.setAppBuilds(App.getAppBuilds() + 1);

        Intent startMain = new Intent(this, WorkActivity.class);
        startActivity(startMain);
        finish();
    }
}
