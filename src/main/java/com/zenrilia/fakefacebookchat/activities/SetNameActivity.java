/*
 * Collects a contact name and an active-status line and returns both to the caller with result
 * code 5, under the GetName and Activeago extras. Three radio buttons choose "Active now", a
 * relative "Active N unit ago" built from two wheels, or an empty status. The wheel listeners and
 * the radio handler all rewrite the shared activeStatus string. Saving requires a non-empty name
 * and then hands off to AdHelper.showInterstitial.
 */
package com.zenrilia.fakefacebookchat.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.config.constants.AdConfig;
import app.config.constants.AdHelper;

import com.zenrilia.fakefacebookchat.R;
import com.zenrilia.fakefacebookchat.WheelView;

import java.util.Arrays;

public class SetNameActivity extends AppCompatActivity {

    public EditText nameInput;
    public WheelView wheel1;

    public LinearLayout wheelLayout;
    public WheelView wheel2;
    /**
     * Returned as is if no radio button or wheel is touched.
     */
    public String activeStatus = "Active now";
    /**
     * These defaults match the first entries of numbers and units. Choosing the "ago" option
     * before turning a wheel therefore yields "Active 2 minutes ago".
     */
    public String activeNumberStatus = "2", activeUnitStatus = "minutes";

    public String[] numbers = new String[]{"2", "5", "15", "20", "30", "59"};
    public String[] units = new String[]{"minutes", "hours"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_set);

        AdHelper.loadBannerAd(this,AdConfig.fbPlacementId2,true);

        wheelLayout = findViewById(R.id.layoutwhl);
        nameInput = findViewById(R.id.enterName);
        wheel1 = findViewById(R.id.whl1);
        wheel2 = findViewById(R.id.whl2);

        // Pre-fills the name the caller passed, so an existing contact can be edited.
        if (getIntent().getExtras() != null) {
            nameInput.setText(getIntent().getStringExtra("EnterName"));
        }

        wheel1.setOffset(1);
        wheel1.setItems(Arrays.asList(numbers));
        wheel1.setOnWheelViewListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(int selectedIndex, String item) {
                activeNumberStatus = item;
                // Each wheel change rebuilds the string from both current picks. For example, 15
                // on the first wheel and then hours on the second gives "Active 15 hours ago".
                activeStatus = "Active " + activeNumberStatus + " " + activeUnitStatus + " ago";
            }
        });

        wheel2.setOffset(1);
        wheel2.setItems(Arrays.asList(units));
        wheel2.setOnWheelViewListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(int selectedIndex, String item) {
                activeUnitStatus = item;
                activeStatus = "Active " + activeNumberStatus + " " + activeUnitStatus + " ago";
            }
        });

    }

    /**
     * Click handler for the three status radio buttons. The checked state only controls whether
     * the wheels are visible; activeStatus is set either way.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.RbActive:
                if (checked) {
                    wheelLayout.setVisibility(View.GONE);
                }
                activeStatus = "Active now";
                break;
            case R.id.RbActiveAgo:
                if (checked) {
                    wheelLayout.setVisibility(View.VISIBLE);
                }
                // Uses the last wheel values, so switching back to this option restores the
                // earlier pick.
                activeStatus = "Active " + activeNumberStatus + " " + activeUnitStatus + " ago";
                break;
            case R.id.RbNone:
                if (checked) {
                    wheelLayout.setVisibility(View.GONE);
                }
                activeStatus = "";
                break;
        }
    }

    /**
     * setResult only stores the result; the caller receives it when this activity finishes.
     */
    public void SaveBtn(View view) {
        Intent intent = new Intent();
        // Only a completely empty name is refused, so a name made only of spaces is accepted.
        if (!nameInput.getText().toString().isEmpty()) {
            intent.putExtra("Activeago", activeStatus);
            intent.putExtra("GetName", nameInput.getText().toString());
            setResult(5, intent);

            // interstitialA was preloaded by SplashActivity with fbPlacementId6, the same
            // placement passed here.
            AdHelper.showInterstitial(this, SplashActivity.interstitialA, AdConfig.fbPlacementId6, null, true, false);

        } else {
            Toast.makeText(this, "Please enter a name.", Toast.LENGTH_SHORT).show();
        }
    }
    public  void  back(View view)
    {
        onBackPressed();
    }
}
