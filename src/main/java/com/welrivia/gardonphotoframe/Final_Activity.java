/*
 * Builds a photo-editing screen around the image whose location arrives as the launching intent's
 * data, drawn beneath a selectable overlay frame inside frame_layout. onCreate decodes that image,
 * fills the frame and sticker lists, and wires each toolbar button to show one panel and hide the
 * others. The filter button starts FilterTask once; it scales the image in the background, has
 * loadBitmaps build the filtered copies into mBitmapArray, and only then does
 * setAdapterAndListener attach them to the gallery. Save and share capture frame_layout's drawing
 * cache and write it as a JPEG through bitmapConvertToFile. A banner and an interstitial ad are
 * also requested, and the interstitial is shown as soon as it loads.
 */
package com.welrivia.gardonphotoframe;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.mukesh.image_processing.ImageProcessor;
import com.thuytrinh.android.collageviews.MultiTouchListener;
import com.welrivia.gardonphotoframe.Adapter.ImageAdapter;
import com.welrivia.gardonphotoframe.Adapter.RecyclerView_Adapter_Frame;
import com.welrivia.gardonphotoframe.Adapter.RecyclerView_Adapter_Sticker;
import com.welrivia.gardonphotoframe.Modle.Data_Model;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Holds all editor state in fields that the anonymous listeners share, such as the latest sticker,
 * the sticker flag, the filter results and the last file timestamp.
 */
public class Final_Activity extends Activity {

    /**
     * Full-size overlays indexed by the tapped position in the frame list; its 25 entries line up
     * one-to-one with THUMBIMAGE, so thumbnail i shows FRAMES[i].
     */
    public static final Integer[] FRAMES = {R.mipmap.hdpf1, R.mipmap.hdpf2,
            R.mipmap.hdpf3, R.mipmap.hdpf4, R.mipmap.hdpf5, R.mipmap.hdpf6,
            R.mipmap.hdpf7, R.mipmap.hdpf8, R.mipmap.hdpf9, R.mipmap.hdpf10,
            R.mipmap.hdpf11, R.mipmap.hdpf12, R.mipmap.hdpf13, R.mipmap.hdpf14, R.mipmap.hdpf15,
            R.mipmap.hdpf16, R.mipmap.hdpf17, R.mipmap.hdpf18, R.mipmap.hdpf19, R.mipmap.hdpf20,
            R.mipmap.hdpf21, R.mipmap.hdpf22, R.mipmap.hdpf23, R.mipmap.hdpf24, R.mipmap.hdpf25};

    /**
     * Feeds both the sticker list and the image lookup on tap, so a list position always maps to
     * the same resource; there are 31 entries.
     */
    public final static Integer[] STICKERS = {
            R.mipmap.s1, R.mipmap.s2, R.mipmap.s3,
            R.mipmap.s4, R.mipmap.s5, R.mipmap.s6,
            R.mipmap.s7, R.mipmap.s8, R.mipmap.s9,
            R.mipmap.s10, R.mipmap.s11, R.mipmap.s12,
            R.mipmap.s13, R.mipmap.s14, R.mipmap.s15,
            R.mipmap.s16, R.mipmap.s17, R.mipmap.s18,
            R.mipmap.s19, R.mipmap.s20, R.mipmap.sticker17,
            R.mipmap.sticker18, R.mipmap.sticker19, R.mipmap.sticker20,
            R.mipmap.sticker21, R.mipmap.sticker22, R.mipmap.sticker23,
            R.mipmap.sticker24, R.mipmap.sticker25, R.mipmap.sticker26,
            R.mipmap.sticker27
    };
    /**
     * Small previews shown in recycler_frame, one per entry of FRAMES and in the same order.
     */
    public final static Integer[] THUMBIMAGE = {
            R.mipmap.thum1, R.mipmap.thum2, R.mipmap.thum3,
            R.mipmap.thum4, R.mipmap.thum5, R.mipmap.thum6,
            R.mipmap.thum7, R.mipmap.thum8, R.mipmap.thum9,
            R.mipmap.thum10, R.mipmap.thum11, R.mipmap.thum12,
            R.mipmap.thum13, R.mipmap.thum14, R.mipmap.thum15,
            R.mipmap.thum16, R.mipmap.thum17, R.mipmap.thum18,
            R.mipmap.thum19, R.mipmap.thum20, R.mipmap.thum21,
            R.mipmap.thum22, R.mipmap.thum23, R.mipmap.thum24,
            R.mipmap.thum25
    };

    /**
     * True until this screen has started its filter task, so each screen builds its filter
     * thumbnails once.
     */
    boolean flag = true;
    /**
     * Set to 1 once the user confirms text in the edit dialog; being static, the value is shared
     * by every instance of this activity.
     */
    static int nullText;
    ImageView Imageview_set, frameimage_set;
    /**
     * Bitmap decoded from the intent's path in onCreate; FilterTask reads its width and height to
     * size the filter thumbnails, so it must be non-null by then.
     */
    Bitmap bmp_Image_set;
    Gallery gallery_filter;
    /**
     * Millisecond timestamp written by the save and share paths and overwritten inside
     * bitmapConvertToFile; shareImage reads it afterwards to rebuild the exact file name that was
     * just written.
     */
    long time;
    private ImageProcessor mImageProcessor;
    /**
     * Filtered versions of the photo, null until FilterTask has run loadBitmaps; gallery positions
     * index straight into it.
     */
    private Bitmap[] mBitmapArray;
    private RecyclerView recycler_frame, recycler_sticker;
    Button btn_filter, btn_frame, btn_stickers, btn_save, btn_share, btn_text,
            btn_edit, btn_clear, btn_bakcolor, btn_color;
    Uri uri;
    LinearLayout layout_menu, text_menu, layoutRecycleFont;
    TextView textView;
    /**
     * Points only at the most recently added sticker, so every hide-controls call in this class
     * affects that one sticker and not earlier ones.
     */
    StickerImageView iv_sticker;
    /**
     * Incremented before each new sticker and used as its view id, so the first sticker gets id 1,
     * the second id 2, and so on.
     */
    int sticker_inc = 0;
    /**
     * Starts at 0 and becomes 1 when the first sticker is added; save and share use it to decide
     * whether a sticker's controls might need hiding before capture.
     */
    int sticker_added = 0;
    RecyclerView recyclerFont;
    FrameLayout frame_layout;
    /**
     * Progress dialog for FilterTask, created in onPreExecute and dismissed in onPostExecute.
     */
    ProgressDialog pd;
    /**
     * The activity itself, kept final so the dialog listeners can build views with it.
     */
    final Context context = this;
    /* Ads */
    private AdView mAdView;
    /**
     * Interstitial ad that the listener in setAds shows as soon as it finishes loading.
     */
    InterstitialAd mInterstitialAd;
    ImageView close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen flags are applied before setContentView, so the layout is inflated into a
        // window that already has no status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,

                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_third);

        // The intent data carries the picture's location; both this method and FilterTask turn it
        // back into a file path string to decode.
        uri = getIntent().getData();
        // This must run after setContentView, because setAds looks up R.id.ad_view in the inflated
        // layout.
        setAds();
        Imageview_set = findViewById(R.id.imageview_set);
        frameimage_set = findViewById(R.id.frameimage_set);
        gallery_filter = findViewById(R.id.filter_gallery);
        //Buttons
        btn_filter = findViewById(R.id.btn_filter);
        btn_frame = findViewById(R.id.btn_frame);
        btn_stickers = findViewById(R.id.btn_stickers);
        btn_save = findViewById(R.id.btn_save);
        btn_share = findViewById(R.id.btn_share);
        frame_layout = findViewById(R.id.frame_layout);
        layout_menu = findViewById(R.id.layout_menu);
        layoutRecycleFont = findViewById(R.id.layoutRecycleFont);
        text_menu = findViewById(R.id.text_menu);
        textView = findViewById(R.id.text_view);
        btn_text = findViewById(R.id.btn_text);
        btn_edit = findViewById(R.id.btn_edit);
        btn_clear = findViewById(R.id.btn_clear);
        btn_color = findViewById(R.id.btn_color);
        btn_bakcolor = findViewById(R.id.btn_bakcolor);

        recyclerFont = findViewById(R.id.recycleFont);


        // The first frame is shown by default until a thumbnail is tapped.
        frameimage_set.setImageResource(FRAMES[0]);

        //Set Image on FrameLayout
        bmp_Image_set = BitmapFactory.decodeFile(String.valueOf(uri));
        Imageview_set.setImageBitmap(bmp_Image_set);
        // The photo and the text label (set up further down) share the same MultiTouchListener
        // touch handling.
        Imageview_set.setOnTouchListener(new MultiTouchListener());


        /* Frames recycleview implement*/
        recycler_frame = findViewById(R.id.recycler_frame);
        recycler_frame.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // One Data_Model per thumbnail, keeping the order of THUMBIMAGE so the adapter positions
        // match FRAMES.
        final ArrayList<Data_Model> arrayList_frame = new ArrayList<>();
        for (int i = 0; i < THUMBIMAGE.length; i++) {
            arrayList_frame.add(new Data_Model(THUMBIMAGE[i]));
        }
        RecyclerView_Adapter_Frame adapter_frame = new RecyclerView_Adapter_Frame(this, arrayList_frame);
        recycler_frame.setAdapter(adapter_frame);
        adapter_frame.notifyDataSetChanged();
        // Taps are detected through a touch listener on the RecyclerView rather than inside the
        // adapter, and the position it reports indexes FRAMES.
        recycler_frame.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Valid positions run from 0 to 24, the range shared by THUMBIMAGE and FRAMES.
                frameimage_set.setImageResource(FRAMES[position]);
            }
        }));

          /* Sticker recycleview implement*/
        recycler_sticker = findViewById(R.id.recycler_sticker);
        recycler_sticker.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        final ArrayList<Data_Model> arrayList_sticker = new ArrayList<>();
        for (int i = 0; i < STICKERS.length; i++) {
            arrayList_sticker.add(new Data_Model(STICKERS[i]));
        }
        RecyclerView_Adapter_Sticker adapter = new RecyclerView_Adapter_Sticker(this, arrayList_sticker);
        recycler_sticker.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        recycler_sticker.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // From here on save and share check whether sticker controls are visible before
                // capturing.
                sticker_added = 1;
                sticker_inc++;
                // A fresh StickerImageView is made on every tap; iv_sticker is reassigned, so
                // earlier stickers stay on screen but are no longer reachable through this field.
                iv_sticker = new StickerImageView(getApplicationContext());
                // For example, the third sticker tapped gets id 3.
                iv_sticker.setId(sticker_inc);
                iv_sticker.setImageResource(STICKERS[position]);

                iv_sticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                // Appended as the last child of frame_layout, so it is drawn after everything
                // added earlier, including any stickers before it.
                frame_layout.addView(iv_sticker);


                // This listener is replaced each time a sticker is added; a tap on the layout
                // toggles the controls of the latest sticker only.
                frame_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The static StickerView.iv_delete serves as the indicator of whether
                        // controls are currently showing; visible means the next tap hides them.
                        if (StickerView.iv_delete.getVisibility() == View.VISIBLE) {
                            iv_sticker.setControlItemsHidden(true);
                        } else {
                            iv_sticker.setControlItemsHidden(false);
                        }
                    }
                });


            }


        }));


        //Set Filter To ImageView
        btn_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each panel button shows its own panel and hides the other three, so only one
                // tool strip is visible at a time.
                gallery_filter.setVisibility(View.VISIBLE);
                recycler_frame.setVisibility(View.GONE);
                recycler_sticker.setVisibility(View.GONE);
                text_menu.setVisibility(View.GONE);
                layout_menu.setVisibility(View.VISIBLE);

                // The filter thumbnails are built only on the first press; later presses just show
                // the gallery that already holds the results.
                if (flag) {
                    new FilterTask().execute();
                    flag = false;
                }
            }
        });

        //Show Frames In Recycleview
        btn_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the frame list; the list was filled in onCreate, so no loading is
                // needed here.
                recycler_frame.setVisibility(View.VISIBLE);
                gallery_filter.setVisibility(View.GONE);
                recycler_sticker.setVisibility(View.GONE);
                text_menu.setVisibility(View.GONE);
                layout_menu.setVisibility(View.VISIBLE);
            }
        });

        btn_stickers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the sticker list, hiding the filter, frame and text panels.
                recycler_sticker.setVisibility(View.VISIBLE);
                gallery_filter.setVisibility(View.GONE);
                recycler_frame.setVisibility(View.GONE);
                text_menu.setVisibility(View.GONE);
                layout_menu.setVisibility(View.VISIBLE);
            }
        });

        //Save Image
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All three branches capture and save the same way. Only the sticker_added == 1
                // branch with visible controls first hides the latest sticker's controls, so they
                // are not drawn into the saved image.
                if (sticker_added == 0) {
                    // This timestamp is replaced inside bitmapConvertToFile, which names the file
                    // from its own reading of the clock.
                    time = System.currentTimeMillis();
                    // The drawing cache has to be enabled and built before getDrawingCache returns
                    // a bitmap of the whole composed layout.
                    frame_layout.setDrawingCacheEnabled(true);
                    frame_layout.buildDrawingCache();
                    Bitmap b = frame_layout.getDrawingCache();
                    File saved = bitmapConvertToFile(b, "full");
                    // The cache is destroyed only after bitmapConvertToFile has compressed it,
                    // because the captured bitmap belongs to the view's cache.
                    frame_layout.destroyDrawingCache();
                    // A null result from bitmapConvertToFile means the folder or the file could
                    // not be written, and the message reports that.
                    Toast.makeText(getApplicationContext(), saved != null ? "Your Image save Sucessfully :" + getString(R.string.app_name) : "Your Image could not be saved", Toast.LENGTH_SHORT).show();

                } else if (sticker_added == 1) {
                    if (StickerView.iv_delete.getVisibility() == View.VISIBLE) {
                        // The controls are hidden before the capture, so the saved picture has no
                        // sticker handles.
                        iv_sticker.setControlItemsHidden(true);
                        time = System.currentTimeMillis();
                        frame_layout.setDrawingCacheEnabled(true);
                        frame_layout.buildDrawingCache();
                        Bitmap b = frame_layout.getDrawingCache();
                        File saved = bitmapConvertToFile(b, "full");
                        frame_layout.destroyDrawingCache();
                        Toast.makeText(getApplicationContext(), saved != null ? "Your Image save Sucessfully :" + getString(R.string.app_name) : "Your Image could not be saved", Toast.LENGTH_SHORT).show();

                    } else {
                        time = System.currentTimeMillis();
                        frame_layout.setDrawingCacheEnabled(true);
                        frame_layout.buildDrawingCache();
                        Bitmap b = frame_layout.getDrawingCache();
                        File saved = bitmapConvertToFile(b, "full");
                        frame_layout.destroyDrawingCache();
                        Toast.makeText(getApplicationContext(), saved != null ? "Your Image save Sucessfully :" + getString(R.string.app_name) : "Your Image could not be saved", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    time = System.currentTimeMillis();
                    frame_layout.setDrawingCacheEnabled(true);
                    frame_layout.buildDrawingCache();
                    Bitmap b = frame_layout.getDrawingCache();
                    File saved = bitmapConvertToFile(b, "full");
                    frame_layout.destroyDrawingCache();
                    Toast.makeText(getApplicationContext(), saved != null ? "Your Image save Sucessfully :" + getString(R.string.app_name) : "Your Image could not be saved", Toast.LENGTH_SHORT).show();

                }


            }
        });

        //Share Image
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mirrors the save logic; every branch ends in shareImage, which does its own
                // capture.
                if (sticker_added == 0) {
                    shareImage();
                } else if (sticker_added == 1) {
                    if (StickerView.iv_delete.getVisibility() == View.VISIBLE) {
                        // Controls are hidden first so the shared capture has no sticker handles
                        // drawn in it.
                        iv_sticker.setControlItemsHidden(true);
                        shareImage();
                    } else {
                        shareImage();
                    }
                } else {
                    shareImage();
                }
            }
        });

        //Set Text on FrameLayout
        btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other tools, the text panel also hides layout_menu, replacing the
                // whole strip with the text controls.
                text_menu.setVisibility(View.VISIBLE);
                recycler_frame.setVisibility(View.GONE);
                recycler_sticker.setVisibility(View.GONE);
                gallery_filter.setVisibility(View.GONE);
                layout_menu.setVisibility(View.GONE);
            }
        });

        // Lets the text label be handled by the same touch listener as the photo.
        textView.setOnTouchListener(new MultiTouchListener());

        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A single-field dialog whose positive button copies the typed text into the label
                // on the image.
                AlertDialog.Builder alert = new AlertDialog.Builder(
                        Final_Activity.this);

                alert.setTitle("Enter Your Name Here");
                final EditText input = new EditText(context);
                alert.setView(input);

                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Replaces any previous text, and makes the label visible in case it was
                        // hidden.
                        textView.setText(input.getEditableText().toString());
                        textView.setVisibility(View.VISIBLE);
                        nullText = 1;

                    }
                });

                alert.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Cancelling leaves the label and nullText unchanged.
                        dialog.cancel();
                    }
                });

                alert.create().show();
            }
        });

        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the label but leaves it visible, so a later edit reuses the same view
                // and position.
                textView.setText("");
            }
        });

        btn_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Color wheel dialog; the chosen color is applied only when the positive button is
                // pressed.
                ColorPickerDialogBuilder
                        .with(Final_Activity.this)
                        .setTitle(R.string.color_dialog_title)
                        .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                        .density(12)
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                if (allColors != null) {
                                    StringBuilder sb = null;
                                    for (Integer color : allColors) {
                                        if (color != null) {
                                            if (sb == null) {
                                                sb = new StringBuilder("Color List:");
                                            }
                                            sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                                        }
                                    }
                                }
                                // Only selectedColor is used; it becomes the label's text color.
                                textView.setTextColor(selectedColor);
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .showColorEdit(true)
                        .setColorEditTextColor(ContextCompat.getColor(Final_Activity.this, android.R.color.holo_blue_bright))
                        .build()
                        .show();
            }
        });

        btn_bakcolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ColorPickerDialogBuilder
                        .with(Final_Activity.this)
                        .setTitle(R.string.color_dialog_title)
                        .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                        .density(12)
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                if (allColors != null) {
                                    StringBuilder sb = null;
                                    for (Integer color : allColors) {
                                        if (color != null) {
                                            if (sb == null) {
                                                sb = new StringBuilder("Color List:");
                                            }
                                            sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                                        }
                                    }
                                }
                                // Same picker as the text color button, but the choice sets the
                                // label's background instead.
                                textView.setBackgroundColor(selectedColor);
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .showColorEdit(true)
                        .setColorEditTextColor(ContextCompat.getColor(Final_Activity.this, android.R.color.holo_blue_bright))
                        .build()
                        .show();
            }
        });
    }


    /**
     * Runs on FilterTask's background thread and replaces mBitmapArray with one new bitmap per
     * effect, in a fixed order; gallery position i shows entry i, so reordering this list changes
     * which filter each thumbnail applies.
     */
    private void loadBitmaps(Bitmap bmp_image) {
        // A new processor is made on every call, and all effects are computed from the same scaled
        // input.
        mImageProcessor = new ImageProcessor();
        mBitmapArray = new Bitmap[]{
                mImageProcessor.doInvert(bmp_image),
                //Grey Scale the picture
                mImageProcessor.doGreyScale(bmp_image),
                //Gamma filter.00
                mImageProcessor.doGamma(bmp_image, 0.6, 0.6, 0.6),
                //Gamma filter.01
                mImageProcessor.doGamma(bmp_image, 1.8, 1.8, 1.8),
                //Red filter
                mImageProcessor.doColorFilter(bmp_image, 1d, 0d, 0d),
                //Get a brighter picture version
                mImageProcessor.doBrightness(bmp_image, 20),
                //Green filter
                mImageProcessor.doColorFilter(bmp_image, 0d, 1d, 0d),
                //Get a brighter picture version
                mImageProcessor.doBrightness(bmp_image, 80),
                //Blue filter
                mImageProcessor.doColorFilter(bmp_image, 0d, 0d, 1d),
                //Get a brighter picture version
                mImageProcessor.doBrightness(bmp_image, 40),
                //Get sepia picture version.03
                mImageProcessor.createSepiaToningEffect(bmp_image, 150, 0.7, 0.3, 0.12),
                //Get sepia picture version.04
                mImageProcessor.createSepiaToningEffect(bmp_image, 150, 0.8, 0.2, 0),
                //Decrease color depth
                mImageProcessor.decreaseColorDepth(bmp_image, 32),
                //Decrease color depth
                mImageProcessor.decreaseColorDepth(bmp_image, 64),
                //Decrease color depth
                mImageProcessor.decreaseColorDepth(bmp_image, 128),
                mImageProcessor.createContrast(bmp_image, 100.0),
                mImageProcessor.rotate(bmp_image, 340.0f)};

    }

    /**
     * Must run only after loadBitmaps has filled mBitmapArray; onPostExecute calls it on the UI
     * thread once the background work is finished.
     */
    private void setAdapterAndListener() {
        gallery_filter.setAdapter(new ImageAdapter(this, mBitmapArray));
        gallery_filter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Shows the scaled filtered copy in place of the photo; bmp_Image_set itself is
                // left unchanged.
                Imageview_set.setImageBitmap(mBitmapArray[position]);

            }
        });
    }


    /**
     * Captures frame_layout the same way save does, writes it under the "share" name, and hands
     * the file to a share chooser.
     */
    private void shareImage() {
        time = System.currentTimeMillis();
        frame_layout.setDrawingCacheEnabled(true);
        frame_layout.buildDrawingCache();
        Bitmap b = frame_layout.getDrawingCache();
        File shared = bitmapConvertToFile(b, "share");
        frame_layout.destroyDrawingCache();
        // Without a written file there is nothing to share, so it reports the failure and stops.
        if (shared == null) {
            Toast.makeText(getApplicationContext(), "Your Image could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // Rebuilds the path from the time that bitmapConvertToFile stored, so it matches the file
        // just written; for example, time 12345 gives 12345share.jpg.
        Uri imageUri = Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(getString(R.string.app_name)), time + "share.jpg"));
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setType("image/jpeg");
        // Gives the receiving app read access to the URI in the intent.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser lets the user pick the target app each time instead of using a default.
        startActivity(Intent.createChooser(shareIntent, "send"));
    }

    /**
     * The name is derived from location. "edit" writes nothing and returns null. "blur" and
     * "profile" use fixed names, overwriting the previous file each time. "share" and every other
     * value use the current time, so names differ between calls unless they fall in the same
     * millisecond. If the folder or the image can't be written, it returns null.
     */
    public File bitmapConvertToFile(Bitmap bitmap, final String location) {
        FileOutputStream fOut = null;
        File file = null;
        // This reading of the clock overwrites the caller's time field and is the one that
        // shareImage later uses to build the name.
        time = System.currentTimeMillis();
        try {
            // For "edit" nothing is written, and file stays null.
            if (location.equals("edit")) {

            } else {

                // The output folder is a public external-storage directory named after the app
                // name string, shared by every file this method writes.
                File PhotoFile = new File(Environment
                        .getExternalStoragePublicDirectory(getString(R.string.app_name)), "");
                // mkdir creates only one level; if it fails, the FileOutputStream below throws and
                // the catch returns null.
                if (!PhotoFile.exists()) {
                    PhotoFile.mkdir();
                }
                if (location.equals("blur")) {
                    file = new File(PhotoFile, "IMG2.jpg");
                } else if (location.equals("share")) {
                    file = new File(PhotoFile, time + "share.jpg");
                } else if (location.equals("profile")) {
                    file = new File(PhotoFile, "profile.jpg");
                } else {
                    Log.d("datetume : ", "" + time);
                    // Any other location, such as "full" from the save button, wraps the time in
                    // single quotes; time 12345 gives '12345'.jpg.
                    file = new File(PhotoFile, "'" + time + "'.jpg");
                }
                fOut = new FileOutputStream(file);
                // JPEG at quality 100; a false return is turned into an exception so that the
                // catch yields null.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)) {
                    throw new IOException("The image could not be written");
                }
                // Asks the media scanner to index the new file so gallery apps can find it; the
                // callbacks do no further work.
                MediaScannerConnection.scanFile(Final_Activity.this,
                        new String[]{file.getAbsolutePath()}, null,
                        new MediaScannerConnection.MediaScannerConnectionClient() {

                            public void onMediaScannerConnected() {

                            }

                            public void onScanCompleted(String path, Uri uri) {

                                Final_Activity.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                    }
                                });
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while creating, opening or compressing ends with a null result, which
            // callers treat as a failed save.
            file = null;
        } finally {
            // The stream is flushed and closed on both success and failure; an error while closing
            // is ignored and does not change the returned file.
            if (fOut != null)
                try {
                    fOut.flush();
                    fOut.close();
                } catch (Exception e) {
                }
        }
        return file;
    }

    /**
     * The three steps run in order: onPreExecute shows the dialog on the UI thread, doInBackground
     * decodes and filters off it, and onPostExecute hands the results to the gallery back on the
     * UI thread.
     */
    class FilterTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(Final_Activity.this);
            pd.setMessage("loading");
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // Decodes a second full-size copy from the same path, separate from the bitmap already
            // on screen.
            File myFile = new File(uri.toString());
            Bitmap bitmap = BitmapFactory.decodeFile(myFile.getPath());
            // The source is scaled to the shape of the bitmap already on screen, shrunk to fit the
            // view, so the 17 filter results stay small. This needs bmp_Image_set to have decoded
            // successfully.
            float scale = Math.min(1f, Math.min((float) Imageview_set.getWidth() / bmp_Image_set.getWidth(), (float) Imageview_set.getHeight() / bmp_Image_set.getHeight()));
            // For example, a 540x720 view with a 1080x1440 image gives a scale of min(0.5, 0.5) =
            // 0.5 and a 540x720 thumbnail; a view larger than the image keeps the scale at 1.
            // extractThumbnail center-crops to that size, so a source with the same aspect ratio
            // is not cropped.
            Bitmap resized = ThumbnailUtils.extractThumbnail(bitmap, Math.round(bmp_Image_set.getWidth() * scale), Math.round(bmp_Image_set.getHeight() * scale));
            // mBitmapArray is assigned on this background thread and read only after onPostExecute
            // runs.
            loadBitmaps(resized);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Guards the dismissal in case the dialog was never created.
            if (pd != null) {
                pd.dismiss();
            }

            // The gallery adapter is attached only now, so the gallery is never bound to a null
            // array.
            setAdapterAndListener();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        new FilterTask().cancel(true);
    }

    /**
     * Must be called after setContentView. The banner and the interstitial use the same request,
     * and the interstitial is shown as soon as it finishes loading.
     */
    private void setAds() {
        MobileAds.initialize(this, getString(R.string.app_id));
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        mAdView = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Checks isLoaded again before calling show, so show is only called on an ad that
                // is ready.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
    }

}
