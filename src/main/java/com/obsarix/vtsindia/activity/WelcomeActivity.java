/*
 * Declares an activity that adds no members to AppCompatActivity.
 */
package com.obsarix.vtsindia.activity;

import androidx.appcompat.app.AppCompatActivity;

public class WelcomeActivity extends AppCompatActivity {
}
