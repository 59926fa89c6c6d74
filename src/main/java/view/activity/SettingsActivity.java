/*
 * Settings screen that lets the user choose the results count, the live refresh interval and the
 * app language. It reads saved values through App and Security and writes them back. onCreate
 * binds the views and registers this activity as their listener before loadData pushes the stored
 * values in, so those pushes pass through the same listeners as user input. For users who are not
 * pro, the seekbar listener caps the results count at MAX_FREE_SEARCHES and holds the refresh bar
 * at 0, showing an upgrade snackbar at most once per 500 ms. Picking a different language asks for
 * confirmation and then restarts WorkActivity in a fresh task.
 */
package view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.socialproof.channelinfo.R;

import data.App;

import logic.helpers.DataFormatConverter;
import logic.helpers.Security;

import view.custom.GenericViews;
import view.custom.SimpleDialogPopUpListener;

public class SettingsActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener
        , AdapterView.OnItemSelectedListener, View.OnClickListener {

    //region VARIABLES
    private TextView tvUpdateInterval, tvSearchedCount, tvTerms;
    private SeekBar sbUpdateRate, sbSearched;
    private LinearLayout llProBanner;
    private Spinner spinnerLang;
    /**
     * Spinner positions index this array, so position 0 is en and 1 is ru; the position from
     * Security.getLastSelectedLangPosition is used as an index into it.
     */
    private final String[] LANGUAGES = new String[]{"en", "ru"};
    /**
     * Last progress reported by each bar, read back in onStopTrackingTouch when the drag ends.
     */
    private int mLiveValueSeekSearchCount;
    private int mLiveValueSeekRefresh;
    /**
     * canShowUpgrade is cleared for 500 ms after an upgrade snackbar so a continuous drag does not
     * stack them; canChangeLanguage is set true in setupViews and gates the language dialog.
     */
    private boolean canShowUpgrade = true, canChangeLanguage;
    private CoordinatorLayout coordinatorLayout;

    /**
     * Highest results count a user who is not pro may keep, while the bar itself goes up to 50.
     */
    private int MAX_FREE_SEARCHES = 10;
    //endregion VARIABLES

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Order matters: loadData sets widget values, which needs the views and listeners that
        // setupViews creates.
        setupViews();
        loadData();
    }

    /**
     * Setup views or views params
     */
    private void setupViews() {
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_settings);
        //tvUpdateInterval
        tvUpdateInterval = (TextView) findViewById(R.id.txt_update_rate);
        tvSearchedCount = (TextView) findViewById(R.id.txt_serch_res_count);
        //language, default is en
        spinnerLang = (Spinner) findViewById(R.id.lang_spinner);
        ArrayAdapter<String> langAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, LANGUAGES);
        spinnerLang.setAdapter(langAdapter);
        spinnerLang.setOnItemSelectedListener(this);

        canChangeLanguage = true;

        //seekBars
        sbUpdateRate = (SeekBar) findViewById(R.id.seekbar_update_rate);
        sbUpdateRate.setOnSeekBarChangeListener(this);
        sbSearched = (SeekBar) findViewById(R.id.seekbar_searc_count);
        sbSearched.setMax(50); /*maxSeek*/
        sbSearched.setOnSeekBarChangeListener(this);

        llProBanner = (LinearLayout) findViewById(R.id.zone_upgrade_pro);
        llProBanner.setOnClickListener(this);

        // The upgrade banner is hidden for pro users; a click on it reaches onClick, which opens
        // the pro info.
        if (App.isUserPro()) llProBanner.setVisibility(View.GONE);
        else llProBanner.setVisibility(View.VISIBLE);

        tvTerms = (TextView) findViewById(R.id.tv_terms);
        tvTerms.setOnClickListener(this);
    }

    /**
     * load setting data
     */
    private void loadData() {
        // Each setProgress here fires onProgressChanged when the value changes, which fills the
        // labels and, for users who are not pro, applies the same limits as a drag.
        sbUpdateRate.setProgress(App.getSelectedUpdateRange());
        sbSearched.setProgress(App.getSelectedSearchedResults());
        // Selecting a position makes the spinner report onItemSelected; that handler compares with
        // the current language, so restoring a matching saved one opens no dialog.
        spinnerLang.setSelection(Security.getLastSelectedLangPosition());

        // setProgress calls the listener only when the progress actually changes, so a stored 0 on
        // a bar already at 0 would leave this label unset; it is filled here directly.
        if (App.getSelectedUpdateRange() == 0)
            tvUpdateInterval.setText(DataFormatConverter.getTxtForRefresh(0));
    }

    //flag management
    private void resetFlagShowUpdate() {
        // The Handler is created on the UI thread, so the reset runs there 500 ms later; upgrade
        // snackbars requested in the meantime are skipped.
        canShowUpgrade = false;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                canShowUpgrade = true;
            }
        }, 500);
    }

    //region ~~~~~~~~~~~SEEKBAR LISTENERS~~~~~~~~~~~
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.seekbar_searc_count:
                mLiveValueSeekSearchCount = progress;
                tvSearchedCount.setText(String.valueOf(progress));
                // Example for a user who is not pro: dragging to 15 shows 15, then setProgress(10)
                // re-enters this method with 10, which sets the label and live value to 10 and
                // passes this check, so the bar ends at 10.
                if (progress > MAX_FREE_SEARCHES && !App.isUserPro()) {
                    sbSearched.setProgress(MAX_FREE_SEARCHES);
                    if (canShowUpgrade) {
                        showSnackUpgrade(coordinatorLayout, getResources().getString(R.string.txt_upgrade_search));
                        resetFlagShowUpdate();
                    }
                }

                break;
            case R.id.seekbar_update_rate:
                mLiveValueSeekRefresh = progress;
                tvUpdateInterval.setText(DataFormatConverter.getTxtForRefresh(progress));
                // Users who are not pro cannot move the refresh bar: it is reset to 0, and the
                // nested callback for 0 relabels it with the 0 text.
                if (!App.isUserPro()) {
                    sbUpdateRate.setProgress(0);
                    if (canShowUpgrade) {
                        showSnackUpgrade(coordinatorLayout, getResources().getString(R.string.txt_upgrade_live_count));
                        resetFlagShowUpdate();
                    }
                }
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.seekbar_searc_count:
                // A bar left at 0 is moved to 1 first, and the value it then reports is saved.
                if (mLiveValueSeekSearchCount == 0)
                    sbSearched.setProgress(1);
                App.setSelectedSearchedResults(mLiveValueSeekSearchCount);
                break;
            case R.id.seekbar_update_rate:
                // The free drag value is snapped to a step from DataFormatConverter, and the same
                // step is both shown on the bar and saved, so the stored range matches the bar.
                int step = DataFormatConverter.getSeekStepValue(mLiveValueSeekRefresh);

                sbUpdateRate.setProgress(step);
                App.setSelectedUpdateRange(step);
                break;
        }
    }
    //endregion ~~~~~~~~~~~SEEKBAR LISTENERS~~~~~~~~~~~

    //region ~~~~~~~~~~~LANGUAGE LISTENERS~~~~~~~~~~~
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Runs for user picks and for programmatic setSelection calls alike; only a language
        // different from the current one opens the warning.
        final String mCurrentLang = Security.getselectedLanguage();
        if (canChangeLanguage && !LANGUAGES[spinnerLang.getSelectedItemPosition()].equals(mCurrentLang)) {
            GenericViews.createSimpleDialog(this, getResources().getString(R.string.txt_warn)
                    , getResources().getString(R.string.txt_warning_lang), true, new SimpleDialogPopUpListener() {
                @Override
                public void onConfirmButtonClick() {
                    // Confirm saves the new code, applies it, then restarts WorkActivity with
                    // CLEAR_TASK so the screens are rebuilt in the new language; the isFinishing
                    // check skips the start from a closing activity.
                    App.setSelectedLanguage(LANGUAGES[spinnerLang.getSelectedItemPosition()]);
                    Security.changeAppLangForUser();

                    if (!SettingsActivity.this.isFinishing()) {
                        Intent i = new Intent(SettingsActivity.this, WorkActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                    }
                }

                @Override
                public void onCancelButtonClick() {
                    // Cancel puts the spinner back on the saved language, which re-enters
                    // onItemSelected; when that position matches the current language, no second
                    // dialog appears.
                    spinnerLang.setSelection(Security.getLastSelectedLangPosition());
                }
            });
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
    //endregion ~~~~~~~~~~~LANGUAGE LISTENERS~~~~~~~~~~~

    //region ~~~~~~~~~~~~~ONCLICK LISTENER~~~~~~~~~~~~~
    @Override
    public void onClick(View v) {
        // The banner opens the pro info, and the terms link shows a dialog whose button callbacks
        // are empty.
        switch (v.getId()) {
            case R.id.zone_upgrade_pro:
                showBannerProVersionInfo();
                break;
            case R.id.tv_terms:
                GenericViews.createSimpleDialog(this
                        , mAppCtx.getResources().getString(R.string.txt_terms)
                        , mAppCtx.getResources().getString(R.string.txt_terms_str)
                        , false, new SimpleDialogPopUpListener() {
                    @Override
                    public void onConfirmButtonClick() {

                    }

                    @Override
                    public void onCancelButtonClick() {

                    }
                });
                break;
        }
    }
    //endregion ~~~~~~~~~~~~~ONCLICK LISTENER~~~~~~~~~~~~~
}
