/*
 * Full-screen scratch-off picture: the index passed as the imagePosition extra picks a matching
 * pair of images from two ten-entry arrays, so any index outside 0 to 9 fails when the view is
 * built. The view sets one image as its background and copies the other, scaled to the screen,
 * into an offscreen bitmap drawn on top. Finger strokes are turned into a smoothed path that is
 * painted into that bitmap with a mode that clears alpha, revealing the background beneath. A
 * short sound plays each time the finger is lifted, and the player is released when the activity
 * is destroyed.
 */
package com.fenvatra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.selvobex.xiang.R;

public class RemoveClothActivity extends Activity
{
	/**
	 * Covering images; index n here goes with index n in backgroundImageIds.
	 */
	private int[] clothImageIds = new int[]
	{ R.drawable.a0, R.drawable.b0, R.drawable.c0, R.drawable.d0, R.drawable.e0, R.drawable.f0, R.drawable.j0, R.drawable.h0, R.drawable.g0, R.drawable.k0 };
	private int[] backgroundImageIds = new int[]
	{ R.drawable.a1, R.drawable.b1, R.drawable.c1, R.drawable.d1, R.drawable.e1, R.drawable.f1, R.drawable.j1, R.drawable.h1, R.drawable.g1, R.drawable.k1 };

	private int imagePosition;

	private int screenHeight;
	private int screenWidth;

	private MediaPlayer mediaPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Intent intent = getIntent();
		// With no extra the first pair, index 0, is shown.
		imagePosition = intent.getIntExtra("imagePosition", 0);
		mediaPlayer = MediaPlayer.create(RemoveClothActivity.this, R.raw.nvsheng);
		mediaPlayer.setLooping(false);
		ClothView clothView = new ClothView(this);
		setContentView(clothView);
	}

	@Override
	protected void onDestroy()
	{
		// Releases the player's native resources; it is not used after this point.
		mediaPlayer.release();
		super.onDestroy();
	}

	final class ClothView extends View
	{
		/**
		 * Mutable ARGB_8888 copy of the covering image; erasing works by setting its alpha to
		 * zero, so it needs an alpha channel.
		 */
		private Bitmap clothBitmap;
		private Canvas clothCanvas;

		private Path clothPath;
		private Paint paint;
		private float lastX;
		private float lastY;

		public ClothView(Context context)
		{
			super(context);
			setFocusable(true);
			DisplayMetrics dm = getResources().getDisplayMetrics();
			int screenWidth = dm.widthPixels;
			int screenHeight = dm.heightPixels;
			RemoveClothActivity.this.screenWidth = screenWidth;
			RemoveClothActivity.this.screenHeight = screenHeight;
			this.setBackgroundResource(backgroundImageIds[imagePosition]);
			Bitmap sourcePathBitmap = BitmapFactory.decodeResource(
			getResources(), clothImageIds[imagePosition]);
			// Stretched to the full screen, ignoring aspect ratio, so that it lines up with the
			// background drawn at view size.
			sourcePathBitmap = Bitmap.createScaledBitmap(sourcePathBitmap, screenWidth, screenHeight, true);
			paint = new Paint();
			// transparent DST_IN stroke erases the covering image where the finger moves
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			// With DST_IN and source alpha 0, the destination alpha is multiplied by 0, so every
			// pixel under the 20 px stroke becomes transparent.
			paint.setAlpha(0);
			paint.setAntiAlias(true);
			paint.setDither(true);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStrokeWidth(20);
			clothPath = new Path();
			clothBitmap = Bitmap.createBitmap(RemoveClothActivity.this.screenWidth, RemoveClothActivity.this.screenHeight, Bitmap.Config.ARGB_8888);
			clothCanvas = new Canvas();
			clothCanvas.setBitmap(clothBitmap);
			clothCanvas.drawBitmap(sourcePathBitmap, 0, 0, null);
		}

		@Override
		protected final void onDraw(Canvas canvas)
		{

			// The bitmap is drawn before the path is painted into it, so the newest part of a
			// stroke shows only at the next redraw.
			canvas.drawBitmap(clothBitmap, 0, 0, null);
			clothCanvas.drawPath(clothPath, paint);
			super.onDraw(canvas);
		}

		@Override
		public final boolean onTouchEvent(MotionEvent event)
		{
			float eventX = event.getX();
			float eventY = event.getY();
			switch (event.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				clothPath.reset();
				clothPath.moveTo(eventX, eventY);
				lastX = eventX;
				lastY = eventY;
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = Math.abs(eventX - lastX);
				float dy = Math.abs(eventY - lastY);
				// Movements under 4 px on both axes are skipped so the path is not made of tiny
				// segments; the redraw still happens.
				if (dx >= 4 || dy >= 4)
				{
					// Curving to the midpoint of the last and new points, with the last point as
					// control, gives a smooth line through the touch samples.
					clothPath.quadTo(lastX, lastY, (lastX + eventX) / 2, (lastY + eventY) / 2);
					lastX = eventX;
					lastY = eventY;
				}
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				// Ends the stroke at the last accepted point, paints it into the bitmap and resets
				// the path so the next stroke starts fresh.
				clothPath.lineTo(lastX, lastY);

				clothCanvas.drawPath(clothPath, paint);
				clothPath.reset();
				invalidate();
				mediaPlayer.start();
				break;
			}
			// Returning true keeps the move and up events of the same gesture coming to this view.
			return true;
		}
	}
}
