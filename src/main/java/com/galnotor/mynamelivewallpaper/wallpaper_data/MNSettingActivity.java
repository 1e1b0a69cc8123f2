/*
 * Shows and edits the live wallpaper's settings: it reads each value from the shared preferences
 * returned by MNPreferenceUtil and writes changes back with apply(). onCreate fills the views from
 * saved values through init, after which the public click handlers (effectsClicked,
 * backColorPressed) and two image spinners change the animation, name count, font size, font style
 * and background. Background state is split between "bg_type" and per-type keys ("color_bg",
 * "given_image", "given_pattern", "gallery_pick"). After each write, resetSelector and
 * resetBackCheck redraw the radio and check marks from those keys, so every write has to come
 * before the redraw. Text colours live in the CustomTextColor view and reach the preferences only
 * through saveIntoFile.
 */
package com.galnotor.mynamelivewallpaper.wallpaper_data;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.galnotor.mynamelivewallpaper.ColorDataClass;
import com.galnotor.mynamelivewallpaper.ColorView;
import com.galnotor.mynamelivewallpaper.CustomTextColor;
import com.galnotor.mynamelivewallpaper.R;
import com.galnotor.mynamelivewallpaper.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * Activity used to change Wallpaper options.
 */
public class MNSettingActivity extends Activity {

    /**
     * Request code passed to startActivityForResult in startGallery and matched in
     * onActivityResult to recognise the returning image pick.
     */
    private final int PICK_PHOTO_FROM_GALLERY = 1;
    private final int PICK_PHOTO_FROM_GALLERY_KITKAT = 2;

    /**
     * Radio-mark images that show either radio_button_sellected or radio_button_unsellected; the
     * four animation marks are set by setSelected and the four background marks by resetSelector.
     */
    private ImageView spinImageView, marqueeImageView, zoomInOutImageView, shuffleImageView,
            backgroundImageGalleryView, backgroundColorImageView, backgroundImageTextureView, backgroundImageAppImageView;
    private CustomTextColor customTextColor;
    private TextView nameCountTextView, fontSizeTextView, fontTypeTextView;
    private LinearLayout colorContainer;
    private Spinner spinnerAppImage, spinnerTextureImage;

    /**
     * Reassigned in onCreate before it is filled from the default display, so this initial
     * instance is only a placeholder until then.
     */
    private DisplayMetrics displayMetrics = new DisplayMetrics();

    /**
     * Id of the row that opened the picker dialog. It is read both while the rows are built and
     * inside each row's click listener, so it must be set before showNameCountOrTextPickerDialog
     * runs.
     */
    private int dialogId;
    /**
     * Entries of the picker dialog that is open now; the row click listeners index into it with
     * the row tag.
     */
    private String[] countArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // Takes the resources' metrics object and then overwrites its fields with the default
        // display's metrics.
        displayMetrics = getResources().getDisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(displayMetrics);

        // init looks views up with findViewById, so it has to run after setContentView.
        init();
    }

    private void init() {
        spinImageView = (ImageView) findViewById(R.id.spinImageView1);
        marqueeImageView = (ImageView) findViewById(R.id.marqueeImageView1);
        zoomInOutImageView = (ImageView) findViewById(R.id.zoomInOutImageView1);
        shuffleImageView = (ImageView) findViewById(R.id.shuffleAllImageView1);
        nameCountTextView = (TextView) findViewById(R.id.nameCountTextView02);
        fontSizeTextView = (TextView) findViewById(R.id.fontSizeTextView02);
        fontTypeTextView = (TextView) findViewById(R.id.fontTypeTextView02);
        backgroundImageGalleryView = (ImageView) findViewById(R.id.backgroundImageImageView1);
        backgroundColorImageView = (ImageView) findViewById(R.id.backgroundColorImageView1);
        backgroundImageTextureView = (ImageView) findViewById(R.id.backgroundImageTextureView);
        backgroundImageAppImageView = (ImageView) findViewById(R.id.backgroundImageImageViewSelector);
        customTextColor = (CustomTextColor) findViewById(R.id.customTextColor1);
        colorContainer = (LinearLayout) findViewById(R.id.colorContainerLayout);

        // One preferences instance, captured by both spinner listeners below.
        final SharedPreferences preferences = MNPreferenceUtil.getMnSharedPreference(getApplicationContext());
        // Concatenating with "" turns the stored int into display text; the constant is used when
        // nothing has been stored yet.
        String nameCount = "" + preferences.getInt("name_count", MNConstants.DEFAULT_NAME_COUNT);
        nameCountTextView.setText(nameCount);
        String fontSize = "" + preferences.getInt("text_size", MNConstants.DEFAULT_FONT_SIZE);
        fontSizeTextView.setText(fontSize);

        // "font_name" holds an index into the font_type array, not a name. For example, a stored 2
        // shows the third entry, and the picker dialog uses the same index.
        int fontIndex = preferences.getInt("font_name", 0);
        fontTypeTextView.setText(getResources().getStringArray(R.array.font_type)[fontIndex]);
        setSelected(preferences.getInt("animation_key", MNConstants.ANIMATION_SHUFFLE));

        // Thumbnail sizes for the app-image spinner, converted from dp to pixels by Utils.dpToPx:
        // 108 dp wide by 192 dp high.
        int appImageHeight =  Utils.dpToPx(this, 192), appImageWidth = Utils.dpToPx(this, 108);
        spinnerAppImage = (Spinner) findViewById(R.id.backgroundImagePreviewSpinner);
        SimpleImageArrayAdapter spinnerArrayAdapter = new SimpleImageArrayAdapter(this, Utils.BG_IMAGES, appImageWidth, appImageHeight);
        spinnerAppImage.setAdapter(spinnerArrayAdapter);
        // Item 0 is selected before the listener is attached, so this initial selection is not
        // handled as a choice; resetSelector later moves the spinner to the stored index.
        spinnerAppImage.setSelection(0, false);
        spinnerAppImage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Only a position inside Utils.BG_IMAGES is written, which keeps "given_image" a
                // valid index into that array.
                if(position >= 0 && position < Utils.BG_IMAGES.length) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("bg_type", MNConstants.BG_TYPE_APP_IMAGE);
                    editor.putInt("given_image", position);
                    editor.apply();

                    // Redraws the background marks so the app-image row shows as chosen.
                    resetSelector(preferences);
                }
                Log.d("SettingAct", "onItemSelected: App Image Selected -- " + position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });

        // Texture thumbnails are square, 150 dp on each side.
        int textureImageDimension = Utils.dpToPx(this, 150);
        spinnerTextureImage = (Spinner) findViewById(R.id.backgroundTexturePreviewSpinner);
        SimpleImageArrayAdapter textureArrayAdapter = new SimpleImageArrayAdapter(this, Utils.BG_PATTERNS, textureImageDimension, textureImageDimension);
        spinnerTextureImage.setAdapter(textureArrayAdapter);
        spinnerTextureImage.setSelection(0, false);
        spinnerTextureImage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Same bounds rule as the app-image spinner, applied to Utils.BG_PATTERNS and
                // "given_pattern".
                if(position >= 0 && position < Utils.BG_PATTERNS.length) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("bg_type", MNConstants.BG_TYPE_PATTERN);
                    editor.putInt("given_pattern", position);
                    editor.apply();

                    resetSelector(preferences);
                }
                Log.d("SettingAct", "onItemSelected: Texture Selected -- " + position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });

        // Must run after both spinners have adapters, because resetSelector calls setSelection on
        // them.
        resetSelector(preferences);
        // Shows the check mark on the stored colour swatch, but only while the background type is
        // a colour.
        resetBackCheck(preferences);

        // CustomTextColor reports its height, and the colour container is resized to match. The
        // float is truncated to pixels, so 240.7 becomes 240. A colour-picker request from the
        // view opens the picker dialog.
        customTextColor.setOnLayoutChangeListner(new CustomTextColor.LayoutChangeListner() {
            @Override
            public void change(float height) {
                colorContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) height));
            }

            @Override
            public void picColor() {
                showColorPickerDialog();
            }
        });

        // One second after init, the colour view is asked to lay out and redraw again.
        customTextColor.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        customTextColor.forceLayout();
                        customTextColor.postInvalidate();
                    }
                });
            }
        }, 1000);
    }

    /**
     * Dispatches on the clicked view's id. The four animation rows update their marks at once and
     * then save "animation_key". The count, size and font rows open the shared picker dialog, and
     * the background rows write the type and then redraw. An id not listed here changes nothing,
     * because its editor is never applied.
     */
    public void effectsClicked(View view) {
        SharedPreferences preferences = MNPreferenceUtil.getMnSharedPreference(getApplicationContext());

        SharedPreferences.Editor editor = preferences.edit();

        switch(view.getId()) {
            case R.id.shuffleLayout:
                // The mark is updated on screen first, and the same constant is then stored so the
                // next init shows it again.
                setSelected(MNConstants.ANIMATION_SHUFFLE);
                editor.putInt("animation_key", MNConstants.ANIMATION_SHUFFLE);
                editor.apply();
                break;
            case R.id.spinLayout:
                setSelected(MNConstants.ANIMATION_SPIN);
                editor.putInt("animation_key", MNConstants.ANIMATION_SPIN);
                editor.apply();
                break;
            case R.id.marqueeLayout:
                setSelected(MNConstants.ANIMATION_MARQUEE);
                editor.putInt("animation_key", MNConstants.ANIMATION_MARQUEE);
                editor.apply();
                break;
            case R.id.zoomInOutLayout:
                setSelected(MNConstants.ANIMATION_ZOOM);
                editor.putInt("animation_key", MNConstants.ANIMATION_ZOOM);
                editor.apply();
                break;
            case R.id.nameCountLayout:
                // dialogId is set before the dialog is built, since the dialog decides from it
                // which array and key to use.
                dialogId = R.id.nameCountLayout;
                showNameCountOrTextPickerDialog(preferences);
                break;
            case R.id.fontSizelayout:
                dialogId = R.id.fontSizelayout;
                showNameCountOrTextPickerDialog(preferences);
                break;
            case R.id.fontTypeLayout:
                dialogId = R.id.fontTypeLayout;
                showNameCountOrTextPickerDialog(preferences);
                break;
            case R.id.galleryLayout:
                // Nothing is stored here; the background type changes only after a picked image
                // has been copied in onActivityResult.
                startGallery();
                break;
            case R.id.backgroundColorLayout:
                // Choosing the colour row always resets the colour to white, so resetBackCheck
                // then marks the first swatch.
                editor.putInt("bg_type", MNConstants.BG_TYPE_COLOR);
                editor.putInt("color_bg", Color.WHITE);
                editor.apply();
                resetSelector(preferences);
                resetBackCheck(preferences);
                break;
            case R.id.backgroundImageLayout:
                editor.putInt("bg_type", MNConstants.BG_TYPE_APP_IMAGE);
                // Uses the spinner's current item, so the stored index matches the thumbnail on
                // screen.
                editor.putInt("given_image", spinnerAppImage.getSelectedItemPosition());
                editor.apply();
                resetSelector(preferences);
                resetBackCheck(preferences);
                break;
            case R.id.backgroundImageTextureLayout:
                editor.putInt("bg_type", MNConstants.BG_TYPE_PATTERN);
                // Same as the app-image row, using the texture spinner's current item for
                // "given_pattern".
                editor.putInt("given_pattern", spinnerTextureImage.getSelectedItemPosition());
                editor.apply();
                resetSelector(preferences);
                resetBackCheck(preferences);
                break;
            case R.id.removeUnUsedColorImageView2:
                // Only the colour view's list changes here; the preferences are not written until
                // saveIntoFile.
                removeUnusedColor();
                break;
        }
    }

    private void startGallery() {
        // Asks any app that returns content of an image MIME type. If no activity resolves the
        // intent, nothing starts and no result comes back.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, PICK_PHOTO_FROM_GALLERY);
        }
    }

    /**
     * Rebuilds the colour list in the same order, keeping only basic colours and the picker entry,
     * and hands it back to the view. For example, the list [basic, user, picker] becomes [basic,
     * picker].
     */
    private void removeUnusedColor() {
        Vector<ColorDataClass> colorDataClasses = customTextColor.getColorData();
        Vector<ColorDataClass> finalList = new Vector<>();
        for (ColorDataClass colorData : colorDataClasses) {
            if(colorData.isBasicColor() || colorData.isColorPicker()) {
                finalList.add(colorData);
            }
        }
        customTextColor.setColorData(finalList);
        Log.d("", "size "+colorDataClasses.size());
    }

    /**
     * Marks exactly one of the four animation options for a known constant. Any other value leaves
     * the current marks unchanged.
     */
    private void setSelected(int n) {
        switch (n) {
            case MNConstants.ANIMATION_SHUFFLE:
                spinImageView.setImageResource(R.drawable.radio_button_unsellected);
                marqueeImageView.setImageResource(R.drawable.radio_button_unsellected);
                zoomInOutImageView.setImageResource(R.drawable.radio_button_unsellected);
                shuffleImageView.setImageResource(R.drawable.radio_button_sellected);
                break;
            case MNConstants.ANIMATION_SPIN:
                spinImageView.setImageResource(R.drawable.radio_button_sellected);
                marqueeImageView.setImageResource(R.drawable.radio_button_unsellected);
                zoomInOutImageView.setImageResource(R.drawable.radio_button_unsellected);
                shuffleImageView.setImageResource(R.drawable.radio_button_unsellected);
                break;
            case MNConstants.ANIMATION_MARQUEE:
                spinImageView.setImageResource(R.drawable.radio_button_unsellected);
                marqueeImageView.setImageResource(R.drawable.radio_button_sellected);
                zoomInOutImageView.setImageResource(R.drawable.radio_button_unsellected);
                shuffleImageView.setImageResource(R.drawable.radio_button_unsellected);
                break;
            case MNConstants.ANIMATION_ZOOM:
                spinImageView.setImageResource(R.drawable.radio_button_unsellected);
                marqueeImageView.setImageResource(R.drawable.radio_button_unsellected);
                zoomInOutImageView.setImageResource(R.drawable.radio_button_sellected);
                shuffleImageView.setImageResource(R.drawable.radio_button_unsellected);
                break;
        }
    }

    /**
     * Builds a full-screen translucent dialog with one row per entry of the array chosen by
     * dialogId, and marks the row matching the stored value. Tapping a row stores the choice,
     * updates the label on the settings screen and closes the dialog.
     */
    private void showNameCountOrTextPickerDialog(final SharedPreferences sharedPreferences) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.name_count_or_font_picker_dialog, null);
        dialog.setContentView(view);

        LinearLayout container = (LinearLayout) dialog.findViewById(R.id.container);
        TextView header = (TextView) dialog.findViewById(R.id.headerTextTextView1);

        // For name count and font size this holds the stored number itself; for font style it
        // holds an array index, which is why the row checks below differ.
        int selectedCount = 0;
        if (dialogId == R.id.nameCountLayout) {
            countArray = getResources().getStringArray(R.array.name_count);
            selectedCount = sharedPreferences.getInt("name_count", MNConstants.DEFAULT_NAME_COUNT);
        } else if (dialogId == R.id.fontSizelayout) {
            countArray = getResources().getStringArray(R.array.font_size);
            // The header text is set only for size and style; the name-count dialog keeps the
            // header text from the layout.
            header.setText("FONT SIZE");
            selectedCount = sharedPreferences.getInt("text_size", MNConstants.DEFAULT_FONT_SIZE);
        } else if (dialogId == R.id.fontTypeLayout) {
            countArray = getResources().getStringArray(R.array.font_type);
            header.setText("FONT STYLE");
            selectedCount = sharedPreferences.getInt("font_name", 0);
        }

        for (int i = 0; i < countArray.length; i++) {
            // Each row is inflated and added in array order, so row i shows countArray[i].
            View rowView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.name_count_inflated_layout, null);
            container.addView(rowView);
            ImageView pointer = (ImageView) rowView.findViewById(R.id.countPointerImageView1);
            TextView textView = (TextView) rowView.findViewById(R.id.countTextTextView1);
            textView.setText(countArray[i]);
            if (dialogId == R.id.nameCountLayout) {
                // Compares the stored number with the entry's numeric value. For example, a stored
                // 5 marks the row whose text is "5". Entries of these two arrays must parse as
                // integers, or Integer.valueOf throws.
                if (selectedCount == Integer.valueOf(countArray[i])) {
                    pointer.setImageResource(R.drawable.radio_button_sellected);
                }
            } else if (dialogId == R.id.fontSizelayout) {
                if (selectedCount == Integer.valueOf(countArray[i])) {
                    pointer.setImageResource(R.drawable.radio_button_sellected);
                }
            } else if (dialogId == R.id.fontTypeLayout) {
                // Each entry is also an asset file name: an entry X loads X.ttf from assets, so
                // every entry needs a matching font file there.
                Typeface myTypeface = Typeface.createFromAsset(getAssets(), countArray[i] + ".ttf");
                textView.setTypeface(myTypeface);
                if (selectedCount == i) {
                    pointer.setImageResource(R.drawable.radio_button_sellected);
                }
            }

            // The row index is kept in the tag so the shared listener can tell which row was
            // tapped.
            rowView.setTag(i);
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Reads back the index set as the tag above.
                    Integer position = (Integer) (view.getTag());
                    if (dialogId == R.id.nameCountLayout) {
                        nameCountTextView.setText(countArray[position]);
                        // The label and the stored number come from the same entry, so the screen
                        // and the preferences agree.
                        editor.putInt("name_count", Integer.parseInt(countArray[position]));
                    } else if (dialogId == R.id.fontSizelayout) {
                        fontSizeTextView.setText(countArray[position]);
                        editor.putInt("text_size", Integer.parseInt(countArray[position]));
                    } else if (dialogId == R.id.fontTypeLayout) {
                        fontTypeTextView.setText(countArray[position]);
                        // Stores the index rather than the text, matching how init reads
                        // "font_name".
                        editor.putInt("font_name", position);
                    }
                    editor.apply();
                    // The choice is applied before the dialog closes.
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Anything but RESULT_OK skips the copy and falls through to the else branch below.
        if (resultCode == RESULT_OK) {
            if (requestCode == PICK_PHOTO_FROM_GALLERY) {
                Uri uri = intent.getData();
                if (uri != null) {
                    // Both streams are declared outside the try so the catch block can try to
                    // close them.
                    InputStream inputStream = null;OutputStream outputStream = null;
                    try {
                        // A fixed file name under getFilesDir(), so each new pick overwrites the
                        // previous copy.
                        File internalImageFile = new File(getFilesDir(), "selected_image");
                        inputStream = getContentResolver().openInputStream(uri);
                        outputStream = new FileOutputStream(internalImageFile);
                        // Copies in 1024-byte chunks until read returns -1 at the end of the
                        // stream. For example, a 2500-byte image is written as 1024, 1024 and 452
                        // bytes.
                        byte[] buffer = new byte[1024];
                        int length = 0;
                        while ((length = inputStream.read(buffer)) > 0) {
                            outputStream.write(buffer, 0, length);
                        }
                        outputStream.close();
                        inputStream.close();
                        Log.d("MN_WALL", "onActivityResult: Image successfully saved in memory for drawing as bg");
                    } catch (Exception e) {
                        Log.e("MN_WALL", "doInBackground: Exception while saving image in memory   - " + e);
                        try {
                            outputStream.close();
                            inputStream.close();
                        } catch (Exception exp) {
                            Log.e("MN_WALL", "onActivityResult Exception while closing streams after handling the exception  : " + e);
                        }
                        // A failed copy leaves the background settings as they were.
                        return;
                    }

                    // Runs the preference update and the redraw on the UI thread, since
                    // resetSelector changes views.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SharedPreferences sharedPreferences = MNPreferenceUtil.getMnSharedPreference(getApplicationContext());
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // The type is switched only after the copy succeeded, so a failed copy
                            // never points the wallpaper at a missing or partial file.
                            editor.putInt("bg_type", MNConstants.BG_TYPE_GALLERY);
                            // A count that changes on every pick, so a running wallpaper loads the
                            // new image.
                            editor.putInt("gallery_pick", sharedPreferences.getInt("gallery_pick", 0) + 1);
                            editor.apply();
                            Log.d("MN_WALL", "run: Updating the gallery image data in ");
                            // Marks the gallery row as the chosen background.
                            resetSelector(sharedPreferences);
                        }
                    });
                }
            }
        } else if (requestCode != PICK_PHOTO_FROM_GALLERY) {
            // A result that is not OK closes the activity, unless it came from the gallery pick; a
            // cancelled gallery pick leaves the screen open.
            finish();
        }
    }

    /**
     * Clears all four background marks and then sets the one matching "bg_type", which defaults to
     * the app-image type when unset. For the pattern and app-image types it also moves the
     * matching spinner to the stored index, and that spinner's listener then writes the same type
     * and index back. An unknown type leaves every mark cleared.
     */
    private void resetSelector(final SharedPreferences sharedPreferences) {
        backgroundColorImageView.setImageResource(R.drawable.radio_button_unsellected);
        backgroundImageGalleryView.setImageResource(R.drawable.radio_button_unsellected);
        backgroundImageTextureView.setImageResource(R.drawable.radio_button_unsellected);
        backgroundImageAppImageView.setImageResource(R.drawable.radio_button_unsellected);
        int selectedBackgroundOption = sharedPreferences.getInt("bg_type", MNConstants.BG_TYPE_APP_IMAGE);

        Log.d("MyNameLiveWall", "Bg Type : " + selectedBackgroundOption);

        switch (selectedBackgroundOption) {
            case MNConstants.BG_TYPE_COLOR:
                backgroundColorImageView.setImageResource(R.drawable.radio_button_sellected);
                break;
            case MNConstants.BG_TYPE_GALLERY:
                backgroundImageGalleryView.setImageResource(R.drawable.radio_button_sellected);
                break;
            case MNConstants.BG_TYPE_PATTERN:
                backgroundImageTextureView.setImageResource(R.drawable.radio_button_sellected);
                int givenBgPatternIndex = sharedPreferences.getInt("given_pattern", 0);
                spinnerTextureImage.setSelection(givenBgPatternIndex);
                break;
            case MNConstants.BG_TYPE_APP_IMAGE:
                backgroundImageAppImageView.setImageResource(R.drawable.radio_button_sellected);
                int givenBgImageIndex = sharedPreferences.getInt("given_image", 0);
                spinnerAppImage.setSelection(givenBgImageIndex);
                break;
        }
    }

    /**
     * Queries the content resolver for the URI, moves to the first row and returns the MediaStore
     * DATA column of that row.
     */
    private String getActualPath(Uri uri, Context context) {
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        String picturePath = cursor.getString(columnIndex);
        return picturePath;
    }

    /**
     * Stores the colour background type and the colour tied to the tapped swatch id, then redraws
     * both sets of marks. An id not listed here still switches the type to colour but leaves
     * "color_bg" unchanged.
     */
    public void backColorPressed(View view) {
        SharedPreferences sharedPreferences = MNPreferenceUtil.getMnSharedPreference(getApplicationContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("bg_type", MNConstants.BG_TYPE_COLOR);

        switch (view.getId()) {
            case R.id.backEight:
                // Each colour value in this switch must equal the one resetBackCheck compares
                // against, or the tapped swatch will not show its check mark.
                editor.putInt("color_bg", Color.rgb(255, 235, 60));
                break;
            case R.id.backEleven:
                editor.putInt("color_bg", Color.rgb(91, 145, 33));
                break;
            case R.id.backFive:
                editor.putInt("color_bg", Color.rgb(244, 80, 29));
                break;
            case R.id.backFour:
                editor.putInt("color_bg", Color.rgb(234, 30, 99));
                break;
            case R.id.backNine:
                editor.putInt("color_bg", Color.rgb(245, 190, 37));
                break;
            case R.id.backOne:
                editor.putInt("color_bg", Color.WHITE);
                break;
            case R.id.backSeven:
                editor.putInt("color_bg", Color.rgb(224, 64, 252));
                break;
            case R.id.backSix:
                editor.putInt("color_bg", Color.rgb(255, 80, 119));
                break;
            case R.id.backTen:
                editor.putInt("color_bg", Color.rgb(121, 85, 71));
                break;
            case R.id.backThree:
                editor.putInt("color_bg", Color.rgb(0, 151, 136));
                break;
            case R.id.backTwelve:
                editor.putInt("color_bg", Color.rgb(150, 111, 111));
                break;
            case R.id.backTwo:
                editor.putInt("color_bg", Color.rgb(2, 154, 229));
                break;
        }
        editor.apply();
        resetSelector(sharedPreferences);
        resetBackCheck(sharedPreferences);
    }

    /**
     * Hides all twelve swatch check marks and then shows the one whose colour equals "color_bg",
     * but only while the background type is colour. A stored colour that matches none of the
     * twelve leaves every mark hidden. The views are looked up again on each call.
     */
    private void resetBackCheck(SharedPreferences sharedPreferences) {
        ImageView backOneImageView2 = (ImageView) this.findViewById(R.id.backOneImageView2);
        ImageView backTwoImageView2 = (ImageView) this.findViewById(R.id.backTwoImageView2);
        ImageView backThreeImageView2 = (ImageView) this.findViewById(R.id.backThreeImageView2);
        ImageView backFourImageView2 = (ImageView) this.findViewById(R.id.backFourImageView2);
        ImageView backFiveImageView2 = (ImageView) this.findViewById(R.id.backFiveImageView2);
        ImageView backSixImageView2 = (ImageView) this.findViewById(R.id.backSixImageView2);
        ImageView backSevenImageView2 = (ImageView) this.findViewById(R.id.backSevenImageView2);
        ImageView backEightImageView2 = (ImageView) this.findViewById(R.id.backEightImageView2);
        ImageView backNineImageView2 = (ImageView) this.findViewById(R.id.backNineImageView2);
        ImageView backTenImageView2 = (ImageView) this.findViewById(R.id.backTenImageView2);
        ImageView backElevenImageView2 = (ImageView) this.findViewById(R.id.backElevenImageView2);
        ImageView backTwelveImageView2 = (ImageView) this.findViewById(R.id.backTwelveImageView2);

        backOneImageView2.setVisibility(View.GONE);
        backTwoImageView2.setVisibility(View.GONE);
        backThreeImageView2.setVisibility(View.GONE);
        backFourImageView2.setVisibility(View.GONE);
        backFiveImageView2.setVisibility(View.GONE);
        backSixImageView2.setVisibility(View.GONE);
        backSevenImageView2.setVisibility(View.GONE);
        backEightImageView2.setVisibility(View.GONE);
        backNineImageView2.setVisibility(View.GONE);
        backTenImageView2.setVisibility(View.GONE);
        backElevenImageView2.setVisibility(View.GONE);
        backTwelveImageView2.setVisibility(View.GONE);
        // The default of the app-image type means a fresh install shows no swatch check.
        if (sharedPreferences.getInt("bg_type", MNConstants.BG_TYPE_APP_IMAGE) == MNConstants.BG_TYPE_COLOR) {
            // Defaults to white, which shows the first swatch's check when no colour is stored.
            int backCheck = sharedPreferences.getInt("color_bg", Color.WHITE);
            if (backCheck == Color.WHITE) {
                backOneImageView2.setVisibility(View.VISIBLE);
            } else if (backCheck == Color.rgb(2, 154, 229)) {
                backTwoImageView2.setVisibility(View.VISIBLE);
            } else if (backCheck == Color.rgb(0, 151, 136)) {
                backThreeImageView2.setVisibility(View.VISIBLE);
            } else if (backCheck == Color.rgb(234, 30, 99)) {
                backFourImageView2.setVisibility(View.VISIBLE);
            } else if (backCheck == Color.rgb(244, 80, 29)) {
                backFiveImageView2.setVisibility(View.VISIBLE);
            } else if (backCheck == Color.rgb(255, 80, 119)) {
                backSixImageView2.setVisibility(View.VISIBLE);
            } else if (backCheck == Color.rgb(224, 64, 252)) {
                backSevenImageView2.setVisibility(View.VISIBLE);
            } else if (backCheck == Color.rgb(255, 235, 60)) {
                backEightImageView2.setVisibility(View.VISIBLE);
            } else if (backCheck == Color.rgb(245, 190, 37)) {
                backNineImageView2.setVisibility(View.VISIBLE);
            } else if (backCheck == Color.rgb(121, 85, 71)) {
                backTenImageView2.setVisibility(View.VISIBLE);
            } else if (backCheck == Color.rgb(91, 145, 33)) {
                backElevenImageView2.setVisibility(View.VISIBLE);
            } else if (backCheck == Color.rgb(150, 111, 111)) {
                backTwelveImageView2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Opens the colour picker in a full-screen translucent dialog. A non-zero colour is added to
     * the text colour view and closes the dialog, while a colour value of 0 is ignored and the
     * dialog stays open.
     */
    private void showColorPickerDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        View view = LayoutInflater.from(this).inflate(R.layout.color_picker, null);
        ColorView colorView = (ColorView) view.findViewById(R.id.colorPickerView1);
        colorView.setColorSelected(new ColorView.ColorSelected() {

            @Override
            public void selectedColor(int colorPix) {
                if (colorPix != 0) {
                    customTextColor.setNewColor(colorPix);
                    dialog.dismiss();
                }
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Colour choices are saved only when leaving through the back button. Leaving any other
        // way, such as pressing Home, does not save them.
        saveIntoFile();
        super.onBackPressed();
    }

    /**
     * Walks the colour view's list and builds two sets of colour ints written as decimal strings:
     * the selected colours, and every colour that is not basic. For example, white is stored as
     * "-1". A selected user colour lands in both sets, and duplicates collapse. Both sets replace
     * the previously stored ones.
     */
    private void saveIntoFile() {
        Vector<ColorDataClass> list = customTextColor.getColorData();
        Set<String> selectedColorSet = new HashSet<String>();
        Set<String> userColorSet = new HashSet<String>();
        for (ColorDataClass colorData : list) {
            if (colorData.isColorSelected()) {
                selectedColorSet.add(colorData.getColor() + "");
            }
            if(!colorData.isBasicColor()) {
                userColorSet.add(colorData.getColor()+"");
            }
        }

        SharedPreferences sharedPreferences = MNPreferenceUtil.getMnSharedPreference(getApplicationContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet("text_color", selectedColorSet);
        editor.putStringSet("user_color_bg", userColorSet);
        editor.apply();
    }
}
