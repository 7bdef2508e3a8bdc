package com.fendefen.nameartbengali.benactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.fendefen.nameartbengali.R;
import com.fendefen.nameartbengali.beneditactivity.Bengali_EditImageActivity;

/**
 * Launcher screen. Its one button opens the edit screen; the edit screen's quit dialog comes back
 * here.
 */
public class Bengali_HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bengali_home);
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Bengali_HomeActivity.this, Bengali_EditImageActivity.class));
            }
        });
    }
}
