/*
 * Shows a settings screen whose choices (animation effect, name count, font size and style,
 * background color or gallery image, and text color mode) are stored as strings through
 * MySharedPreference and shown by radio and check images. Click handlers write a value first and
 * then call the reset methods, which read the stored values again to redraw the indicators. The
 * stored strings therefore decide what every indicator shows. List pickers, a custom color picker
 * and a gallery pick returned through onActivityResult all write to the same store. The custom
 * text color list lives in a CustomTextColor view and is serialized to a file in the app's files
 * directory when back is pressed.
 */
package com.galnotor.mynamelivewallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Vector;

public class SettingActivity extends Activity{

	private ImageView spinImageView;
	private ImageView marqueeImageView;
	private ImageView zoomInOutImageView;
	private ImageView shuffleImageView;
	private TextView  nameCountTextView;
	private TextView  fontSizeTextView;
	private TextView  fontTypeTextView;
	private ImageView backgroundColorImageView;
	private ImageView backgroundImageImageView;
	private ImageView textColorRandom;
	private ImageView textColorCustom;
	private CustomTextColor customTextColor;
	
	/**
	 * Entries of the list picker dialog now open; its row click listeners index into it when
	 * tapped, not when built.
	 */
	private String[] countArray;
	private LinearLayout colorContainer;
	
	/**
	 * Request code sent with the gallery chooser and matched in onActivityResult; both places must
	 * use this same field.
	 */
	private final int PICK_PHOTO_FROM_GALLERY = 1;
	
	/**
	 * Id of the layout that opened the list picker; it selects the array, the stored key and the
	 * label. It is read again by each row's click listener, so it must stay unchanged while that
	 * dialog is open.
	 */
	private int dialogId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		((WindowManager)getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
		init();
	}
	private DisplayMetrics displayMetrics = new DisplayMetrics();
	 
	private void init()
	{
		spinImageView = (ImageView) findViewById(R.id.spinImageView1);
		marqueeImageView = (ImageView) findViewById(R.id.marqueeImageView1);
		zoomInOutImageView = (ImageView) findViewById(R.id.zoomInOutImageView1);
		shuffleImageView = (ImageView) findViewById(R.id.shuffleAllImageView1);
		nameCountTextView = (TextView) findViewById(R.id.nameCountTextView02);
		fontSizeTextView = (TextView) findViewById(R.id.fontSizeTextView02);
		fontTypeTextView  = (TextView) findViewById(R.id.fontTypeTextView02);
		backgroundImageImageView  = (ImageView) findViewById(R.id.backgroundImageImageView1);
		backgroundColorImageView  = (ImageView) findViewById(R.id.backgroundColorImageView1);
		textColorCustom = (ImageView) findViewById(R.id.textColorCustomImageView2);
		textColorRandom = (ImageView) findViewById(R.id.textColorRandomImageView2);
		customTextColor = (CustomTextColor) findViewById(R.id.customTextColor1);
		colorContainer = (LinearLayout) findViewById(R.id.colorContainerLayout);
		// The three labels start from the stored strings. The picker dialog later writes the same
		// keys and updates these labels together.
		nameCountTextView.setText(MySharedPreference.getValue(getApplicationContext(), R.string.nameCountKey));
		fontSizeTextView.setText(MySharedPreference.getValue(getApplicationContext(), R.string.fontSizeKey));
		fontTypeTextView.setText(MySharedPreference.getValue(getApplicationContext(), R.string.fontTypeKey));
		
		
		String effect = MySharedPreference.getValue(getApplicationContext(), R.string.animation_selected_key);
		
		
		// Maps the stored effect name back to a radio index by comparing it with the same string
		// resources that effectsClicked stores. A value that matches none of the four leaves the
		// radios as the layout drew them.
		if(effect.equals(getResources().getString(R.string.spin)))
		{
			setSelected(1);
		}
		else if(effect.equals(getResources().getString(R.string.marquee)))
		{
			setSelected(2);
		}
		
		else if(effect.equals(getResources().getString(R.string.zoominout)))
		{
			setSelected(3);
		}
		else if(effect.equals(getResources().getString(R.string.shuffle)))
		{
			setSelected(4);
		}
		
		
		
		// These three calls draw the background radio pair, the check mark on the chosen color
		// swatch and the text color radio pair from stored values. They need the views found
		// above.
		resetSelector();
		
		resetBackCheck();
		resetTextSelector();
		
		
		// Starts the color row at 10% of the screen height, for example 1920 px gives 192 px,
		// until CustomTextColor reports its own height through change().
		colorContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (displayMetrics.heightPixels * 0.10)));
		
		// CustomTextColor calls back to resize its container to the height it reports, and to open
		// the color picker dialog.
		customTextColor.setOnLayoutChangeListner(new CustomTextColor.LayoutChangeListner() {
			
			@Override
			public void change(float height) {
				colorContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height)));
			}

			@Override
			public void picColor() {
				showColorPickerDialog();
			}
		});
	}///init end
	
	public void effectsClicked(View view)
	{
		// Dispatches on the id of the tapped view. The effect cases store the string resource that
		// init later compares against, and the list cases record dialogId before building the
		// dialog that reads it.
		switch (view.getId()) {
		case R.id.spinLayout:
			setSelected(1);
			MySharedPreference.setValue(getApplicationContext(), R.string.animation_selected_key, getResources().getString(R.string.spin));
			break;
			
		case R.id.marqueeLayout:
			setSelected(2);
			MySharedPreference.setValue(getApplicationContext(), R.string.animation_selected_key, getResources().getString(R.string.marquee));
			break;
			
		case R.id.zoomInOutLayout:
			setSelected(3);
			MySharedPreference.setValue(getApplicationContext(), R.string.animation_selected_key, getResources().getString(R.string.zoominout));
			break;
			
		case R.id.shuffleLayout:

			
			setSelected(4);
			MySharedPreference.setValue(getApplicationContext(), R.string.animation_selected_key, getResources().getString(R.string.shuffle));
			
			break;

		case R.id.nameCountLayout:
			
			dialogId = R.id.nameCountLayout;
			
			showNameCountOrTextPickerDialog();
			break;
			
		case R.id.fontSizelayout:
			
			dialogId = R.id.fontSizelayout;
			
			showNameCountOrTextPickerDialog();
			break;
			
		case R.id.fontTypeLayout:
			
			dialogId = R.id.fontTypeLayout;
			
			showNameCountOrTextPickerDialog();
			break;
			
		case R.id.backgroundColorLayout:
			// The string "-1" parses to the same int as Color.WHITE (0xFFFFFFFF), so
			// resetBackCheck marks the first swatch, the same result as tapping it in
			// backColorPressed.
			MySharedPreference.setValue(getApplicationContext(), R.string.backgroundColorKey, "-1");
			MySharedPreference.setValue(getApplicationContext(), R.string.is_Backround_Color, "true");
			resetSelector();
			resetBackCheck();
			break;
			
		case R.id.galleryLayout:
			// The picked image comes back in onActivityResult under PICK_PHOTO_FROM_GALLERY;
			// nothing is stored here.
			Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
			photoPickerIntent.setType("image/*");
			startActivityForResult(Intent.createChooser(photoPickerIntent , "select Image"), PICK_PHOTO_FROM_GALLERY);
			break;
			
			
		case R.id.textColorCustomLinearLayout:
			// resetTextSelector reads this flag with Boolean.parseBoolean, so only "true" selects
			// random and any other value selects custom.
			MySharedPreference.setValue(getApplicationContext(), R.string.is_Text_Color_Random, "false");
			resetTextSelector();
			break;
			
		case R.id.removeUnUsedColorImageView2:
			removeUnusedColor();
			break;
			
			
			
		case R.id.textColorRandomLayout:
			MySharedPreference.setValue(getApplicationContext(), R.string.is_Text_Color_Random, "true");
			resetTextSelector();
			break;
			
			
		default:
			break;
		}
	}
	
	/**
	 * Prunes the custom color list only when it holds more than four entries, then writes the same
	 * vector back into CustomTextColor.
	 */
	private void removeUnusedColor() 
	{
		Vector<ColorDataClass> colorDataVector = customTextColor.getColorData();
		
		Log.d("", "size "+colorDataVector.size());
		if(colorDataVector.size() > 4)
		{
			// Starts at index 3 so the first three entries are always kept, and removes entries
			// that are neither selected nor the picker. The i-- keeps the index on the element
			// that shifted into the removed slot, so neighbours are not skipped.
			for(int i = 3 ; i < colorDataVector.size(); i++)
			{
				if(!colorDataVector.get(i).isColorSelected() && !colorDataVector.get(i).isColorPicker())
				{
					colorDataVector.remove(i);
					i--;
				}
				
			}
			
			boolean isColorSelected = false;
			// When exactly four entries remain, the loop checks the first three, leaving out the
			// last one. For example, [a, b, c, d unselected, picker] becomes [a, b, c, picker]; if
			// none of a, b, c is selected, a is selected so some color stays chosen.
			if(colorDataVector.size() == 4)
			{
				for(int i = 0; i < colorDataVector.size() -1 ; i++)
				{
					if(colorDataVector.get(i).isColorSelected())
					{
						isColorSelected = true;
					}
				}
				
				if(!isColorSelected)
				{
					colorDataVector.firstElement().setColorSelected(true);
				}
				
			}
			
			// The vector was edited in place; this hands it back so CustomTextColor applies the
			// pruned list.
			customTextColor.setColorData(colorDataVector);
		}
	}
	
	/**
	 * Exactly one of the four effect radios shows as selected for indexes 1 to 4, in the order
	 * spin, marquee, zoom, shuffle. Any other index changes nothing.
	 */
	private void setSelected(int index)
	{
		if(index == 1)
		{
			spinImageView.setImageResource(R.drawable.radio_button_sellected);
			marqueeImageView.setImageResource(R.drawable.radio_button_unsellected);
			zoomInOutImageView.setImageResource(R.drawable.radio_button_unsellected);
			shuffleImageView.setImageResource(R.drawable.radio_button_unsellected);
		}
		else if (index == 2) 
		{
			spinImageView.setImageResource(R.drawable.radio_button_unsellected);
			marqueeImageView.setImageResource(R.drawable.radio_button_sellected);
			zoomInOutImageView.setImageResource(R.drawable.radio_button_unsellected);
			shuffleImageView.setImageResource(R.drawable.radio_button_unsellected);
		}
		else if(index == 3)
		{
			spinImageView.setImageResource(R.drawable.radio_button_unsellected);
			marqueeImageView.setImageResource(R.drawable.radio_button_unsellected);
			zoomInOutImageView.setImageResource(R.drawable.radio_button_sellected);
			shuffleImageView.setImageResource(R.drawable.radio_button_unsellected);
		}
		else if(index == 4)
		{
			spinImageView.setImageResource(R.drawable.radio_button_unsellected);
			marqueeImageView.setImageResource(R.drawable.radio_button_unsellected);
			zoomInOutImageView.setImageResource(R.drawable.radio_button_unsellected);
			shuffleImageView.setImageResource(R.drawable.radio_button_sellected);
		}
	}
	
	/**
	 * Builds a full-screen translucent dialog with one inflated row per entry of the array chosen
	 * by dialogId. The row equal to the stored value gets the selected radio image.
	 */
	private void showNameCountOrTextPickerDialog()
	{
		final Dialog dialog = new Dialog(SettingActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setContentView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.name_count_or_font_picker_dialog, null));
		LinearLayout containerView = (LinearLayout) dialog.findViewById(R.id.container);
		TextView headerText = (TextView) dialog.findViewById(R.id.headerTextTextView1);
		View inflatedView  = null;
		if(dialogId == R.id.nameCountLayout)
		{
			countArray = getResources().getStringArray(R.array.name_count);
		}
		else if(dialogId == R.id.fontSizelayout)
		{
			countArray = getResources().getStringArray(R.array.font_size);
			headerText.setText("FONT SIZE");
		}
		else if(dialogId == R.id.fontTypeLayout)
		{
			countArray = getResources().getStringArray(R.array.font_type);
			headerText.setText("FONT STYLE");
		}
		
		// Each row is added to the container before its views are looked up; the loop adds no
		// separators and no default selection.
		for(int i = 0 ; i < countArray.length; i ++)
		{
			inflatedView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.name_count_inflated_layout, null);
			containerView.addView(inflatedView);
			
			final ImageView pointer = (ImageView) inflatedView.findViewById(R.id.countPointerImageView1);
			
			final TextView text = (TextView) inflatedView.findViewById(R.id.countTextTextView1);
			
			text.setText(countArray[i]);
			
			if(dialogId == R.id.nameCountLayout)
			{
				if(MySharedPreference.getValue(getApplicationContext(), R.string.nameCountKey).equals(countArray[i]))
				{
					pointer.setImageResource(R.drawable.radio_button_sellected);
				}
			}
			else if(dialogId == R.id.fontSizelayout)
			{
				if(MySharedPreference.getValue(getApplicationContext(), R.string.fontSizeKey).equals(countArray[i]))
				{
					pointer.setImageResource(R.drawable.radio_button_sellected);
				}
			}
			else if (dialogId == R.id.fontTypeLayout) 
			{
				// Font style rows preview their own font, loaded from the asset named after the
				// entry plus ".ttf", so every font_type entry needs such an asset.
				text.setTypeface(Typeface.createFromAsset(getAssets(),countArray[i]+".ttf"));
				if(MySharedPreference.getValue(getApplicationContext(), R.string.fontTypeKey).equals(countArray[i]))
				{
					pointer.setImageResource(R.drawable.radio_button_sellected);
				}
			}
			
			
			
			// Copies the loop index into a final local so the click listener can capture the value
			// of this row.
			final int index = i;
			
			inflatedView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Tapping a row updates the matching label and stored key with the same entry,
					// then closes the dialog. The main screen label therefore shows the new value
					// without a reload.
					if(dialogId == R.id.nameCountLayout)
					{
						nameCountTextView.setText(countArray[index]);
						MySharedPreference.setValue(getApplicationContext(), R.string.nameCountKey, countArray[index]);
					}
					else if(dialogId == R.id.fontSizelayout)
					{
						fontSizeTextView.setText(countArray[index]);
						MySharedPreference.setValue(getApplicationContext(), R.string.fontSizeKey, countArray[index]);
					}
					else if(dialogId == R.id.fontTypeLayout)
					{
						fontTypeTextView.setText(countArray[index]);
						MySharedPreference.setValue(getApplicationContext(), R.string.fontTypeKey, countArray[index]);
					}
					dialog.dismiss();
				}
				
			});
		}
		
		dialog.show();
	}
	

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A cancelled image pick keeps this screen open; any other result that is not RESULT_OK
		// closes it.
		if(resultCode == Activity.RESULT_OK)
		{
		switch (requestCode) 
		{
		case PICK_PHOTO_FROM_GALLERY:
			// The returned intent is read only on RESULT_OK, where it carries the picked content
			// Uri.
			Uri uri = data.getData();
			// A pick without a file path changes nothing.
			String imagePath = getActualPath(uri, getApplicationContext());
			if(imagePath == null)
			{
				break;
			}
			
			// Switches the background mode to image before storing the path; resetSelector then
			// moves the radio to the image option.
			MySharedPreference.setValue(getApplicationContext(), R.string.is_Backround_Color, "false");
			MySharedPreference.setValue(getApplicationContext(), R.string.backgroundImageKey, imagePath);
			resetSelector();
			break;

		default:
			break;
		}
		}
		else if(requestCode != PICK_PHOTO_FROM_GALLERY)
		{
			finish();
		}
	}
	
	/**
	 * Clears both background radios, then selects one from the stored flag. Boolean.parseBoolean
	 * gives false for null or any text other than "true" in any case, so the image option is the
	 * default.
	 */
	private void resetSelector()
	{
		backgroundColorImageView.setImageResource(R.drawable.radio_button_unsellected);
		backgroundImageImageView.setImageResource(R.drawable.radio_button_unsellected);
		
		if(Boolean.parseBoolean(MySharedPreference.getValue(getApplicationContext(), R.string.is_Backround_Color)))
		{
			backgroundColorImageView.setImageResource(R.drawable.radio_button_sellected);
		}
		else
		{
			backgroundImageImageView.setImageResource(R.drawable.radio_button_sellected);
		}
	}
	
/**
 * Same two-step redraw as resetSelector, for the custom and random text color radios; custom is
 * the default for any value other than "true".
 */
private void resetTextSelector()
{
	textColorCustom.setImageResource(R.drawable.radio_button_unsellected);
	textColorRandom.setImageResource(R.drawable.radio_button_unsellected);
	
	if(Boolean.parseBoolean(MySharedPreference.getValue(getApplicationContext(), R.string.is_Text_Color_Random)))
	{
		textColorRandom.setImageResource(R.drawable.radio_button_sellected);
	}
	else
	{
		textColorCustom.setImageResource(R.drawable.radio_button_sellected);
	}
	
	
	
}
	
	/**
	 * Reads only the first row of the query and returns its DATA column as the file path, or null
	 * when the query gives no cursor, no row or no DATA column.
	 */
	private String getActualPath(Uri uri, Context context)
	{
		 Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
		 if(cursor == null)
		 {
			 return null;
		 }
	        boolean hasRow = cursor.moveToFirst();
	        
	        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
	        
	        String imagePath = hasRow && idx >= 0 ? cursor.getString(idx) : null; 
	        cursor.close();
	        
	        return imagePath;
		
	}
	
	
	
	
	/**
	 * Each swatch sets color mode on and stores its color as the decimal string of the packed ARGB
	 * int. For example, Color.rgb(2, 154, 229) is 0xFF029AE5 and is stored as "-16606491".
	 */
	public void backColorPressed(View view)
	{
		
		switch (view.getId()) {
		case R.id.backOne:
			// The twelve colors here must stay equal to those compared in resetBackCheck, or the
			// check mark cannot find the chosen swatch.
			MySharedPreference.setValue(getApplicationContext(), R.string.is_Backround_Color, "true");
			MySharedPreference.setValue(getApplicationContext(), R.string.backgroundColorKey,""+Color.WHITE);
			resetSelector();
			resetBackCheck();
			break;
			
		case R.id.backTwo:
			MySharedPreference.setValue(getApplicationContext(), R.string.is_Backround_Color, "true");
			MySharedPreference.setValue(getApplicationContext(), R.string.backgroundColorKey,""+Color.rgb(2, 154, 229));
			resetSelector();
			resetBackCheck();
			break;
			
		case R.id.backThree:
			MySharedPreference.setValue(getApplicationContext(), R.string.is_Backround_Color, "true");
			MySharedPreference.setValue(getApplicationContext(), R.string.backgroundColorKey,""+Color.rgb(0, 151, 136));
			resetSelector();
			resetBackCheck();
			break;
			
		case R.id.backFour:
			MySharedPreference.setValue(getApplicationContext(), R.string.is_Backround_Color, "true");
			MySharedPreference.setValue(getApplicationContext(), R.string.backgroundColorKey,""+Color.rgb(234, 30, 99));
			resetSelector();
			resetBackCheck();
			break;
			
		case R.id.backFive:
			MySharedPreference.setValue(getApplicationContext(), R.string.is_Backround_Color, "true");
			MySharedPreference.setValue(getApplicationContext(), R.string.backgroundColorKey,""+Color.rgb(244, 80, 29));
			resetSelector();
			resetBackCheck();
			break;
			
		case R.id.backSix:
			MySharedPreference.setValue(getApplicationContext(), R.string.is_Backround_Color, "true");
			MySharedPreference.setValue(getApplicationContext(), R.string.backgroundColorKey,""+Color.rgb(255, 80, 119));
			resetSelector();
			resetBackCheck();
			break;
			
		case R.id.backSeven:
			MySharedPreference.setValue(getApplicationContext(), R.string.is_Backround_Color, "true");
			MySharedPreference.setValue(getApplicationContext(), R.string.backgroundColorKey,""+Color.rgb(224, 64, 252));
			resetSelector();
			resetBackCheck();
			break;
			
		case R.id.backEight:
			MySharedPreference.setValue(getApplicationContext(), R.string.is_Backround_Color, "true");
			MySharedPreference.setValue(getApplicationContext(), R.string.backgroundColorKey,""+Color.rgb(255, 235, 60));
			resetSelector();
			resetBackCheck();
			break;
			
		case R.id.backNine:
			MySharedPreference.setValue(getApplicationContext(), R.string.is_Backround_Color, "true");
			MySharedPreference.setValue(getApplicationContext(), R.string.backgroundColorKey,""+Color.rgb(245, 190, 37));
			resetSelector();
			resetBackCheck();
			break;
			
		case R.id.backTen:
			MySharedPreference.setValue(getApplicationContext(), R.string.is_Backround_Color, "true");
			MySharedPreference.setValue(getApplicationContext(), R.string.backgroundColorKey,""+Color.rgb(121, 85, 71));
			resetSelector();
			resetBackCheck();
			break;
			
		case R.id.backEleven:
			MySharedPreference.setValue(getApplicationContext(), R.string.is_Backround_Color, "true");
			MySharedPreference.setValue(getApplicationContext(), R.string.backgroundColorKey,""+Color.rgb(91, 145, 33));
			resetSelector();
			resetBackCheck();
			break;
			
		case R.id.backTwelve:
			MySharedPreference.setValue(getApplicationContext(), R.string.is_Backround_Color, "true");
			MySharedPreference.setValue(getApplicationContext(), R.string.backgroundColorKey,""+Color.rgb(150, 111, 111));
			resetSelector();
			resetBackCheck();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Hides all twelve check marks, then shows at most one. When color mode is on, the stored
	 * color must be a decimal int string for Integer.parseInt; a value equal to none of the twelve
	 * colors leaves every mark hidden.
	 */
	private void resetBackCheck()
	{
		ImageView one = (ImageView) findViewById(R.id.backOneImageView2);
		ImageView two = (ImageView) findViewById(R.id.backTwoImageView2);
		ImageView three = (ImageView) findViewById(R.id.backThreeImageView2);
		ImageView four = (ImageView) findViewById(R.id.backFourImageView2);
		ImageView five = (ImageView) findViewById(R.id.backFiveImageView2);
		ImageView six = (ImageView) findViewById(R.id.backSixImageView2);
		ImageView seven = (ImageView) findViewById(R.id.backSevenImageView2);
		ImageView eight = (ImageView) findViewById(R.id.backEightImageView2);
		ImageView nine = (ImageView) findViewById(R.id.backNineImageView2);
		ImageView ten = (ImageView) findViewById(R.id.backTenImageView2);
		ImageView eleven = (ImageView) findViewById(R.id.backElevenImageView2);
		ImageView twelve = (ImageView) findViewById(R.id.backTwelveImageView2);
		
		one.setVisibility(View.GONE);
		two.setVisibility(View.GONE);
		three.setVisibility(View.GONE);
		four.setVisibility(View.GONE);
		five.setVisibility(View.GONE);
		six.setVisibility(View.GONE);
		seven.setVisibility(View.GONE);
		eight.setVisibility(View.GONE);
		nine.setVisibility(View.GONE);
		ten.setVisibility(View.GONE);
		eleven.setVisibility(View.GONE);
		twelve.setVisibility(View.GONE);
		// In image mode, no swatch is marked even though a color value may still be stored.
		if(Boolean.parseBoolean(MySharedPreference.getValue(getApplicationContext(), R.string.is_Backround_Color)))
		{
			if(Integer.parseInt(MySharedPreference.getValue(getApplicationContext(), R.string.backgroundColorKey))== Color.WHITE)
			{
				one.setVisibility(View.VISIBLE);
			}
			else if(Integer.parseInt(MySharedPreference.getValue(getApplicationContext(), R.string.backgroundColorKey))== Color.rgb(2, 154, 229))
			{
				two.setVisibility(View.VISIBLE);
			}
			else if(Integer.parseInt(MySharedPreference.getValue(getApplicationContext(), R.string.backgroundColorKey))== Color.rgb(0, 151, 136))
			{
				three.setVisibility(View.VISIBLE);
			}
			else if(Integer.parseInt(MySharedPreference.getValue(getApplicationContext(), R.string.backgroundColorKey))== Color.rgb(234, 30, 99))
			{
				four.setVisibility(View.VISIBLE);
			}
			else if(Integer.parseInt(MySharedPreference.getValue(getApplicationContext(), R.string.backgroundColorKey))== Color.rgb(244, 80, 29))
			{
				five.setVisibility(View.VISIBLE);
			}
			else if(Integer.parseInt(MySharedPreference.getValue(getApplicationContext(), R.string.backgroundColorKey))== Color.rgb(255, 80, 119))
			{
				six.setVisibility(View.VISIBLE);
			}
			else if(Integer.parseInt(MySharedPreference.getValue(getApplicationContext(), R.string.backgroundColorKey))== Color.rgb(224, 64, 252))
			{
				seven.setVisibility(View.VISIBLE);
			}
			else if(Integer.parseInt(MySharedPreference.getValue(getApplicationContext(), R.string.backgroundColorKey))== Color.rgb(255, 235, 60))
			{
				eight.setVisibility(View.VISIBLE);
			}
			else if(Integer.parseInt(MySharedPreference.getValue(getApplicationContext(), R.string.backgroundColorKey))== Color.rgb(245, 190, 37))
			{
				nine.setVisibility(View.VISIBLE);
			}
			else if(Integer.parseInt(MySharedPreference.getValue(getApplicationContext(), R.string.backgroundColorKey))== Color.rgb(121, 85, 71))
			{
				ten.setVisibility(View.VISIBLE);
			}
			else if(Integer.parseInt(MySharedPreference.getValue(getApplicationContext(), R.string.backgroundColorKey))== Color.rgb(91, 145, 33))
			{
				eleven.setVisibility(View.VISIBLE);
			}
			else if(Integer.parseInt(MySharedPreference.getValue(getApplicationContext(), R.string.backgroundColorKey))== Color.rgb(150, 111, 111))
			{
				twelve.setVisibility(View.VISIBLE);
			}
		}
		
	}
	
	/**
	 * Opens the color picker full screen. A reported color of 0 is ignored and keeps the dialog
	 * open; any other color is added to CustomTextColor and the dialog closes.
	 */
	private void showColorPickerDialog()
	{
		
		final Dialog dialog = new Dialog(SettingActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		View colorPickerView = LayoutInflater.from(SettingActivity.this).inflate(R.layout.color_picker, null);
		
		ColorView colorView = (ColorView) colorPickerView.findViewById(R.id.colorPickerView1);
		
		colorView.setColorSelected(new ColorView.ColorSelected() {
			
			@Override
			public void selectedColor(int color) {
				if(color != 0){
				customTextColor.setNewColor(color);
				dialog.dismiss();
				}
			}
		});
		
		dialog.setContentView(colorPickerView);
		dialog.show();
		
		
		
		
	}
	
	/**
	 * Saves before calling super, because the default back handling finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		saveIntoFile();
		super.onBackPressed();
	}
	
	/**
	 * Writes the current custom color vector with Java serialization to a fixed file name in the
	 * app's files directory. Opening the stream replaces any earlier file, so each save keeps only
	 * the latest list.
	 */
	private void saveIntoFile() {
			try
			{
			FileOutputStream fileOutputStream = null;
			ObjectOutputStream objectOutputStream = null;
		 	  	    	  fileOutputStream = new FileOutputStream(this.getFilesDir().getAbsolutePath() + File.separator+ "MyNameWallepaperColor");
		 	  	    	  
		 	  	    	 objectOutputStream = new ObjectOutputStream(fileOutputStream);  
		 	  	    	
		 	  	    	 // The Vector and its ColorDataClass elements must be Serializable,
		 	  	    	 // otherwise writeObject throws NotSerializableException, an IOException
		 	  	    	 // that is caught below.
		 	  	    	 objectOutputStream.writeObject(customTextColor.getColorData());
		 	  	    	 
		  	    	objectOutputStream
						.flush();
				objectOutputStream
						.close();
		  	    	 
			}catch (FileNotFoundException e) {
				// A failed write only prints the stack trace; back navigation still goes on
				// without the list being saved.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
	}
	
	
	
}
