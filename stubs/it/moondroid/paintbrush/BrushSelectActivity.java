// Small working replacement for it.moondroid.paintbrush's BrushSelectActivity, written for this project from its callers; the library itself is not served by any registry.
package it.moondroid.paintbrush;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import it.moondroid.paintbrush.drawing.Brush;
import it.moondroid.paintbrush.drawing.Brushes;

// Lists the brushes; the current one ("brushId" extra) is highlighted, a tap returns its index.
public class BrushSelectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int current = getIntent().getIntExtra("brushId", 0);
        int pad = Math.round(12 * getResources().getDisplayMetrics().density);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xff303030);
        Brush[] brushes = Brushes.get(this);
        for (int i = 0; i < brushes.length; i++) {
            final int id = i;
            ImageView item = new ImageView(this);
            item.setImageResource(brushes[i].iconId);
            item.setColorFilter(brushes[i].defaultColor | 0xff000000, android.graphics.PorterDuff.Mode.SRC_ATOP);
            item.setPadding(pad, pad, pad, pad);
            item.setBackgroundColor(i == current ? 0xff90caf9 : 0xffeeeeee);
            item.setContentDescription("Brush " + (i + 1));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(RESULT_OK, new Intent().putExtra("brushId", id));
                    finish();
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = 2;
            list.addView(item, lp);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }
}
