/*
 * Robolectric tests that drive Final_Activity end to end. Each test starts the activity on a
 * freshly written solid-colour PNG. It then taps buttons, dispatches synthetic touch streams or
 * presses dialog buttons, and checks the views, files, intents and toasts that result. Every
 * helper that triggers work drains the main looper through idle(), so posted callbacks run before
 * the asserts. The save and share tests put a plain file where the app's picture folder goes,
 * which reaches the failure path.
 */
package com.welrivia.gardonphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.google.android.gms.ads.AdView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Each job of Final_Activity, run as a user runs it: taps, drags and dialog buttons. */
@RunWith(RobolectricTestRunner.class)
public class FinalActivityTest {

    /**
     * Opaque colour of every pixel in the test photo. Inverted it gives 0xFF3366CC → 0xFFCC9933,
     * the value the filter test expects from the first filter.
     */
    private static final int PHOTO_COLOR = 0xFF3366CC;

    /**
     * Gives each test a fresh directory for its photo files, which is deleted after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Final_Activity start() throws Exception {
        // At 80 × 60, the point (40, 30) that the start test samples lies at the photo's centre.
        return start(80, 60);
    }

    /** Writes a solid photo of the given size and starts Final_Activity on its path, as the app is started. */
    private Final_Activity start(int width, int height) throws Exception {
        File photo = folder.newFile();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTO_COLOR);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // PNG is lossless, so every decoded pixel stays exactly PHOTO_COLOR; a JPEG could
            // shift it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Uri.parse of a bare absolute path gives a URI with no scheme, whose path is the file
        // path.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(photo.getAbsolutePath()));
        // setup() drives the activity through create, start and resume and makes it visible, so
        // views are laid out before the tests read their sizes.
        return Robolectric.buildActivity(Final_Activity.class, intent).setup().get();
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper, such as posted callbacks and results
        // handed back from background work, so their effects show before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Final_Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** A finger put down at (x, y) in the view, moved to (x + dx, y + dy) and lifted. */
    private static void touch(View view, float x, float y, float dx, float dy) {
        // All events share one downTime, with event times 10 ms apart.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // With dx and dy both zero no MOVE is sent, so the stream is a plain down-up tap.
        if (dx != 0 || dy != 0) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle();
    }

    /** Taps the row at the given adapter position of a list. */
    private static void tapRow(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition finds only rows that are laid out. For a row that is
        // off screen it gives null, and this line throws a NullPointerException.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // getLeft and getTop are relative to the list, so this touches the row's centre in the
        // list's own coordinates. The zero offset makes it a tap rather than a drag.
        touch(list, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f, 0, 0);
    }

    private static Bitmap bitmapOf(ImageView view) {
        // Throws ClassCastException if the view holds a Drawable that is not a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static boolean shows(ImageView view, int resId) {
        // Decodes the resource afresh and compares. sameAs also needs equal width, height and
        // config, so a scaled copy would not match.
        return bitmapOf(view).sameAs(BitmapFactory.decodeResource(view.getResources(), resId));
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Depth-first search that returns the first view of the type, the root included. It gives
        // null when there is none.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static AlertDialog latestDialog() {
        // The cast assumes the latest dialog is an AppCompat AlertDialog; a ProgressDialog would
        // throw here.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        // getButton gives null until the dialog has been created by showing it, so this works only
        // on a dialog already shown.
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void startShowsPhotoUnderFirstFrameWithListsAndAds() throws Exception {
        Final_Activity activity = start();

        ImageView photo = activity.findViewById(R.id.imageview_set);
        // The centre pixel must still be the unfiltered colour.
        assertEquals(PHOTO_COLOR, bitmapOf(photo).getPixel(40, 30));
        assertTrue(shows(activity.findViewById(R.id.frameimage_set), Final_Activity.FRAMES[0]));
        // The frame and sticker lists must offer 25 and 31 items.
        assertEquals(25, ((RecyclerView) activity.findViewById(R.id.recycler_frame)).getAdapter().getItemCount());
        assertEquals(31, ((RecyclerView) activity.findViewById(R.id.recycler_sticker)).getAdapter().getItemCount());
        // Both ad requests are made at start, and neither ever finishes loading.
        assertTrue(((AdView) activity.findViewById(R.id.ad_view)).isLoading());
        assertTrue(activity.mInterstitialAd.isLoading());
        assertFalse(activity.mInterstitialAd.isLoaded());
    }

    @Test
    public void dragMovesPhotoAndText() throws Exception {
        Final_Activity activity = start();
        FrameLayout frame = activity.findViewById(R.id.frame_layout);
        View photo = activity.findViewById(R.id.imageview_set);

        // A drag on the frame, not on the photo, must translate the photo by the same (30, 20).
        touch(frame, 50, 50, 30, 20);
        assertEquals(30f, photo.getTranslationX(), 0.01f);
        assertEquals(20f, photo.getTranslationY(), 0.01f);

        TextView text = activity.findViewById(R.id.text_view);
        // The drag starts at (5, 5) inside the text, and the negative dx moves it left.
        touch(text, 5, 5, -15, 10);
        assertEquals(-15f, text.getTranslationX(), 0.01f);
        assertEquals(10f, text.getTranslationY(), 0.01f);
    }

    @Test
    public void twoFingersScaleAndRotatePhoto() throws Exception {
        View photo = start().findViewById(R.id.imageview_set);
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // The two fingers get pointer ids 0 and 1.
        ids[1].id = 1;
        // Each row is (x0, y0, x1, y1). The span grows from 40 to 80, so the scale is 80 / 40 = 2.
        // The line between the fingers turns from +x to +y, which is 90° in screen coordinates.
        float[][] steps = {{100, 100, 0, 0}, {100, 100, 140, 100}, {100, 100, 100, 180}};
        // POINTER_DOWN carries pointer index 1 in the action's index bits. The first row's second
        // finger is unused, since that event has a pointerCount of 1.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), MotionEvent.ACTION_MOVE};
        for (int i = 0; i < 3; i++) {
            MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            coords[0].x = steps[i][0];
            coords[0].y = steps[i][1];
            coords[1].x = steps[i][2];
            coords[1].y = steps[i][3];
            // The trailing arguments are metaState and buttonState 0, x and y precision 1, then
            // deviceId, edgeFlags, source and flags 0. No UP is sent.
            photo.dispatchTouchEvent(MotionEvent.obtain(now, now + i, actions[i], i == 0 ? 1 : 2, ids, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // The second finger went from 40 px right of the first to 80 px below it.
        assertEquals(2f, photo.getScaleX(), 0.01f);
        assertEquals(90f, photo.getRotation(), 0.01f);
    }

    /** Taps btn_filter and waits for the background filter task to fill the gallery. */
    private static Gallery showFilters(Final_Activity activity) throws InterruptedException {
        click(activity, R.id.btn_filter);
        Gallery gallery = activity.findViewById(R.id.filter_gallery);
        // The gallery shows at once, before its filters exist.
        assertEquals(View.VISIBLE, gallery.getVisibility());
        // Polls up to 1000 × 10 ms, about 10 s. Each idle() lets a finished result reach the
        // gallery; on timeout the gallery comes back with no adapter, and the caller's asserts
        // fail.
        for (int i = 0; i < 1000 && gallery.getAdapter() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        return gallery;
    }

    @Test
    public void filtersAreBuiltOncePerScreenAndTappingOneSetsIt() throws Exception {
        Final_Activity activity = start();
        Gallery gallery = showFilters(activity);
        // The latest dialog is the progress dialog shown while filtering, and by now it must be
        // dismissed.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        assertFalse(progress.isShowing());
        // 17 filtered versions of the photo are offered.
        assertEquals(17, gallery.getAdapter().getCount());
        // The first filter inverts the photo.
        assertEquals(0xFFCC9933, ((Bitmap) gallery.getAdapter().getItem(0)).getPixel(10, 10));

        // The view is passed as null. Id 4 matches position 4, since ImageAdapter uses positions
        // as ids.
        gallery.performItemClick(null, 4, 4);
        // The photo view must hold the very bitmap from the gallery, not an equal copy.
        assertSame(gallery.getAdapter().getItem(4), bitmapOf(activity.findViewById(R.id.imageview_set)));

        // A camera-sized photo in a second screen gets its own filters, no larger than the view.
        Final_Activity camera = start(1600, 1200);
        // This second activity, started on a 1600 × 1200 photo, has its own gallery.
        Bitmap filtered = (Bitmap) showFilters(camera).getAdapter().getItem(0);
        View view = camera.findViewById(R.id.imageview_set);
        // Both sides are bounded separately, so any downscale that fits passes, including one
        // exactly the view's size.
        assertTrue(filtered.getWidth() <= view.getWidth() && filtered.getHeight() <= view.getHeight());
    }

    @Test
    public void tappingFrameThumbnailSetsThatFrame() throws Exception {
        Final_Activity activity = start();
        click(activity, R.id.btn_frame);
        RecyclerView frames = activity.findViewById(R.id.recycler_frame);
        // The frame list only becomes visible after btn_frame.
        assertEquals(View.VISIBLE, frames.getVisibility());

        // The tap reaches the list as touch events, the same path a finger takes.
        tapRow(frames, 2);
        assertTrue(shows(activity.findViewById(R.id.frameimage_set), Final_Activity.FRAMES[2]));
    }

    @Test
    public void stickersAreAddedToggledDraggedAndDeleted() throws Exception {
        Final_Activity activity = start();
        click(activity, R.id.btn_stickers);
        RecyclerView stickers = activity.findViewById(R.id.recycler_sticker);
        FrameLayout frame = activity.findViewById(R.id.frame_layout);
        // Stickers are appended after the existing children, so the k-th sticker added sits at
        // index before + k - 1.
        int before = frame.getChildCount();

        tapRow(stickers, 1);
        tapRow(stickers, 3);
        assertEquals(before + 2, frame.getChildCount());
        // A drag along the list is no tap.
        touch(stickers, 40, 30, 80, 0);
        // The count is still two after the drag.
        assertEquals(before + 2, frame.getChildCount());
        // Sticker 3 was added second, so it sits at before + 1.
        StickerImageView sticker = (StickerImageView) frame.getChildAt(before + 1);
        // Child 0 of a StickerView is its main image; child 1 is the delete control.
        assertTrue(shows((ImageView) sticker.getChildAt(0), Final_Activity.STICKERS[3]));
        assertTrue(shows((ImageView) ((StickerView) frame.getChildAt(before)).getChildAt(0), Final_Activity.STICKERS[1]));

        // iv_delete is reassigned by each new sticker, so after two additions it belongs to the
        // second one.
        assertSame(StickerView.iv_delete.getParent(), sticker);
        // Each tap on the frame toggles the control, first hiding it and then showing it again.
        // assertNotEquals accepts either INVISIBLE or GONE.
        frame.performClick();
        assertNotEquals(View.VISIBLE, StickerView.iv_delete.getVisibility());
        frame.performClick();
        assertEquals(View.VISIBLE, StickerView.iv_delete.getVisibility());

        // The drag starts at the sticker's centre in frame coordinates. The last-added sticker is
        // topmost there, so it gets the touch.
        touch(frame, sticker.getLeft() + sticker.getWidth() / 2f, sticker.getTop() + sticker.getHeight() / 2f, 25, -10);
        assertEquals(25f, sticker.getTranslationX(), 0.01f);
        assertEquals(-10f, sticker.getTranslationY(), 0.01f);

        // Only the sticker owning that control is removed; the first sticker stays.
        StickerView.iv_delete.performClick();
        assertEquals(before + 1, frame.getChildCount());
        assertEquals(-1, frame.indexOfChild(sticker));
    }

    @Test
    public void textDialogSetsKeepsAndClearsText() throws Exception {
        Final_Activity activity = start();
        TextView text = activity.findViewById(R.id.text_view);
        click(activity, R.id.btn_text);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_menu).getVisibility());

        click(activity, R.id.btn_edit);
        // Confirming with nothing typed sets empty text but still makes the text view visible.
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("", text.getText().toString());
        assertEquals(View.VISIBLE, text.getVisibility());

        click(activity, R.id.btn_edit);
        // find takes the first EditText in the dialog's view tree.
        find(latestDialog().getWindow().getDecorView(), EditText.class).setText("Rose");
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Rose", text.getText().toString());

        click(activity, R.id.btn_edit);
        find(latestDialog().getWindow().getDecorView(), EditText.class).setText("Tulip");
        // The negative button discards the typed text, so Rose stays.
        press(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Rose", text.getText().toString());

        click(activity, R.id.btn_clear);
        assertEquals("", text.getText().toString());
    }

    @Test
    public void typedHexColoursTheText() throws Exception {
        Final_Activity activity = start();
        TextView text = activity.findViewById(R.id.text_view);
        // The starting colour, used to show that cancelling changes nothing.
        int before = text.getCurrentTextColor();

        click(activity, R.id.btn_color);
        find(latestDialog().getWindow().getDecorView(), EditText.class).setText("#2E8B57");
        press(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(before, text.getCurrentTextColor());

        click(activity, R.id.btn_color);
        find(latestDialog().getWindow().getDecorView(), EditText.class).setText("#2E8B57");
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        // Six hex digits get full alpha, so #2E8B57 becomes 0xFF2E8B57.
        assertEquals(0xFF2E8B57, text.getCurrentTextColor());
    }

    @Test
    public void wheelTouchColoursTheTextBackground() throws Exception {
        Final_Activity activity = start();
        click(activity, R.id.btn_bakcolor);
        AlertDialog dialog = latestDialog();
        ColorPickerView wheel = find(dialog.getWindow().getDecorView(), ColorPickerView.class);
        // A width above zero shows the wheel is laid out, which the touch position below needs.
        assertTrue(wheel.getWidth() > 0);
        // On a square wheel of side s this is dx = 0.3s and dy = 0.1s from the centre. That is
        // about 0.63 of the radius, so the point is inside the wheel and picks a colour.
        float x = wheel.getWidth() * 0.8f, y = wheel.getHeight() * 0.6f;
        touch(wheel, x, y, 0, 0);
        // Draws the wheel to read the colour under the touch point, which is the colour the touch
        // should have picked.
        Bitmap drawn = Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888);
        wheel.draw(new Canvas(drawn));
        int picked = drawn.getPixel((int) x, (int) y);
        // The hex field must show that colour as eight uppercase digits, #AARRGGBB.
        assertEquals(String.format("#%08X", picked), find(dialog.getWindow().getDecorView(), EditText.class).getText().toString());

        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // The positive button applies the picked colour as the text view's background
        // ColorDrawable.
        assertEquals(picked, ((android.graphics.drawable.ColorDrawable) activity.findViewById(R.id.text_view).getBackground()).getColor());
    }

    private static File appDirectory(Final_Activity activity) {
        // A folder named after the app_name string, under the public external storage root, where
        // saves and shares are looked for.
        return Environment.getExternalStoragePublicDirectory(activity.getString(R.string.app_name));
    }

    @Test
    public void saveWritesCaptureScansItAndHidesStickerControls() throws Exception {
        Final_Activity activity = start();
        // A file in the folder's place makes the save fail, and the user is told so.
        File dir = appDirectory(activity);
        // Both calls must succeed. The folder must exist and be empty for delete() to work, and a
        // plain file then takes its name.
        assertTrue(dir.delete() && dir.createNewFile());
        click(activity, R.id.btn_save);
        assertEquals("Your Image could not be saved", ShadowToast.getTextOfLatestToast());
        // Removing the blocking file clears the way for the next save.
        assertTrue(dir.delete());

        click(activity, R.id.btn_stickers);
        tapRow((RecyclerView) activity.findViewById(R.id.recycler_sticker), 0);
        // A newly added sticker shows its delete control.
        assertEquals(View.VISIBLE, StickerView.iv_delete.getVisibility());

        click(activity, R.id.btn_save);
        // The save must leave the latest sticker's delete control hidden.
        assertNotEquals(View.VISIBLE, StickerView.iv_delete.getVisibility());
        File[] saved = appDirectory(activity).listFiles();
        // Exactly one file, since the folder was removed before this save.
        assertEquals(1, saved.length);
        // The name is digits wrapped in literal single quotes, then .jpg, for example '12345'.jpg.
        assertTrue(saved[0].getName().matches("'\\d+'\\.jpg"));
        View frame = activity.findViewById(R.id.frame_layout);
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        // The capture has the frame layout's size in pixels.
        assertEquals(frame.getWidth(), image.getWidth());
        assertEquals(frame.getHeight(), image.getHeight());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
        // startsWith is used because text may follow this prefix.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your Image save Sucessfully"));
    }

    @Test
    public void shareSendsTheCaptureThroughAChooser() throws Exception {
        Final_Activity activity = start();
        File dir = appDirectory(activity);
        assertTrue(dir.delete() && dir.createNewFile());
        click(activity, R.id.btn_share);
        // With the folder blocked, sharing starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(dir.delete());

        click(activity, R.id.btn_share);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The SEND intent travels wrapped inside a chooser.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        File shared = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The name is digits followed by share.jpg, for example 12345share.jpg, with no quotes,
        // unlike saved captures.
        assertTrue(shared.getName().matches("\\d+share\\.jpg"));
        assertEquals(appDirectory(activity), shared.getParentFile());
        assertTrue(BitmapFactory.decodeFile(shared.getPath()).getWidth() > 0);
    }

    @Test
    public void bitmapConvertToFileNamesByLocation() throws Exception {
        Final_Activity activity = start();
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        File dir = appDirectory(activity);

        // The location string picks the name: blur gives IMG2.jpg and profile gives profile.jpg.
        assertEquals(new File(dir, "IMG2.jpg"), activity.bitmapConvertToFile(bitmap, "blur"));
        assertEquals(new File(dir, "profile.jpg"), activity.bitmapConvertToFile(bitmap, "profile"));
        assertTrue(new File(dir, "IMG2.jpg").length() > 0);
        assertTrue(new File(dir, "profile.jpg").length() > 0);
        // edit gives null and writes nothing.
        assertNull(activity.bitmapConvertToFile(bitmap, "edit"));
        // Only the two files above exist, so edit wrote none.
        assertEquals(2, dir.listFiles().length);
    }
}
