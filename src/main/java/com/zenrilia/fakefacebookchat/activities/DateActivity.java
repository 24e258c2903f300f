/*
 * Lets the user pick a repeat type (Daily, Monthly or Yearly), a date and a time, shows a live
 * preview of the choice, and returns it to the caller as formatted text. The radio-button handler
 * sets repeatType and which picker rows are visible. The date and time pickers fill shared text
 * fields, and both they and the radio handler refresh the preview through updateDateTimeText.
 * DoneBtn never returns the result itself: it first shows an ad, and the ad's dismiss or close
 * callback calls returnDateResult. returnDateResult checks that the needed fields are set, then
 * finishes with result code 6 and the text in the "GetDate" extra.
 */
package com.zenrilia.fakefacebookchat.activities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import app.ads.views.InterstitialAdDialog;
import app.config.constants.AdConfig;
import app.config.constants.AdHelper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.zenrilia.fakefacebookchat.R;

import java.util.Calendar;

public class DateActivity extends AppCompatActivity {
    /**
     * Starting values for the date picker, reset to the current date on each setDate call.
     */
    public int dialogYear, dialogMonth, dialogDay;
    /**
     * Starting values for the time picker, reset to the current hour and minute on each setTime
     * call.
     */
    public int dialogHour, dialogMinute;
    public TextView dateView, timeView;
    public LinearLayout dateLayout, timeLayout;
    public TextView dateAndTimeView;
    /**
     * Only amPm has an initializer here, so the other strings start as null, and returnDateResult
     * treats null as "not yet chosen".
     */
    public String repeatType, monthText, dayText, yearText, hourText, minuteText, amPm = "";
    /**
     * Indexed by the DatePicker month, which counts from 0, so month 0 gives "Jan" and month 11
     * gives "Dec".
     */
    public static final String[] MONTH_NAMES = {
            "Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
    };
    /**
     * Maps a 24-hour hour (0-23) to its 12-hour text: index 12 gives "12", 13 gives "1", 23 gives
     * "11", and index 0 gives "12".
     */
    public static final String[] HOURS = {
            "12", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11",
            "12", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11"
    };

    /**
     * Click handler for the Done button. In every branch returnDateResult runs later, from an ad's
     * dismissal or a dialog's close callback, so the activity stays open until the ad is gone.
     */
    public void DoneBtn(View view) {
        String adUnitId;

        // Shared interstitial held in a static field of SplashActivity; it may be null or not yet
        // loaded, and both cases are checked below.
        InterstitialAd interstitialAd = SplashActivity.interstitialA;
        String placementId = AdConfig.fbPlacementId6;
        InterstitialAdDialog dialog = new InterstitialAdDialog(this);

        // Alternate between the two ad unit ids on each call
        if (AdHelper.adToggle == 0) {
            adUnitId = AdConfig.interstitialAdUnitId;
            AdHelper.adToggle = 1;
        } else {
            adUnitId = AdConfig.interstitialAdUnitIdAlt;
            AdHelper.adToggle = 0;
        }




        // In this branch the app-open ad is tried first, with the interstitial and then the dialog
        // as fallbacks; the non-premium branch below uses the opposite order.
        if (AdConfig.premiumUser){
            // With no cached app-open ad, a load starts here, but its result only fills the shared
            // slot for a later call; this call falls through to the interstitial or the dialog.
            if (SplashActivity.sharedAppOpenAd == null){
                AdRequest adRequest = new AdRequest.Builder().build();
                // On success the loaded ad is stored in the shared static slot; on failure the
                // slot is cleared, so the null check above stays meaningful.
                AppOpenAd.load(this, adUnitId, adRequest, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        SplashActivity.sharedAppOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        SplashActivity.sharedAppOpenAd = null;
                    }
                });
                // The listener is attached through the load config before show(), so dismissal
                // starts another load and then returns the result.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    InterstitialAdListener listener = new InterstitialAdListener() {
                        public void onError(Ad ad, AdError adError) {}
                        public void onAdLoaded(Ad ad) {}
                        public void onInterstitialDismissed(Ad ad){ interstitialAd.loadAd(); returnDateResult(); }
                        public void onInterstitialDisplayed(Ad ad) {}
                        public void onAdClicked(Ad ad) {}
                        public void onLoggingImpression(Ad ad) {}
                    };
                    interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
                    interstitialAd.show();
                } else {
                    // Starts loading a fresh interstitial for the placement, while the app's own
                    // InterstitialAdDialog is shown and its close callback returns the result.
                    new InterstitialAd(this, placementId).loadAd();
                    dialog.show();
                    dialog.dismissCallback = new InterstitialAdDialog.DismissCallback() {
                        @Override
                        public void onClose() {
                            returnDateResult();
                        }
                    };
                }
                // Keeps execution away from the show(this) call below, which needs sharedAppOpenAd to
                // be set.
                return;
            }else {
                // On dismissal, loads the next app-open ad with the alternated unit id into the
                // shared slot, then returns the result.
                SplashActivity.sharedAppOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d("TAG", "The ad was dismissed.");

                        AdRequest adRequest = new AdRequest.Builder().build();
                        AppOpenAd.load(DateActivity.this, adUnitId, adRequest, new AppOpenAd.AppOpenAdLoadCallback() {
                            @Override
                            public void onAdLoaded(AppOpenAd ad) {
                                SplashActivity.sharedAppOpenAd = ad; }
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {  SplashActivity.sharedAppOpenAd = null; }
                        });

                        returnDateResult();

                    }
                });
            }
            // Only reached when sharedAppOpenAd was non-null, because the null branch returns
            // above.
            SplashActivity.sharedAppOpenAd.show(this);
        }else {
            // Non-premium order: the loaded interstitial is shown first; the app-open ad or the
            // dialog is used only when it is missing or not loaded.
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                InterstitialAdListener listener = new InterstitialAdListener() {
                    public void onError(Ad ad, AdError adError) {}
                    public void onAdLoaded(Ad ad) {}
                    public void onInterstitialDismissed(Ad ad){ interstitialAd.loadAd(); returnDateResult(); }
                    public void onInterstitialDisplayed(Ad ad) {}
                    public void onAdClicked(Ad ad) {}
                    public void onLoggingImpression(Ad ad) {}
                };
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
                interstitialAd.show();
            } else {
                new InterstitialAd(this, placementId).loadAd();
                // With no cached app-open ad, a background load starts for next time, and the
                // dialog serves this call.
                if (SplashActivity.sharedAppOpenAd == null){
                    AdRequest adRequest = new AdRequest.Builder().build();
                    AppOpenAd.load(this, adUnitId, adRequest, new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            SplashActivity.sharedAppOpenAd = ad;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            SplashActivity.sharedAppOpenAd = null;
                        }
                    });
                    dialog.show();
                    dialog.dismissCallback = new InterstitialAdDialog.DismissCallback() {
                        @Override
                        public void onClose() {
                            returnDateResult();
                        }
                    };
                    // Same as the premium path: skip the show(this) call while no shared ad is
                    // cached.
                    return;
                }else {
                    // Same dismissal handling as the premium branch: reload into the shared slot
                    // with the alternated unit id, then return the result.
                    SplashActivity.sharedAppOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.d("TAG", "The ad was dismissed.");

                            AdRequest adRequest = new AdRequest.Builder().build();
                            AppOpenAd.load(DateActivity.this, adUnitId, adRequest, new AppOpenAd.AppOpenAdLoadCallback() {
                                @Override
                                public void onAdLoaded(AppOpenAd ad) {
                                    SplashActivity.sharedAppOpenAd = ad; }
                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {  SplashActivity.sharedAppOpenAd = null; }
                            });

                            returnDateResult();

                        }
                    });
                }
                SplashActivity.sharedAppOpenAd.show(this);
            }
        }
    }

    /**
     * Leaves the screen without calling setResult.
     */
    public void back(View view) {
        onBackPressed();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date);
        // Asks AdHelper to show the fbPlacementId1 placement when the screen opens.
        AdHelper.showAd(this, AdConfig.fbPlacementId1,true);
        // The views are kept in fields because the picker callbacks, the radio handler and
        // updateDateTimeText all write to them later.
        dateView = findViewById(R.id.datepicktext);
        timeView = findViewById(R.id.timepicktext);
        dateLayout = findViewById(R.id.layoutSetDate);
        timeLayout = findViewById(R.id.layoutSetTime);
        dateAndTimeView = findViewById(R.id.DateAndTime);
    }

    /**
     * Unchecked events are ignored. Daily hides the date row because its result uses the time
     * only, while Monthly and Yearly show both rows; each checked case refreshes the preview.
     */
    public void onRadioButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();
        switch (view.getId()) {
            case R.id.dailyRdBtn:
                if (checked){
                    repeatType = "Daily";
                    dateLayout.setVisibility(View.GONE);
                    timeLayout.setVisibility(View.VISIBLE);
                    updateDateTimeText();
                }
                break;
            case R.id.monthlyRdBtn:
                if (checked){
                    repeatType = "Monthly";
                    dateLayout.setVisibility(View.VISIBLE);
                    timeLayout.setVisibility(View.VISIBLE);
                    updateDateTimeText();
                }
                break;
            case R.id.yearlyRdBtn:
                if (checked){
                    repeatType = "Yearly";
                    dateLayout.setVisibility(View.VISIBLE);
                    timeLayout.setVisibility(View.VISIBLE);
                    updateDateTimeText();
                }
                break;
        }
    }

    /**
     * Opens a date picker that starts on today. onDateSet stores the parts separately, so
     * returnDateResult can test each one; for example, month 2 and day 5 give "Mar 5, " followed
     * by the year.
     */
    public void setDate(View view) {
        Calendar calendar = Calendar.getInstance();
        dialogYear = calendar.get(Calendar.YEAR);
        dialogMonth = calendar.get(Calendar.MONTH);
        dialogDay = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                dateView.setText(MONTH_NAMES[month] + " " + day + ", " + year);
                yearText = String.valueOf(year);
                monthText = MONTH_NAMES[month];
                dayText = String.valueOf(day);
                updateDateTimeText();
            }
        }, dialogYear, dialogMonth, dialogDay);

        dialog.show();
    }

    /**
     * The last constructor argument false puts the picker in 12-hour mode, but the callback still
     * receives h as 0-23. HOURS and the h >= 12 test turn it into 12-hour text: h 13 and m 5 give
     * "1:05 PM", and h 0 gives "12:.. AM".
     */
    public void setTime(View view) {
        Calendar calendar = Calendar.getInstance();
        dialogHour = calendar.get(Calendar.HOUR_OF_DAY);
        dialogMinute = calendar.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int h, int m) {
                if (h >= 12)
                    amPm = "PM";
                else
                    amPm = "AM";
                timeView.setText(HOURS[h] + ":" + String.format("%02d", m) + " " + amPm);
                hourText = HOURS[h];
                // %02d pads the minute to two digits, so 7 becomes "07".
                minuteText = String.format("%02d", m);
                updateDateTimeText();
            }
        }, dialogHour, dialogMinute, false);

        timePickerDialog.show();
    }

    /**
     * Each repeat type needs only the fields its format uses: Daily needs the time, Monthly adds
     * month and day, and Yearly adds the year. For example, Monthly with Mar, 5, 1, 05 and PM
     * returns "Mar 5 AT 1:05 PM". When a needed field is missing or no type is chosen, a toast is
     * shown and the activity stays open.
     */
    public void returnDateResult(){
        Intent intent = new Intent();
        if (repeatType != null){
            if (repeatType.equals("Daily")){
                if (hourText != null && minuteText != null && amPm != null) {
                    intent.putExtra("GetDate", hourText + ":" + minuteText + " " + amPm);
                    // Result code 6 and the "GetDate" extra are what the calling activity
                    // receives.
                    setResult(6, intent);
                    finish();
                }else
                    Toast.makeText(this, "Set Date & Time properly", Toast.LENGTH_SHORT).show();
            }else if (repeatType.equals("Monthly")){
                if (hourText != null && minuteText != null && amPm != null && monthText != null && dayText != null) {
                    intent.putExtra("GetDate", monthText + " " + dayText + " AT " + hourText + ":" + minuteText + " " + amPm);
                    setResult(6, intent);
                    finish();
                }else
                    Toast.makeText(this, "Set Date & Time properly", Toast.LENGTH_SHORT).show();
            }else if (repeatType.equals("Yearly")) {
                if (hourText != null && minuteText != null && amPm != null && monthText != null && dayText != null && yearText != null) {
                    intent.putExtra("GetDate", monthText + " " + dayText + ", " + yearText + " AT " + hourText + ":" + minuteText + " " + amPm);
                    setResult(6, intent);
                    finish();
                }else
                    Toast.makeText(this, "Set Date & Time properly", Toast.LENGTH_SHORT).show();
            }else
                Toast.makeText(this, "Set Date & Time properly", Toast.LENGTH_SHORT).show();
        }else
            Toast.makeText(this, "Set Date & Time properly", Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the same text formats as returnDateResult, but writes them into the on-screen preview
     * instead of the result.
     */
    public void updateDateTimeText() {
        if (repeatType.equals("Daily")) {
            dateAndTimeView.setText(hourText + ":" + minuteText + " " + amPm);
        } else if (repeatType.equals("Monthly")) {
            dateAndTimeView.setText(monthText + " " + dayText + " AT " + hourText + ":" + minuteText + " " + amPm);
        } else if (repeatType.equals("Yearly")) {
            dateAndTimeView.setText(monthText + " " + dayText + ", " + yearText + " AT " + hourText + ":" + minuteText + " " + amPm);
        }
    }



}
