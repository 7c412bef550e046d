/*
 * Signs a user in, or goes straight to the dashboard when AppSettings already holds a user. A tap
 * on the login button first checks that both fields are non-empty after trimming. It then sends a
 * GET request whose path carries the name, the password and the device id. When apiResult is
 * "success", the user data, the admin flag and the device id are stored and DashboardActivity
 * replaces this screen. Any other result shows the server's message as a toast.
 */
package com.obsarix.vtsindia.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.obsarix.vtsindia.R;
import com.obsarix.vtsindia.api.response.LoginResponse;
import com.obsarix.vtsindia.pojo.UserData;
import com.obsarix.vtsindia.utils.AppSettings;
import com.obsarix.vtsindia.utils.IOUtils;
import com.obsarix.vtsindia.utils.WebApis;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText edtUserName, edtPassword;
    private AppSettings appSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appSettings = new AppSettings(this);
        // Returning before setContentView means the field views are never bound on this path, and
        // openDashboard finishes the activity, so nothing reads them.
        if (appSettings.getUser() != null) {
            openDashboard();
            return;
        }
        setContentView(R.layout.activity_login);
        edtUserName = findViewById(R.id.edtUserName);
        edtPassword = findViewById(R.id.edtPassword);
        Button btnLogin = findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final String userName = edtUserName.getText().toString().trim();
        final String password = edtPassword.getText().toString().trim();
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, getString(R.string.empty_login), Toast.LENGTH_SHORT).show();
            return;
        }
        IOUtils.hideSoftKeyboard(this);
        // String.valueOf turns a missing id into the text "null", so the URL keeps all of its path
        // segments.
        final String deviceId = String.valueOf(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        // Uri.encode keeps a slash or space in the name or password inside its own path segment,
        // so "a/b" is sent as "a%2Fb".
        String url = "http://203.0.113.10/mobile_v2_ec_apps/api/v3/login/" + Uri.encode(userName) + "/" + Uri.encode(password) + "/" + deviceId;
        Log.d("login url", "login");
        WebApis.ApiCall(this, url, null, null, Request.Method.GET, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                LoginResponse loginResponse = new Gson().fromJson(response.toString(), LoginResponse.class);
                if ("success".equalsIgnoreCase(loginResponse.getApiResult())) {
                    UserData userData = loginResponse.getUserData();
                    // The typed password goes into the stored user because later screens build
                    // their request URLs from the stored account id and password.
                    userData.setPassword(password);
                    appSettings.setUser(userData);
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                    editor.putString("isAdmin", loginResponse.getIsAdmin());
                    editor.putString("deviceId", deviceId);
                    // commit writes synchronously, so both values are saved before the dashboard
                    // is started.
                    editor.commit();
                    openDashboard();
                } else {
                    Toast.makeText(getApplicationContext(), loginResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                IOUtils.showToast(getApplicationContext(), "Something went wrong");
            }
        });
    }

    private void openDashboard() {
        startActivity(new Intent(this, DashboardActivity.class));
        // finish takes the login screen off the back stack, so pressing back on the dashboard does
        // not return here.
        finish();
    }
}
