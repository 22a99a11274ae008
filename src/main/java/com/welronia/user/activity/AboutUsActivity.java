/*
 * Shows a fixed screen: a titled toolbar with an up arrow, and the app name over the version it
 * was built with. Nothing on this screen is fetched; it all comes from resources and BuildConfig.
 */
package com.welronia.user.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welronia.BuildConfig;
import com.welronia.R;

/**
 * The About screen of the three home drawers: the app name and the installed version.
 */
public class AboutUsActivity extends AppCompatActivity {
    Toolbar toolbar;
    TextView toolbar_Title, aboutAppTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar_Title = toolbar.findViewById(R.id.toolbar_Title);
        toolbar_Title.setText("About Us");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        aboutAppTextView = findViewById(R.id.aboutAppTextView);
        // BuildConfig is generated at build time, so the text tracks the build. It reads as the
        // app name, then a new line, then "Version <name> (<code>)".
        aboutAppTextView.setText(getString(R.string.app_name) + "\nVersion " + BuildConfig.VERSION_NAME
                + " (" + BuildConfig.VERSION_CODE + ")");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item; only the up arrow does anything, and it closes the screen.
        return true;
    }
}
