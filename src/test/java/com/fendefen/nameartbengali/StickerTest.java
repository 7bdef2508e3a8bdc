/*
 * Robolectric tests of stickers on the editor's StickerView: zooming, moving and deleting, and for
 * a text sticker, copying its text and flipping. The view's list and current sticker are read
 * through StickerViewState. A sticker's place on screen is found from its pixels: drawn paints one
 * sticker alone into a bitmap the size of the view, and ink takes the box of its non-transparent
 * pixels. Touches go through drag, and tap is a drag that starts and ends at one point.
 */
package com.fendefen.nameartbengali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.fendefen.nameartbengali.beneditactivity.Bengali_EditImageActivity;
import com.fendefen.nameartbengali.benutil.Bengali_Utils;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.StickerViewState;

import org.junit.Test;

import java.util.List;

public class StickerTest extends AppTestSupport {

    private static Bitmap drawn(Sticker sticker, StickerView view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        sticker.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The box of the sticker's drawn pixels. */
    private static Rect ink(Sticker sticker, StickerView view) {
        Bitmap b = drawn(sticker, view);
        // Rect.union treats this inverted box as empty, so the first inked pixel sets the box and
        // later ones widen it; with no ink at all the box stays inverted.
        Rect box = new Rect(b.getWidth(), b.getHeight(), 0, 0);
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                // Only the alpha byte is tested, so any pixel with nonzero alpha counts as ink,
                // however faint.
                if (b.getPixel(x, y) >>> 24 != 0) {
                    box.union(x, y, x + 1, y + 1);
                }
            }
        }
        return box;
    }

    private static void tap(StickerView view, float x, float y) {
        drag(view, x, y, x, y);
    }

    @Test
    public void tappedStickersZoomMoveInsideAndDeleteWithTheirIcons() {
        Bengali_EditImageActivity edit = startEdit();
        click(edit, R.id.symbollay);
        RecyclerView list = edit.findViewById(R.id.recyclesticker);
        // Two stickers are added, item 0 and then item 1; the second is last in the list, and the
        // drags below act on its corners.
        item(list, 0).findViewById(R.id.bgimageitem).performClick();
        item(list, 1).findViewById(R.id.bgimageitem).performClick();
        StickerView view = Bengali_EditImageActivity.benga_mStickerView;
        List<Sticker> stickers = StickerViewState.stickers(view);
        assertEquals(2, stickers.size());
        Sticker first = stickers.get(0), top = stickers.get(1);

        Rect box = ink(top, view);
        // The zoom icon is on the right-bottom corner, the delete icon on the left-top one.
        drag(view, box.right, box.bottom, box.right + 20, box.bottom + 20);
        Rect zoomed = ink(top, view);
        // Dragging the corner 20 px outward must widen the ink by more than 20 while its centre
        // stays within 1 px, so the sticker scales about its centre rather than moving.
        assertTrue(zoomed.width() > box.width() + 20);
        assertEquals(box.centerX(), zoomed.centerX(), 1);

        // A 1000 px drag would carry the sticker far past the right edge; the checks expect it to
        // stop with its right edge at the view's width, keeping its size and top.
        drag(view, zoomed.centerX(), zoomed.centerY(), zoomed.centerX() + 1000, zoomed.centerY());
        Rect moved = ink(top, view);
        assertEquals(view.getWidth(), moved.right);
        assertEquals(zoomed.width(), moved.width(), 1);
        assertEquals(zoomed.top, moved.top, 1);

        // A tap at the box's left-top corner hits the delete icon and must leave only the first
        // sticker in the list.
        tap(view, moved.left, moved.top);
        assertEquals(List.of(first), stickers);
    }

    @Test
    public void textStickerTappedOrDraggedCopiesItsTextAndFlipsWithItsIcon() {
        Bengali_EditImageActivity edit = startEdit();
        click(edit, R.id.textlay);
        click(edit, R.id.xS5);
        click(edit, R.id.xS6);
        StickerView view = Bengali_EditImageActivity.benga_mStickerView;
        // A new sticker goes in the middle of the view as it is then, at half its size.
        int w = view.getWidth(), h = view.getHeight();
        click(edit, R.id.right);
        Sticker text = StickerViewState.current(view);
        // scale is the fit-to-view factor, halved: for a 1080x1920 view and a 540x200 text, min(2,
        // 9.6)/2 = 1, so the sticker is drawn at 540x200.
        float scale = Math.min(w / (float) text.getWidth(), h / (float) text.getHeight()) / 2;

        // The static text is cleared first, so the assertion shows that the tap itself set it.
        Bengali_Utils.benga_textData = null;
        tap(view, w / 2f, h / 2f);
        assertEquals("@.", Bengali_Utils.benga_textData);

        Bitmap before = drawn(text, view);
        // The tap lands half the scaled width right of the centre and half the scaled height above
        // it, which is the sticker's right-top corner.
        tap(view, (w + text.getWidth() * scale) / 2, (h - text.getHeight() * scale) / 2);
        Bitmap after = drawn(text, view);
        int ink = 0, mirrored = 0, unchanged = 0;
        for (int y = 0; y < before.getHeight(); y++) {
            for (int x = 0; x < w; x++) {
                int a = before.getPixel(x, y) >>> 24;
                if (a != 0) {
                    ink++;
                    // For each inked pixel, an alpha within 64 at the mirrored x counts as
                    // flipped, and one at the same x counts as unchanged; over 98% flipped and
                    // under 80% unchanged is taken as a horizontal flip.
                    mirrored += Math.abs(a - (after.getPixel(w - 1 - x, y) >>> 24)) < 64 ? 1 : 0;
                    unchanged += Math.abs(a - (after.getPixel(x, y) >>> 24)) < 64 ? 1 : 0;
                }
            }
        }
        assertTrue(mirrored > ink * 0.98 && unchanged < ink * 0.8);

        Bengali_Utils.benga_textData = null;
        Rect start = ink(text, view);
        drag(view, w / 2f, h / 2f, w / 2f - 1000, h / 2f);
        // Starting from start.left, the expected ink left drops by the box's starting left, (w -
        // width*scale)/2, so it is the sticker's box, not its ink, that must stop at x = 0.
        assertEquals(start.left - (w - text.getWidth() * scale) / 2, ink(text, view).left, 1);
        assertEquals("@.", Bengali_Utils.benga_textData);
    }
}
