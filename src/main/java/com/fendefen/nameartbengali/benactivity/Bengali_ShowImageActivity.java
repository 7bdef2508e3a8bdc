/*
 * Decodes the file at the "path" extra and shows it full screen.
 */
package com.fendefen.nameartbengali.benactivity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.fendefen.nameartbengali.R;

/** Shows the saved picture named by the "path" extra. */
public class Bengali_ShowImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // decodeFile gives null for a missing or unreadable file, which leaves the view empty.
        setContentView(R.layout.bengali_showimage);
        ((ImageView) findViewById(R.id.showimage)).setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
    }
}
