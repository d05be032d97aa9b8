/*
 * Hosts an editor screen in which the user places bitmap stickers and styled text over a selected
 * image, then flattens the result into a JPEG file. onCreate loads the image chosen by the
 * "position" extra into the background view, and the two bottom buttons open a sticker picker
 * dialog and a text styling dialog. Each sticker is added to stickerFrame as a full-size
 * StickerView, and currentSticker tracks the one in edit mode. The text dialog stores its views in
 * activity fields that the styling helpers and the many listener objects read back. On Done,
 * SaveImageTask crops mainFrame to its visible content, writes it to disk and returns the path as
 * the activity result.
 */
package com.renvomex.moviemaker.activy_movi;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.listeners.ClosePanelClickListener;
import app.listeners.TextSizeSeekListener;
import app.listeners.ShadowOffsetSeekListener;
import app.listeners.TextDialogKeyListener;
import app.listeners.HideKeyboardRunnable;
import app.listeners.StickerItemClickListener;
import app.listeners.StickyDoneClickListener;
import app.listeners.StickyEditCallback;
import app.listeners.TextStickerEditCallback;
import app.listeners.TextDismissClickListener;
import app.listeners.DoubleTapIgnoreListener;
import app.listeners.GestureTouchListener;
import app.listeners.AddTextClickListener;
import app.listeners.FontColorClickListener;
import app.listeners.ColorPickerClickListener;
import app.listeners.StrokeColorClickListener;
import app.listeners.TextPanelClickListener;
import app.listeners.StickerPanelClickListener;
import app.listeners.StrokeSeekListener;
import app.listeners.TextConfirmClickListener;
import app.adapter.StickerAdapter;
import app.adapter.PatternAdapter;
import app.adapter.FontAdapter;
import app.movie.editor.utils.AppFolders;
import app.common.ui.helpers.AnimationUtils;
import app.widget.StickerView;

import com.bumptech.glide.Glide;
import com.renvomex.moviemaker.MyApplican_movi;
import com.renvomex.moviemakerwithsong.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint("NewApi")
public class AddTextAndSticky extends AppCompatActivity implements View.OnClickListener
{
	/**
	 * Every sticker view added by addBitmapSticker or addStickerFromAsset, in the order they were
	 * added.
	 */
	public ArrayList<View> stickerViews;
	/**
	 * The sticker currently in edit mode, or null before the first add. Each add method turns the
	 * previous one off first, and a click on mainFrame clears its edit state.
	 */
	public StickerView currentSticker;

	/**
	 * stickerFrame holds the sticker views; mainFrame is the area that onClick watches and that
	 * captureContent renders and crops.
	 */
	public FrameLayout stickerFrame, mainFrame;

	/**
	 * Shadow offsets passed by applyFont and applyPattern to setTextWithShadow, together with
	 * shadowRadius.
	 */
	public float shadowDx = 0.0f, shadowDy = 0.0f;

	/**
	 * Static, so the most recent result of viewToBitmap is shared by every instance and replaced
	 * on each call.
	 */
	public static Bitmap captureBitmap, viewBitmap;
	public static Canvas viewCanvas;

	/**
	 * Asset font names picked by index in applyFont, so valid indexes run from 0 to 18. Asset
	 * lookup is case sensitive, so the mixed ".ttf" and ".TTF" endings must match the asset files
	 * exactly.
	 */
	public String[] fontFiles =
	{
		"font1.ttf",
		"font2.ttf",
		"font3.ttf",
		"font4.TTF",
		"font5.ttf",
		"font6.TTF",
		"font7.ttf",

		"font8.ttf",
		"font9.ttf",
		"font10.TTF",
		"font11.ttf",
		"font12.ttf",
		"font14.TTF",
		"font16.TTF",

		"font17.ttf",
		"font18.ttf",
		"font19.ttf",
		"font20.ttf",
		"font21.ttf"
	};
	
	/**
	 * Drawables for applyPattern, picked by index, 0 to 10.
	 */
	public int[] patternDrawables =
	{
		R.drawable.plain,
		R.drawable.pattern_01,
		R.drawable.pattern_02,
		R.drawable.pattern_03,
		R.drawable.pattern_04,
		R.drawable.pattern_05,
		R.drawable.pattern_06,
		R.drawable.pattern_07, 
		R.drawable.pattern_08,
		R.drawable.pattern_09,
		R.drawable.pattern_10
	};

	/**
	 * position is the index into the application's selected images, read from the launching intent
	 * in onCreate.
	 */
	public int position, pendingIndex, savedIndex;
	public EditText textInput;
	public SeekBar strokeSeekBar, shadowSeekBar, sizeSeekBar;
	public ImageView doneButton, backButton, saveButton, strokeColorView, editImage;
	public FontAdapter fontAdapter;

	/**
	 * Used as the shadow colour by every call to setTextWithShadow.
	 */
	public int shadowColor = -16777216;

	public RelativeLayout patternContainer, sizeContainer, blurContainer, styleContainer, addTextLayout;

	public LinearLayout sizeLayout, colorLayout, patternLayout, styleLayout, blurLayout;
	
	public float shadowRadius = 0.0f;
	
	public MyApplican_movi app;
	public Toolbar toolbar;
	public Typeface typeface; 

	public ImageView stickerButton, textButton;
	
	public Dialog textDialog;

	public AddTextAndSticky()
	{
		// Thumbnail list for the pattern panel, not used further
		int[] imagePatterns =
		{
			R.drawable.ic_panel_none,
			R.drawable.thumb_pattern_01,
			R.drawable.thumb_pattern_02,
			R.drawable.thumb_pattern_03,
			R.drawable.thumb_pattern_04,
			R.drawable.thumb_pattern_05,
			R.drawable.thumb_pattern_06,
			R.drawable.thumb_pattern_07,
			R.drawable.thumb_pattern_08,
			R.drawable.thumb_pattern_09,
			R.drawable.thumb_pattern_10
		};
	}

	/**
	 * Posts the runnable on the view's own message queue to run 100 ms later rather than at once.
	 */
	public static void closeInput(View editText)
	{
		editText.postDelayed(new HideKeyboardRunnable(editText), 100);
	}
	
	/**
	 * Text that applyFont and applyPattern re-apply to mainText after a style change.
	 */
	public String text="";
	public int selectedIndex = 0;

	
	public GridView stickerGrid;
	/**
	 * Asset paths of the stickers in the current category, each prefixed with the category folder
	 * by loadStickerList. They are indexed by addStickerFromAsset.
	 */
	public String[] stickerPaths;
	public AppCompatTextView doneAction;
	
	
	public StickerAdapter stickerAdapter;
	public RecyclerView fontStyleList;
	public PatternAdapter patternAdapter;
	public RecyclerView patternList;
	public TextView mainText;
	public String imagePath;
	public SharedPreferences prefs;
	/**
	 * A final alias of the activity, used where a Context is needed, for Glide and the shared
	 * preferences.
	 */
	public final Context context = this;

	
	/**
	 * Sets the text and its shadow in one step. The colour always comes from the shadowColor
	 * field, while radius and offsets come from the caller. mainText must already exist, so this
	 * works only after showTextDialog.
	 */
	public void setTextWithShadow(String text, float shadowRadius, float shadowDx, float shadowDy)
	{
		mainText.setText(text);
		mainText.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
	}
	

	/**
	 * Wraps a ready-made bitmap in a new StickerView with a TextStickerEditCallback, fills the
	 * sticker frame with it, records it, and moves edit mode from the old current sticker to this
	 * one.
	 */
	public void addBitmapSticker(Bitmap bitmap)
	{
		StickerView stickerView = new StickerView(this);
		stickerView.setBitmap(bitmap);
		stickerView.setOperationListener(new TextStickerEditCallback(this, stickerView));

		stickerFrame.addView(stickerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		stickerViews.add(stickerView);
		
		if(currentSticker != null)
		{
			currentSticker.setInEdit(false);
		}
		
		currentSticker = stickerView;
		currentSticker.setInEdit(true);
	}

	/**
	 * Decodes the sticker at stickerPaths[index] from the assets and adds it like
	 * addBitmapSticker, but with a StickyEditCallback. stickerPaths must have been filled by
	 * loadStickerList first.
	 */
	public void addStickerFromAsset(int index)
	{
		Bitmap bitmap = null;
		// try-with-resources closes the asset stream even if decoding throws. The path already
		// includes the category folder, for example "lovestickers/name".
		try(InputStream asset = getAssets().open(this.stickerPaths[index].toString()))
		{
			bitmap = BitmapFactory.decodeStream(asset);
		}
		catch(IOException exception)
		{
			exception.printStackTrace();
		}
		
		StickerView stickerView = new StickerView(this);
		stickerView.setBitmap(bitmap);
		stickerView.setOperationListener(new StickyEditCallback(this, stickerView));

		stickerFrame.addView(stickerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		stickerViews.add(stickerView);
		
		if(currentSticker != null)
		{
			currentSticker.setInEdit(false);
		}
		
		currentSticker = stickerView;
		currentSticker.setInEdit(true);
	}


	/**
	 * Loads fontFiles[index] from the assets onto mainText, then re-sets the text and shadow so
	 * the current values are drawn again with the new face.
	 */
	public void applyFont(int index)
	{
		typeface = Typeface.createFromAsset(getAssets(), fontFiles[index]);
		mainText.setTypeface(typeface);
		setTextWithShadow(text, shadowRadius, shadowDx, shadowDy);
	}

	/**
	 * Fills the text glyphs with the chosen drawable by setting a BitmapShader on the TextView's
	 * paint. REPEAT on both axes tiles the pattern when the text is larger than the image.
	 */
	public void applyPattern(int index)
	{
		BitmapShader textShader = new BitmapShader(BitmapFactory.decodeResource(getResources(), patternDrawables[index]), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		mainText.getPaint().setShader(textShader);
		// Re-setting the text makes the view redraw with the new shader.
		setTextWithShadow(text, shadowRadius, shadowDx, shadowDy);
	}

	@Override
	public void onClick(View v)
	{
		// The sticker and text buttons and mainFrame are registered in onCreate. The imgC1 to
		// imgC6 category views exist only inside the sticker dialog, so those cases can fire only
		// while it is open.
		switch(v.getId())
		{
			case R.id.btnSticker:
				showStickerDialog();
				break;

			case R.id.btnText:
				showTextDialog();
				break;



			case R.id.imgC1:
				// Each category case swaps the grid contents to the named asset folder through
				// loadStickerList.
				loadStickerList("animalstickers");

				break;

			case R.id.imgC2:
				loadStickerList("monsterstickers");

				break;

			case R.id.imgC3:
				loadStickerList("lovestickers");

				break;

			case R.id.imgC4:
				loadStickerList("weddingstickers");

				break;

			case R.id.imgC5:
				loadStickerList("mixstickers");

				break;

			case R.id.imgC6:
				loadStickerList("partystickers");

				break;
				
			// A click on the background takes the current sticker out of edit mode. currentSticker
			// is kept, so later adds still turn it off.
			case R.id.flMain:
				if(currentSticker != null)
				{
					currentSticker.setInEdit(false);
				}
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acti_add_text_and_sticker);
		editImage = (ImageView)findViewById(R.id.imgEditStickerText);
		stickerButton = (ImageView)findViewById(R.id.btnSticker);
		textButton = (ImageView)findViewById(R.id.btnText);

		stickerFrame = (FrameLayout)findViewById(R.id.flSticker);
		mainFrame = (FrameLayout)findViewById(R.id.flMain);
		toolbar = (Toolbar)findViewById(R.id.toolbar);
		app = MyApplican_movi.instance;


		// The launching intent must carry an int extra "position" that is a valid index into the
		// application's selected images. getExtras returning null would throw here.
		position = getIntent().getExtras().getInt("position");
		Glide.with(this.context).load(app.getSelectedImages().get(position).path).into(editImage);
		System.gc();

		stickerViews = new ArrayList<View>();

		toolbar.setTitle(getResources().getString(R.string.add_text_sticker));
		toolbar.setTitleTextColor(getResources().getColor(R.color.white));

		// Sets the emoji font on the toolbar's title, which is found as a TextView child after
		// setTitle has created it.
		for(int i = 0; i < toolbar.getChildCount(); i++)
		{
			View view = toolbar.getChildAt(i);
			if(view instanceof TextView)
			{
				TextView textView = (TextView)view;
				textView.setTypeface(Typeface.createFromAsset(getAssets(), "seguiemj.ttf"));
			}
		}
		
		setSupportActionBar(toolbar);

		TextView txtSticker = (TextView)findViewById(R.id.tvSticker);
		Typeface emoji = Typeface.createFromAsset(getAssets(),"seguiemj.ttf");
		txtSticker.setTypeface(emoji);

		TextView txtText = (TextView)findViewById(R.id.tvText);
		txtText.setTypeface(emoji);

		stickerButton.setOnClickListener(this);
		textButton.setOnClickListener(this);
		mainFrame.setOnClickListener(this);
	}

	/**
	 * Uses the action view of the save menu item as a text "Done" button. Its click goes to
	 * StickyDoneClickListener instead of onOptionsItemSelected.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_aext_sticker, menu);
		doneAction = (AppCompatTextView)menu.findItem(R.id.action_save).getActionView();
		doneAction.setText("Done");
		doneAction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
		doneAction.setGravity(Gravity.CENTER);
		doneAction.setPadding(0, 0, (int)getResources().getDimension(R.dimen.dp_4), 0);
		doneAction.setTextColor(ContextCompat.getColor(this, R.color.white));
		doneAction.setTypeface(Typeface.createFromAsset(getAssets(), "seguiemj.ttf"));
		doneAction.setTypeface(Typeface.createFromAsset(getAssets(), "seguiemj.ttf"));
		doneAction.setOnClickListener(new StickyDoneClickListener(this));
		return true;
	}

	@Override
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs)
	{
		return super.onCreateView(parent, name, context, attrs);
	}

	/**
	 * Compares the item id with a fixed framework constant and calls onBackPressed on a match. It
	 * returns true for every item, so all menu selections count as handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if(item.getItemId() == 16908332)
		{
			onBackPressed();
		}
		return true;
	}



	/**
	 * Builds a new text dialog on each call and rebinds every text-panel field to its views, so
	 * the fields always refer to the most recent dialog. The many listeners receive this activity
	 * and reach those views through the fields.
	 */
	public void showTextDialog()
	{
		textDialog = new Dialog(this, R.style.AppTheme);
		textDialog.requestWindowFeature(1);
		// A ColorDrawable of colour 0 is fully transparent, so only the layout's own background
		// shows.
		textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		textDialog.getWindow().setSoftInputMode(32);

		textDialog.setContentView(R.layout.dia_text);
		TextView tvSize = (TextView)textDialog.findViewById(R.id.tvSize);
		TextView tvColor = (TextView)textDialog.findViewById(R.id.tvColor);
		TextView tvPattern = (TextView)textDialog.findViewById(R.id.tvPattern);
		TextView tvStroke = (TextView)textDialog.findViewById(R.id.tvStroke);
		TextView tvStyle = (TextView)textDialog.findViewById(R.id.tvStyle);

		Typeface emoji = Typeface.createFromAsset(getAssets(),"seguiemj.ttf");
		tvSize.setTypeface(emoji);
		tvColor.setTypeface(emoji);
		tvStyle.setTypeface(emoji);
		tvPattern.setTypeface(emoji);
		tvStroke.setTypeface(emoji);

		TextView tvNavText = (TextView)textDialog.findViewById(R.id.tvNavText);
		tvNavText.setTypeface(emoji);

		mainText = (TextView)textDialog.findViewById(R.id.tvMainText);
		AnimationUtils.setTextColor(this, R.color.black, mainText);
		doneButton = (ImageView)textDialog.findViewById(R.id.imgBtnAddTextDone);
		RelativeLayout rlAllDrawText = (RelativeLayout)textDialog.findViewById(R.id.rlAllDrawText);
		sizeContainer = (RelativeLayout)textDialog.findViewById(R.id.rlTextSize);
		blurContainer = (RelativeLayout)textDialog.findViewById(R.id.rlTextBlur);
		patternContainer = (RelativeLayout)textDialog.findViewById(R.id.rlTextPattern);
		styleContainer = (RelativeLayout)textDialog.findViewById(R.id.rlTextStyle);
		addTextLayout = (RelativeLayout)textDialog.findViewById(R.id.rlAddText);

		sizeLayout = (LinearLayout)textDialog.findViewById(R.id.llTextSize);
		colorLayout = (LinearLayout)textDialog.findViewById(R.id.llTextColor);
		patternLayout = (LinearLayout)textDialog.findViewById(R.id.llTextPattern);
		styleLayout = (LinearLayout)textDialog.findViewById(R.id.llTextStyle);
		blurLayout = (LinearLayout)textDialog.findViewById(R.id.llTextBlur);

		backButton = (ImageView)textDialog.findViewById(R.id.imgBack);
		saveButton = (ImageView)textDialog.findViewById(R.id.imgSave);
		strokeColorView = (ImageView)textDialog.findViewById(R.id.ivColorForStroke);

		sizeSeekBar = (SeekBar)textDialog.findViewById(R.id.skbTextSize);
		strokeSeekBar = (SeekBar)textDialog.findViewById(R.id.skbTextStock);
		shadowSeekBar = (SeekBar)textDialog.findViewById(R.id.skbTextShadow);
		patternList = (RecyclerView)textDialog.findViewById(R.id.gvTextPattern);
		fontStyleList = (RecyclerView)textDialog.findViewById(R.id.gvFontstyle);
		textInput = (EditText)textDialog.findViewById(R.id.edtText);
		// Private preferences file "positionPref", kept in a field for the listeners that hold
		// this activity.
		prefs = context.getSharedPreferences("positionPref", 0);




		backButton.setOnClickListener(new TextDismissClickListener(this));
		// When the input row is hidden, it is shown with the
		// current text copied into it and all option panels are hidden.
		if(this.addTextLayout.getVisibility() == View.GONE)
		{
			AnimationUtils.startAnimation(this, R.anim.push_up_out, this.addTextLayout);
			AnimationUtils.startAnimation(this, R.anim.push_up_in, this.addTextLayout);
			this.addTextLayout.setVisibility(View.VISIBLE);
			this.textInput.setText(this.mainText.getText());
			this.blurContainer.setVisibility(View.GONE);
			this.sizeContainer.setVisibility(View.GONE);
			this.patternContainer.setVisibility(View.GONE);
			this.styleContainer.setVisibility(View.GONE);
		}

		// The detector built from DoubleTapIgnoreListener is handed to GestureTouchListener, which
		// receives the touches on mainText.
		GestureDetector gestureDetector = new GestureDetector(new DoubleTapIgnoreListener(this));
		this.mainText.setOnTouchListener(new GestureTouchListener(this,gestureDetector));
		doneButton.setOnClickListener(new AddTextClickListener(this));
		sizeLayout.setOnClickListener(new FontColorClickListener(this, tvSize, tvColor, tvStyle, tvPattern, tvStroke));
		colorLayout.setOnClickListener(new ColorPickerClickListener(this, tvColor, tvSize, tvStyle, tvPattern, tvStroke));
		strokeColorView.setOnClickListener(new StrokeColorClickListener(this));
		styleLayout.setOnClickListener(new TextPanelClickListener(this, tvStyle, tvSize, tvColor, tvPattern, tvStroke));
		patternLayout.setOnClickListener(new StickerPanelClickListener(this, tvPattern, tvSize, tvColor, tvStyle, tvStroke));
		blurLayout.setOnClickListener(new ClosePanelClickListener(this, tvStroke, tvSize, tvColor, tvStyle, tvPattern));
		// The initial progress values are set before the change listeners are attached, so these
		// calls do not trigger the listeners.
		sizeSeekBar.setProgress(10);
		sizeSeekBar.setOnSeekBarChangeListener(new TextSizeSeekListener(this));
		strokeSeekBar.setOnSeekBarChangeListener(new StrokeSeekListener(this));
		shadowSeekBar.setProgress(15);
		shadowSeekBar.setOnSeekBarChangeListener(new ShadowOffsetSeekListener(this));
		// Keeps a drawing cache for mainText, which other code can read after styling.
		mainText.setDrawingCacheEnabled(true);
		saveButton.setOnClickListener(new TextConfirmClickListener(this));

		textDialog.show();
		// The key listener is attached after show. Focus and the soft keyboard are requested only
		// once the dialog is visible.
		textDialog.setOnKeyListener(new TextDialogKeyListener(this));

		// Removing and then restoring the EditText's own key listener sets the same listener back
		// again before focus is requested.
		KeyListener listenerBackup = textInput.getKeyListener();
		textInput.setKeyListener(null);
		textInput.setKeyListener(listenerBackup);
		textInput.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(textInput, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * Renders mainFrame to a bitmap and crops it to the smallest rectangle that holds every
	 * non-zero pixel. It scans all pixels, so the cost grows with width times height.
	 */
	@SuppressLint("NewApi")
	public Bitmap captureContent()
	{
		// The drawing cache is switched on only for this copy and switched off again once
		// Bitmap.createBitmap has made its own copy.
		this.mainFrame.setDrawingCacheEnabled(true);
		
		Bitmap bmp = Bitmap.createBitmap(this.mainFrame.getDrawingCache());

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			bmp.setConfig(Bitmap.Config.ARGB_8888);
		}
		mainFrame.setDrawingCacheEnabled(false);
		// The four values are the empty margins on each side. They start at the full size and
		// shrink to the smallest margin seen. For a 100-wide frame with content in columns 10 to
		// 89, left becomes 10 and right becomes 100-1-89 = 10, so the crop width is 100-10-10 =
		// 80.
		int top = bmp.getHeight();
		int bottom = top;
		int left = bmp.getWidth();
		int right = left;
		// Find the empty margins around the non-transparent content
		for(int i = 0; i < bmp.getWidth(); i++)
		{
			for(int j = 0; j < bmp.getHeight(); j++)
			{
				// A pixel counts as content when its ARGB value is non-zero. trimBitmap instead
				// tests only the alpha channel.
				if(bmp.getPixel(i, j) != 0)
				{
					if(i + 0 < left)
					{
						left = i + 0;
					}
					if(bmp.getWidth() - 1 - i < right)
					{
						right = bmp.getWidth() - 1 - i;
					}
					if(j + 0 < top)
					{
						top = j + 0;
					}
					if(bmp.getHeight() - 1 - j < bottom)
					{
						bottom = bmp.getHeight() - 1 - j;
					}
				}
			}
		}
		
		String message = "left:" + left + " right:" + right + " top:" + top + " bottom:" + bottom;
		// A fully transparent frame leaves left at the full width: there is no content to crop to,
		// so null is returned, as trimBitmap does.
		if(left == bmp.getWidth())
			return null;
		Bitmap outBitmap = Bitmap.createBitmap(bmp, left, top, bmp.getWidth() - left - right, bmp.getHeight() - top - bottom);
		return outBitmap;
	}

	/**
	 * Starts SaveImageTask, whose onPreExecute captures the frame on the UI thread before the file
	 * is written in the background.
	 */
	public void saveImage()
	{
		new SaveImageTask().execute();
	}

	/**
	 * Opens the sticker picker with the "animalstickers" category loaded. stickerGrid is assigned
	 * before loadStickerList runs, because that method writes straight into the grid. The
	 * close-on-outside-touch setting lets the user dismiss it without choosing.
	 */
	public void showStickerDialog()
	{
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(1);
		dialog.setContentView(R.layout.diag_sticker);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setCanceledOnTouchOutside(true);
		
		ImageView imgClose = (ImageView)dialog.findViewById(R.id.imgC1);
		ImageView imgCancel = (ImageView)dialog.findViewById(R.id.imgC2);
		ImageView imgPlayBtn = (ImageView)dialog.findViewById(R.id.imgC3);
		ImageView imgRepeatBtn = (ImageView)dialog.findViewById(R.id.imgC4);
		ImageView imgfinish = (ImageView)dialog.findViewById(R.id.imgC5);
		ImageView imgprivacy = (ImageView)dialog.findViewById(R.id.imgC6);

		stickerGrid = (GridView)dialog.findViewById(R.id.gvStickerList);
		
		loadStickerList("animalstickers");
		
		imgClose.setOnClickListener(this);
		imgCancel.setOnClickListener(this);
		imgPlayBtn.setOnClickListener(this);
		imgRepeatBtn.setOnClickListener(this);
		imgfinish.setOnClickListener(this);
		imgprivacy.setOnClickListener(this);
		
		stickerAdapter = new StickerAdapter(getApplicationContext(), stickerPaths);
		stickerGrid.setAdapter(stickerAdapter);
		// The item listener receives the dialog, which it can close once a sticker is picked.
		stickerGrid.setOnItemClickListener(new StickerItemClickListener(this, dialog));
		dialog.show();
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs)
	{
		return super.onCreateView(name, context, attrs);
	}
	
	/**
	 * Returns the tight bounding box of pixels with alpha above zero. The bounds are inclusive, so
	 * opaque pixels at x 5 to 14 and y 3 to 7 give a 10 by 5 crop at (5, 3).
	 */
	public Bitmap trimBitmap(Bitmap bitmap)
	{
		int xMin = bitmap.getWidth(); 
		int xMax = -1;
		int yMin = bitmap.getHeight();
		int yMax = -1;
		
		for(int i = 0; i < bitmap.getHeight(); i++)
		{
			for(int j = 0;j < bitmap.getWidth(); j++)
			{
				int color = bitmap.getPixel(j, i);
				final int alpha0 = (color >> 24) & 0xFF;
				
				if(alpha0 > 0)
				{
					if(j < xMin)
						xMin = j;
					if(j > xMax)
						xMax = j;
					if(i < yMin)
						yMin = i;
					if(i > yMax)
						yMax = i;
				}
			}
		}
		
		// If no pixel had alpha, xMax is still -1 and below xMin, so null is returned instead of
		// an empty bitmap.
		if((xMax < xMin) || (yMax < yMin))
			return null;
		
		return Bitmap.createBitmap(bitmap, xMin, yMin, 1 + xMax - xMin, 1 + yMax - yMin);
	}
	
	/**
	 * Draws a view into a new ARGB_8888 bitmap and keeps the bitmap and canvas in the static
	 * fields. A view with no measured height is first measured with the given specs and laid out
	 * at the origin. A measured view keeps its current bounds.
	 */
	public static Bitmap viewToBitmap(View view)
	{
		if(view.getMeasuredHeight() <= 0)
		{
			view.measure(-2, -2);
			viewBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			viewCanvas = new Canvas(viewBitmap);
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			view.draw(viewCanvas);
			return viewBitmap;
		}
		else
		{
			viewBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			viewCanvas = new Canvas(viewBitmap);
			view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
			view.draw(viewCanvas);
			return viewBitmap;
		}
	}
	
	/**
	 * Lists the asset folder and prefixes each entry with the folder, so addStickerFromAsset can
	 * open it directly. If listing throws, stickerPaths stays null and the adapter is built with
	 * null. stickerGrid must already be set.
	 */
	public void loadStickerList(String category)
	{
		stickerPaths = null;
		try
		{
			stickerPaths = getAssets().list(category);
			for(int i = 0; i < stickerPaths.length; i++)
			{
				stickerPaths[i] = category + "/" + stickerPaths[i];
			}
		}
		catch(IOException exception)
		{
			exception.printStackTrace();
		}
		
		stickerAdapter = new StickerAdapter(getApplicationContext(), stickerPaths);
		stickerGrid.setAdapter(stickerAdapter);
	}
	
	
	
	
	
	/**
	 * Writes the captured frame as a JPEG into AppFolders.imageDir and ends the activity with the
	 * path as its result. The outer activity's imagePath is the only channel between
	 * doInBackground and onPostExecute.
	 */
	public class SaveImageTask extends AsyncTask<Void, Void, Void>
	{
		public ProgressDialog progressDialog;
		// Captured on the UI thread in onPreExecute, since the drawing cache belongs to it.
		public Bitmap bitmap;
		
		@Override
		@SuppressLint("SimpleDateFormat")
		protected Void doInBackground(Void... args)
		{
			// Creates the folder tree if missing. The outcome of mkdirs is not checked, so a
			// failure surfaces only when the stream is opened.
			File dir = AppFolders.imageDir;
			
			if(!dir.exists())
			{
				dir.mkdirs();
			}
			
			// The file name is the current time at seconds resolution plus ".jpeg", for example a
			// name of the form yyyyMMdd_HHmmss.jpeg.
			String ts = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
			String name = ts + ".jpeg";
			File destFile = new File(dir, name);
			
			destFile.renameTo(destFile);
			
			// imagePath is set before writing; a failed write sets it back to null.
			AddTextAndSticky.this.imagePath = AppFolders.imageDir + "/" + name;
			
			try(FileOutputStream out = new FileOutputStream(destFile))
			{
				// Quality 100 is the maximum JPEG setting. If captureContent returned null, bitmap
				// is null here, and the resulting exception goes to the catch below, so the result
				// becomes cancelled.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
				out.close();
				// Asks the media scanner to index the new file so gallery apps can see it.
				AddTextAndSticky.this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(AddTextAndSticky.this.imagePath))));
			}
			catch(Exception exception)
			{
				exception.printStackTrace();
				AddTextAndSticky.this.imagePath = null;
			}
			
			return null;
		}
		
		/**
		 * Runs on the UI thread after the write. It dismisses the progress dialog inside a try so
		 * that a dismissal failure cannot stop the result from being delivered.
		 */
		@Override
		protected void onPostExecute(Void aVoid)
		{
			super.onPostExecute(aVoid);
			
			try
			{
				progressDialog.dismiss();
				progressDialog = null;
			}
			catch(Exception exception)
			{
				exception.printStackTrace();
			}
			
			// The intent names ImageEditActty and is passed to setResult as the result data. It is
			// not started here.
			Intent intent = new Intent(AddTextAndSticky.this, ImageEditActty.class);
			
			String msg = "Image AddText Path :- " + AddTextAndSticky.this.imagePath;
			
			intent.putExtra("ImgPath", AddTextAndSticky.this.imagePath);
			// The saved path goes back to the caller as the activity result, and the activity
			// closes; a failed save comes back as cancelled.
			setResult(AddTextAndSticky.this.imagePath != null ? RESULT_OK : RESULT_CANCELED, intent);
			finish();
		}
		
		/**
		 * Runs on the UI thread before doInBackground, so the capture and the blocking,
		 * non-cancelable progress dialog both happen before any disk work.
		 */
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			bitmap = captureContent();
			progressDialog = new ProgressDialog(AddTextAndSticky.this);
			progressDialog.setMessage("Saving image");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}
	
	
}
