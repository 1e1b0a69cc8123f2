/*
 * Runs the live wallpaper. onCreate stores the desired wallpaper size in static fields that the
 * effect classes also read. Each engine loads the preferences when it is constructed: it sets up a
 * background bitmap or paint, renders each name once into a white bitmap and creates the
 * configured number of elements, each with an effect. drawFrame paints the background, draws each
 * element and then advances its effect, and posts itself again on the engine's Handler while the
 * wallpaper is visible. Any preference change stops that loop, rebuilds everything and starts it
 * again.
 */
package com.galnotor.mynamelivewallpaper.wallpaper_data;

import android.app.WallpaperManager;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.galnotor.mynamelivewallpaper.R;
import com.galnotor.mynamelivewallpaper.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Random;
import java.util.Set;

public class MNWallpaperService extends WallpaperService {

    /**
     * Shared with the effect classes; setLiveWallpaperData reseeds it from the clock on every
     * rebuild.
     */
    static Random random;
    /**
     * Set in onCreate and read by every effect to place, wrap and respawn elements.
     */
    static int mWallpaperWidth, mWallpaperHeight;
    /**
     * Updated by onSurfaceChanged; here it is only written to the log.
     */
    static int mViewWidth, mViewHeight;
    /**
     * Used to fill the canvas whenever mBackgroundBitmap is null (pattern, color or a failed
     * gallery load).
     */
    private Paint paintBG;
    private Bitmap bitmapNameFirst, bitmapNameSecond;
    private ArrayList<MNElement> mnElementsTextOne = new ArrayList<>();
    private ArrayList<MNElement> mnElementsTextTwo = new ArrayList<>();
    private int animationType;
    /**
     * Used as the postDelayed delay in milliseconds between frames, not as frames per second.
     */
    private int mFrameRate = 10;
    /**
     * Offsets that center mBackgroundBitmap on the wallpaper; they are recomputed only when a
     * bitmap was loaded.
     */
    private float left, top;
    private Bitmap mBackgroundBitmap = null;
    int backgroundType;

    @Override
    public void onCreate() {
        super.onCreate();

        WallpaperManager mWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        mWallpaperWidth = mWallpaperManager.getDesiredMinimumWidth();
        mWallpaperHeight = mWallpaperManager.getDesiredMinimumHeight();

    }

    @Override
    public Engine onCreateEngine() {
        return new MyEngine();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Bitmap types (gallery, app image) set mBackgroundBitmap; pattern and color set paintBG and
     * clear the bitmap. A type code with no case leaves both fields as they were.
     */
    void setSceneBackground(final SharedPreferences sp) {
        backgroundType = sp.getInt(MNConstants.MN_KEY_BG_TYPE_INT, MNConstants.BG_TYPE_APP_IMAGE);
        Log.d(MNConstants.TAG, "setSceneBackground: " + backgroundType);
        switch (backgroundType) {
            case MNConstants.BG_TYPE_GALLERY:
                FileInputStream fileInputStream = null;
                File file = new File(getFilesDir(), MNConstants.GALLERY_IMAGE_NAME);
                Log.d(MNConstants.TAG, "setSceneBackground: does file exists   " + file.exists());

                try {

                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // The first pass with inJustDecodeBounds only fills in the image's outWidth
                    // and outHeight, without allocating pixels, so a sample size can be chosen
                    // before the real decode.
                    opts.inJustDecodeBounds = true;
                    fileInputStream = new FileInputStream(file);
                    BitmapFactory.decodeStream(fileInputStream, null, opts);

                    fileInputStream.close();
                    Log.d(MNConstants.TAG, "setSceneBackground: Trying to resize image to View size : " + mViewWidth + " x " + mViewHeight);
                    Log.d(MNConstants.TAG, "setSceneBackground: wallpaper size : " + mWallpaperWidth + " x " + mWallpaperHeight);

                    // The sample size is based on the wallpaper size, not on the view size that
                    // the log line above mentions.
                    opts.inSampleSize = Utils.calculateInSampleSize(opts, mWallpaperWidth, mWallpaperHeight);
                    opts.inJustDecodeBounds = false;

                    // reopen the stream,
                    fileInputStream = new FileInputStream(file);
                    // The first decode has already consumed the earlier stream, so this second,
                    // full decode needs the fresh stream opened above.
                    mBackgroundBitmap = BitmapFactory.decodeStream(fileInputStream, null, opts);
                    fileInputStream.close();

                } catch (Exception e) {
                    Log.e(MNConstants.TAG, "setSceneBackground Exception while fetching bitmap from file : " + e);
                    // If reading or decoding the file fails (for example, no image has been picked
                    // yet), the background falls back to the saved solid color, or white.
                    int bgColor = sp.getInt(MNConstants.MN_KEY_BG_COLOR_INT, Color.WHITE);
                    paintBG = new Paint();
                    paintBG.setColor(bgColor);

                    mBackgroundBitmap = null;
                    try {
                        fileInputStream.close();
                    } catch (Exception exception) {
                        Log.e(MNConstants.TAG, "setSceneBackground: while closing the file input stream after catching the another exception .... " + exception);
                        exception.printStackTrace();
                    }

                }

                break;

            case MNConstants.BG_TYPE_APP_IMAGE:
                int index = sp.getInt(MNConstants.MN_KEY_BG_APP_IMAGE_INDEX, 0);
                // An index outside BG_IMAGES falls back to the first image instead of throwing.
                if (index < 0 || index >= Utils.BG_IMAGES.length) {
                    index = 0;
                }

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(getResources(), Utils.BG_IMAGES[index], options);

                options.inSampleSize = Utils.calculateInSampleSize(options, mWallpaperWidth, mWallpaperHeight);
                options.inJustDecodeBounds = false;

                mBackgroundBitmap = BitmapFactory.decodeResource(getResources(), Utils.BG_IMAGES[index], options);
                break;
            case MNConstants.BG_TYPE_PATTERN:
                int indexPattern = sp.getInt(MNConstants.MN_KEY_BG_PATTERN_INDEX, 0);
                if (indexPattern < 0 || indexPattern >= Utils.BG_PATTERNS.length) {
                    indexPattern = 0;
                }
                // Patterns are decoded at full size and tiled by a REPEAT shader, so drawPaint
                // covers the whole canvas whatever the tile size.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), Utils.BG_PATTERNS[indexPattern]);
                Log.d("MyNameLiveWall", "Patter index : " + indexPattern);
                Log.d("MyNameLiveWall", "Bitmap of pattern : " + bitmap);
                // If decoding returns null, paintBG and mBackgroundBitmap keep their previous
                // values.
                if (bitmap != null) {
                    BitmapShader shader;
                    shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

                    paintBG = new Paint();
                    paintBG.setShader(shader);

                    mBackgroundBitmap = null;
                }

                break;
            case MNConstants.BG_TYPE_COLOR:
                int color = sp.getInt(MNConstants.MN_KEY_BG_COLOR_INT, Color.WHITE);
                paintBG = new Paint();
                paintBG.setColor(color);

                mBackgroundBitmap = null;
                break;
        }

        if (mBackgroundBitmap != null) {
            // Centers the bitmap. A 2160 px wallpaper and a 1080 px bitmap give left = 540; a
            // bitmap larger than the wallpaper gives a negative offset and is cropped equally on
            // both sides.
            left = (mWallpaperWidth - mBackgroundBitmap.getWidth()) / 2f;
            top = (mWallpaperHeight - mBackgroundBitmap.getHeight()) / 2f;
        }
    }

    class MyEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {

        /**
         * Bound to the looper of the thread that builds the engine; drawing and rebuilds are
         * scheduled through it.
         */
        private final Handler mHandler = new Handler();

        private float mOffset = 0.0f;
        private boolean mVisible;

        /**
         * Despite its name, this is a Runnable posted to mHandler. The sleep blocks that thread
         * after each frame, so frames come roughly every mFrameRate + 50 ms plus drawing time.
         */
        private final Runnable mDrawThread = new Runnable() {
            @Override
            public void run() {
                drawFrame();
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                }
            }
        };

        MyEngine() {
            SharedPreferences sharedPreferences = MNPreferenceUtil.getMnSharedPreference(getApplicationContext());
            // The listener is registered before the first load, so later edits rebuild this
            // engine's scene.
            sharedPreferences.registerOnSharedPreferenceChangeListener(this);

            setLiveWallpaperData(sharedPreferences);
        }

        private void setLiveWallpaperData(final SharedPreferences sharedPreferences) {
            random = new Random(System.currentTimeMillis());

            setSceneBackground(sharedPreferences);

            animationType = sharedPreferences.getInt(MNConstants.MN_KEY_ANIMATION_INT, MNConstants.ANIMATION_SHUFFLE);

            String textNameFirst = sharedPreferences.getString(MNConstants.MN_KEY_TEXT_FIRST_STR, MNConstants.DEFAULT_TEXT);
            String textNameSecond = sharedPreferences.getString(MNConstants.MN_KEY_TEXT_SECOND_STR, MNConstants.DEFAULT_TEXT);
            int nameElementCount = sharedPreferences.getInt(MNConstants.MN_KEY_NAME_COUNT_INT, MNConstants.DEFAULT_NAME_COUNT);

            // Converts the saved size from sp to pixels: 15 at a scaledDensity of 2.0 gives 30 px,
            // which also becomes the name bitmap's height.
            int textSize = (int) (sharedPreferences.getInt(MNConstants.MN_KEY_TEXT_SIZE_INT, MNConstants.DEFAULT_FONT_SIZE) * getApplicationContext().getResources().getDisplayMetrics().scaledDensity);


            Paint paintText = new Paint();
            paintText.setColor(Color.WHITE);
            paintText.setAntiAlias(true);
            paintText.setTextSize(textSize);
            int fontId = sharedPreferences.getInt(MNConstants.MN_KEY_FONT_INDEX_INT, 0);
            // The font index selects an entry of R.array.font_type, whose name plus ".ttf" is
            // loaded from assets. An index outside the array throws
            // ArrayIndexOutOfBoundsException.
            String fontName = getApplicationContext().getResources().getStringArray(R.array.font_type)[fontId] + ".ttf";
            Typeface tf = Typeface.createFromAsset(getAssets(), fontName);
            paintText.setTypeface(tf);

            Set<String> strings = sharedPreferences.getStringSet(MNConstants.MN_KEY_TEXT_COLOR_SET, MNPreferenceUtil.bgColorSet);
            // A saved but empty set also falls back to the default colors, because cycling through
            // colors later needs at least one entry.
            if (strings.size() <= 0) {
                strings = MNPreferenceUtil.bgColorSet;
            }

            int colorIndex = 0;
            int[] textColorArray = new int[strings.size()];
            for (String s : strings) {
                // Throws NumberFormatException if an entry is not a decimal int.
                textColorArray[colorIndex] = Integer.parseInt(s);
                colorIndex++;
            }

            // Clearing first means a rebuild replaces the old elements instead of adding to them,
            // and a name that is now empty draws none.
            mnElementsTextOne.clear();
            mnElementsTextTwo.clear();
            if (textNameFirst.length() > 0) {
                // The per-character widths are summed to give the bitmap width the name needs.
                float[] widths = new float[textNameFirst.length()];
                paintText.getTextWidths(textNameFirst, widths);
                float textWidth = 0;
                for (int charIndex = 0; charIndex < widths.length; charIndex++) {
                    textWidth += widths[charIndex];
                }

                bitmapNameFirst = Bitmap.createBitmap((int) textWidth, textSize, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas();
                canvas.setBitmap(bitmapNameFirst);
                // The baseline sits at textSize minus descent so descenders stay inside the
                // bitmap; textSize 50 with descent 11 puts the baseline at y = 39. The text is
                // drawn in white so each element's color filter can tint it.
                canvas.drawText(textNameFirst, 0, textSize - paintText.descent(), paintText);
                Rect textRect = new Rect(0, 0, bitmapNameFirst.getWidth(), bitmapNameFirst.getHeight());

                int colorIndexLocal = 0;
                // Colors are given out in turn: with 12 colors and 15 elements, elements 12 to 14
                // reuse colors 0 to 2.
                for (int i = 0; i < nameElementCount; i++) {
                    addElement(MNEffect.bufferSize, textSize, textColorArray, textRect, colorIndexLocal, bitmapNameFirst, mnElementsTextOne);
                    colorIndexLocal++;
                    if (colorIndexLocal >= textColorArray.length) {
                        colorIndexLocal = 0;
                    }
                }
            }

            // Same steps as for the first name, writing into bitmapNameSecond and
            // mnElementsTextTwo.
            if (textNameSecond.length() > 0) {
                float[] widths = new float[textNameSecond.length()];
                paintText.getTextWidths(textNameSecond, widths);
                float textWidth = 0;
                for (int charIndex = 0; charIndex < widths.length; charIndex++) {
                    textWidth += widths[charIndex];
                }

                bitmapNameSecond = Bitmap.createBitmap((int) textWidth, textSize, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas();
                canvas.setBitmap(bitmapNameSecond);
                canvas.drawText(textNameSecond, 0, textSize - paintText.descent(), paintText);
                Rect textRect = new Rect(0, 0, bitmapNameSecond.getWidth(), bitmapNameSecond.getHeight());

                int colorIndexLocal = 0;
                for (int i = 0; i < nameElementCount; i++) {
                    addElement(MNEffect.bufferSize, textSize, textColorArray, textRect, colorIndexLocal, bitmapNameSecond, mnElementsTextTwo);
                    colorIndexLocal++;
                    if (colorIndexLocal >= textColorArray.length) {
                        colorIndexLocal = 0;
                    }
                }
            }
        }

        /**
         * Creates one element at a random point at least gap pixels from the left and top edges,
         * with its pivot at the bitmap's center, gives it an effect and adds it to drawElements.
         */
        private void addElement(int gap, int textSize, int[] textColorArray, Rect textRect, int colorIndexLocal, Bitmap bitmap, ArrayList<MNElement> drawElements) {

            // Math.abs keeps the nextInt bound positive; with a 1080 px width and a gap of 50, x
            // falls in 50..1029.
            final Point drawPoint = new Point(random.nextInt(Math.abs(mWallpaperWidth - (gap * 2))) + gap, random.nextInt(Math.abs(mWallpaperHeight - (gap * 2))) + gap);
            final Point rotatePoint = new Point(drawPoint.x + bitmap.getWidth() / 2, drawPoint.y + bitmap.getHeight() / 2);

            final MNElement drawingElement = new MNElement(textSize, textColorArray[colorIndexLocal], drawPoint, rotatePoint, textRect);

            int randomEffect;

            if (animationType == MNConstants.ANIMATION_SHUFFLE) {
                // Gives 1, 2 or 3, that is spin, marquee or zoom, chosen separately for each
                // element.
                randomEffect = random.nextInt(3) + 1;
            } else {
                randomEffect = animationType;
            }

            //apply the chosen (or randomly picked) effect
            switch (randomEffect) {

                case MNConstants.ANIMATION_SPIN:
                    MNSpinEffect spinEffect = new MNSpinEffect();
                    spinEffect.isClockWise = random.nextBoolean();
                    // Starting at a random angle from 0 to 359 keeps the spinning names out of
                    // step with each other.
                    spinEffect.angleBuffer = random.nextFloat() * 3f + 2f;//2.0 to 5 value
                    drawingElement.mnEffect = spinEffect;
                    drawingElement.angle = random.nextInt(360);

                    break;

                case MNConstants.ANIMATION_MARQUEE:
                    MNMarqueeEffect marqueeEffect = new MNMarqueeEffect();
                    // Start speed is 3 to 5 px per frame, and the direction is random for each
                    // element.
                    marqueeEffect.speedFactor = random.nextInt(3) + 3;
                    marqueeEffect.isVertical = random.nextBoolean();
                    drawingElement.mnEffect = marqueeEffect;

                    break;

                case MNConstants.ANIMATION_ZOOM:
                    MNZoomInOutEffect mnZoomInOutEffect = new MNZoomInOutEffect();
                    // Each zoom element gets a step of 0.02 to 0.04 and a starting scale of 0.10
                    // to 0.13.
                    mnZoomInOutEffect.scaleFactor = (random.nextFloat() * 0.02f) + 0.02f;

                    drawingElement.mnEffect = mnZoomInOutEffect;
                    drawingElement.scale = (random.nextFloat() * 0.03f) + 0.1f;

                    break;
            }

            drawElements.add(drawingElement);
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Touch events are switched on, but onTouchEvent only passes them to super.
            setTouchEventsEnabled(true);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Removing the pending callback ends the frame loop once the engine is gone.
            mHandler.removeCallbacks(mDrawThread);
            MNPreferenceUtil.getMnSharedPreference(getApplicationContext()).unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            mVisible = visible;
            if (visible) {
                // Drawing one frame restarts the loop, because drawFrame posts the next frame
                // while mVisible is true.
                drawFrame();
            } else {
                mHandler.removeCallbacks(mDrawThread);
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            mViewWidth = width;
            mViewHeight = height;
            drawFrame();
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            Log.d(MNConstants.TAG, "onSurfaceCreated: ");
            super.onSurfaceCreated(holder);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            mVisible = false;
            mHandler.removeCallbacks(mDrawThread);
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
            // Only the background bitmap follows the home-screen scroll; names and paint-filled
            // backgrounds do not move with it.
            mOffset = xPixelOffset;
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
        }

        /**
         * Each element is drawn before its effect runs, so every frame shows the transform set on
         * the previous call.
         */
        void drawFrame() {

            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();
                // lockCanvas can return null while the surface is not ready; that frame is
                // skipped, but the next one is still scheduled below.
                if (canvas != null) {

                    if (mBackgroundBitmap != null) {
                        canvas.drawBitmap(mBackgroundBitmap, mOffset + left, top, null);
                    } else {
                        // With a pattern, paintBG carries the tiling shader; otherwise it is a
                        // solid color.
                        canvas.drawPaint(paintBG);
                    }

                    for (MNElement mnElement : mnElementsTextOne) {
                        mnElement.draw(canvas, bitmapNameFirst);
                        if (mnElement.mnEffect != null) {
                            mnElement.mnEffect.applyEffect(mnElement);
                        }
                    }

                    for (MNElement mnElement : mnElementsTextTwo) {
                        mnElement.draw(canvas, bitmapNameSecond);
                        if (mnElement.mnEffect != null) {
                            mnElement.mnEffect.applyEffect(mnElement);
                        }
                    }
                }
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
            // Removing first keeps at most one frame pending, even when visibility and surface
            // callbacks also call drawFrame.
            mHandler.removeCallbacks(mDrawThread);
            if (mVisible) {
                mHandler.postDelayed(mDrawThread, mFrameRate);
            }
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            Log.d(MNConstants.TAG, "onSharedPreferenceChanged: Data changed .... " + key);
            // Every key change rebuilds the whole scene, so elements get new positions, effects
            // and colors. Only this block locks mHandler.
            mHandler.removeCallbacks(mDrawThread);
            synchronized (mHandler) {
                setLiveWallpaperData(sharedPreferences);
            }
            if (mVisible) {
                // The loop restarts only while visible; otherwise onVisibilityChanged restarts it
                // later.
                mHandler.postDelayed(mDrawThread, mFrameRate);
            }
        }
    }

}
