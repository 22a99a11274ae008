package com.welronia;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a level label and a next-level button; the button stays disabled and its click listener
 * does nothing.
 */
public class AdmobActivity extends AppCompatActivity {

  private static final int START_LEVEL = 1;

  // Views for the layout
  private TextView mLevelTextView;
  private Button mNextLevelButton;

  // Member variables.
  private int mLevel;

  // Toast popup text
  private static final String TOAST_TEXT =
      "Test ads are being shown. "
          + "To show live ads, replace the ad unit ID in res/values/strings.xml with your own ad unit "
          + "ID.";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_admob);

    // Create the next level button; it starts disabled and does nothing when clicked.
    mNextLevelButton = findViewById(R.id.next_level_button);
    mNextLevelButton.setEnabled(false);
    mNextLevelButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
          }
        });

    // Create the text view to show the level of the game.
    mLevelTextView = findViewById(R.id.level);

    // Starts at START_LEVEL; the level text view is not written here.
    mLevel = START_LEVEL;
  }

  /** Called when returning to the activity */
  @Override
  protected void onResume() {
    super.onResume();
  }
}
