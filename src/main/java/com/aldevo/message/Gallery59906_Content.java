/*
 * Shows one bundled photo, picked from the Gallery59906 photo list by the index_position extra,
 * and lets a pinch scale it. ImageLoader decodes the image off the UI thread and hands it to a
 * callback that sets it only on a view still tagged with this position. Touch events go first to a
 * GestureHandler, whose scale steps multiply the view's scale, and home/up finishes the screen.
 */
package com.aldevo.message;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;

/**
 * One bundled photo, chosen by the extra index_position, that a pinch scales.
 */
public class Gallery59906_Content extends SherlockActivity implements GestureHandler.ScaleCallback
{
	private static ActionBarHelper.TitleHelper helper = new ActionBarHelper.TitleHelper();

	private ImageView photoView;
	private GestureHandler gestureHandler;
	private float scale = 1.0F;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.photo_content_gallery59906);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
		{
			ActionBarHelper.setupActionBar(actionBar, true, helper.getTitle(this, "content"));
			ActionBarHelper.applyActionBarStyle(this, actionBar, ActionBarHelper.getActionBarStyle(this));
		}

		// Without the extra the first photo, position 0, is shown; a position past the array's end
		// makes the lookup below throw.
		int position = getIntent().getIntExtra("index_position", 0);
		String[] photos = getResources().getStringArray(R.array.Gallery59906_photo_files);
		photoView = (ImageView) findViewById(R.id.photo);
		photoView.setTag(position);
		ImageLoader.load(this, "Gallery59906/gallery_473276_517381_59906/" + photos[position],
				new ImageViewCallback(photoView, position));

		gestureHandler = GestureHandler.newInstance(this, this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return gestureHandler.onTouchEvent(event) || super.onTouchEvent(event);
	}

	@Override
	public boolean onScale(float scaleFactor, float focusX, float focusY)
	{
		// Factors compound across steps: two steps of 1.1 leave the scale at 1.21.
		scale *= scaleFactor;
		photoView.setScaleX(scale);
		photoView.setScaleY(scale);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item)
	{
		return ActionBarHelper.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
	}
}
