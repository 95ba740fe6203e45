/*
 * Shows the photos bundled under one asset folder as a square-celled grid and offers a context
 * menu to set a photo as wallpaper or share it. onCreate sizes the grid from the display, and
 * GalleryAdapter fills each cell from ThumbnailCache by grid position. Tapping a cell opens the
 * detail activity with that position. Setting a wallpaper copies the asset into the public
 * pictures folder, resolves a MediaStore URI for the copy and offers an ACTION_ATTACH_DATA
 * chooser, falling back to WallpaperManager.setStream. The wallpaperPending flag is shared with
 * WallpaperReceiver, which shows a success toast on the next wallpaper-changed broadcast. Sharing
 * hands out a content URI that FileAssetProvider serves.
 */
package com.aldevo.message;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery59906 extends SherlockActivity
{
	/**
	 * -1 means not resolved yet; onCreate fetches the style once, and onStart applies it again.
	 */
	int actionBarStyle = -1;
	private static ActionBarHelper.TitleHelper helper = new ActionBarHelper.TitleHelper();
	
	private int selectedPosition = -1;
	/**
	 * Fixed when the activity is constructed; it decides both whether the wallpaper menu entry is
	 * added and whether selecting it does anything.
	 */
	private boolean wallpaperEnabled = !DeviceUtils.isRestricted();
	private boolean shareEnabled = true;
	/**
	 * Set just before WallpaperManager.setStream, and cleared by WallpaperReceiver after its toast
	 * or by a failed stream open.
	 */
	private boolean wallpaperPending = false;
	
	//Only listens for wallpaper changes while this activity exists
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	
	/**
	 * Edge length in pixels of every thumbnail, computed in onCreate before the adapter exists and
	 * read by GalleryAdapter.getView.
	 */
	private int mGalleryItemSize = 0;
	private int mNumGridColumns = 0;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.photo_index_gallery59906);
        
        //Register wallpaper receiver
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with the unregisterReceiver in onDestroy, so the receiver lives exactly as long
        // as this activity.
        registerReceiver(wallpaperReceiver, wallpaperFilter);        
        
        if (actionBarStyle == -1)
        	actionBarStyle = ActionBarHelper.getActionBarStyle(this);        
        
        ActionBar actionBar = getSupportActionBar();   
        if (actionBar != null)
        {
        	ActionBarHelper.setupActionBar(actionBar, false, helper.getTitle(this, "list"));
            ActionBarHelper.applyActionBarStyle(this, actionBar, actionBarStyle);
        }
        
        // Create photo gallery and display it
        GridView gridLayout = (GridView) findViewById(R.id.gridview);
        if (gridLayout != null)
        {
        	Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        	
            // The cell size starts at a third of the shorter screen side, so at least three cells
            // fit across in either orientation.
            mGalleryItemSize = Math.min((display.getWidth() / 3), (display.getHeight() / 3));      
            mNumGridColumns = display.getWidth() / mGalleryItemSize;
            // Rounds the column count up when the width is not an exact multiple. With a 1000x1000
            // display, the size is 333, 1000/333 is 3, and 3 < 3.003 makes it 4 columns, so the
            // size becomes 250 and then 246. With 720x1280 it stays 3 columns of 240, giving 236.
            if (mNumGridColumns < (double)display.getWidth() / mGalleryItemSize)
                mNumGridColumns++;        
            mGalleryItemSize = display.getWidth() / mNumGridColumns;  // We may be "downsizing" here, make it fit exactly
            // Leaves 4 pixels of each cell width outside the thumbnail.
            mGalleryItemSize -= 4;
        	
            gridAdapter = new GalleryAdapter(this);                	
            gridLayout.setNumColumns(mNumGridColumns);
            gridLayout.setAdapter(gridAdapter);

            // The long-press menu is only registered when at least one of its actions is enabled.
            if (wallpaperEnabled || shareEnabled)
            {
                registerForContextMenu(gridLayout);
            }                 
            
            gridLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() 
            {
	             @Override
	             public final void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	                {
		             try
		             {
		            	 // The detail activity is looked up by name, so if the class is absent the
		            	 // click is silently ignored.
		            	 Class<?> cl = Class.forName("com.aldevo.message.Gallery59906_Content");
		            	 Intent intent = new Intent(Gallery59906.this, cl);
		            	 
		            	 // If the detail activity is already in the task, the activities above it
		            	 // are cleared instead of another copy being stacked.
		            	 intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		            	 
		            	 //Position
		            	 intent.putExtra("index_position", position);
		            	 
		            	 ActivityLauncher.launchIntent(Gallery59906.this, intent);
		             }
		             catch (ClassNotFoundException e)
		             {
		            	 
		             }	                    
	                }                           
            });
        }        
        
        // Add ad at the bottom
        LinearLayout contentView = (LinearLayout) findViewById(R.id.contentLayout);
        // The banner is attached to the same layout that holds the grid.
        ActivityAdHelper.attachBanner(this, contentView);
        
		InterstitialHelper.showInterstitial(this);        
    }    
    
	@Override
	public void onDestroy()
	{
		// Ads are destroyed before the superclass tears down the activity.
		ActivityAdHelper.destroyAds(this);
		
	  	super.onDestroy();
	  	unregisterReceiver(wallpaperReceiver);
	}    
    
	@Override
	protected void onStart()
	{
		super.onStart();
		
		ActivityAdHelper.startAds(this);
		
		//Happens if state lost
		ActionBarHelper.applyActionBarStyle(getSupportActionBar(), actionBarStyle);
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		
		ActivityAdHelper.stopAds(this);
	}	

	@Override
	protected void onPause()
	{
        // Ads are paused before super.onPause, and resumed in onResume only after super.onResume,
        // mirroring the lifecycle order.
        ActivityAdHelper.pauseAds(this);
        
		super.onPause();
	
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		
		ActivityAdHelper.resumeAds(this);
	}
	
	@Override
	public void onBackPressed()
	{
		ActivityAdHelper.handleBackPress(this);
		
		super.onBackPressed();
	}	
    
	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) 
	{
	    super.onCreateContextMenu(menu, view, menuInfo);
	    menu.setHeaderTitle(R.string.photo_context_menu_title);
	    // The menu item id carries the grid position, so onContextItemSelected can recover the
	    // photo index from getItemId; the group id picks the action.
	    AdapterView.AdapterContextMenuInfo contextMenuInfo = (AdapterView.AdapterContextMenuInfo)menuInfo;
	    //Group 1 sets the wallpaper, group 3 shares the photo
	    if (wallpaperEnabled)
	    	menu.add(1, contextMenuInfo.position, Menu.NONE, R.string.photo_context_menu_wallpaper);
	    if (shareEnabled)
	    	menu.add(3, contextMenuInfo.position, Menu.NONE, R.string.photo_context_menu_share);
	}    
	
	@Override
	public boolean onContextItemSelected(MenuItem item) 
	{
	    boolean success = false;
	    // Grid position set as the item id in onCreateContextMenu; -1 is passed to the superclass.
	    int index = item.getItemId();
	    if (index != -1) 
	    {
	    	switch (item.getGroupId()) 
	    	{
	    		case 1:
	    			if (wallpaperEnabled)
	    			{
	    				// From Gingerbread on, or when WallpaperUtils allows it, the photo goes
	    				// through an ACTION_ATTACH_DATA chooser; otherwise the else branch sets
	    				// the wallpaper directly from the asset stream.
	    				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperUtils.isWallpaperAllowed())
	    				{
	    					if (wallpaperEnabled)
	    					{	    				
			    				String imageUrl = getPhotoPath(index);
			    				if (imageUrl != "")
			    				{
			    					Uri uri = null;
			    					// Writes a fresh copy of the asset into the public pictures
			    					// folder, named "wallpaper" plus a counter, so that MediaStore
			    					// can index a real file.
			    					Uri imageUri = getPhotoUri(index, wallpaperEnabled);
									File file = new File(imageUri.getPath());
									
									final String filename = file.getAbsolutePath();
									// Looks for an existing MediaStore row whose DATA column
									// equals the copy's absolute path, so its content URI can be
									// reused.
									Cursor cursor = getContentResolver().query(
											MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
											new String[] {MediaStore.Images.Media._ID},
											MediaStore.Images.Media.DATA + "=? ",
											new String[] {filename},
											null);
									
									if (cursor != null && cursor.moveToFirst()) 
									{
										final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
										uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
									} 
									else 
									if (file.exists()) 
									{
										final ContentValues values = new ContentValues();
										values.put(MediaStore.Images.Media.DATA, filename);
										uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
									}
									
									if (cursor != null)
										cursor.close();
									
									if (uri != null) 
									{
										// ACTION_ATTACH_DATA with an image type lets the user pick
										// which app receives the photo, for example a wallpaper
										// setter.
										final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
										intent.setDataAndType(uri, "image/*");
										intent.putExtra("mimeType", "image/*");
	
										final Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
										// NEW_TASK is added so the chosen app starts in its own
										// task.
										chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										
										try
										{
											startActivity(chooser);
										}
										catch (ActivityNotFoundException anfe)
										{
											//Pending permission waiting, so force dialog to show
											if (WallpaperUtils.hasPendingPermission())
												WallpaperUtils.showPermissionDialog(this);
											else
											{
												try 
							    				{
													if (imageUrl != "")
													{
														// Set before setStream so that the wallpaper-changed
														// broadcast this triggers produces the success toast
														// in WallpaperReceiver.
														wallpaperPending = true;
														// try-with-resources closes the asset stream whether
														// or not setStream succeeds.
														try (InputStream testFileIS = getResources().getAssets().open(imageUrl))
														{
															WallpaperManager wpm = WallpaperManager.getInstance(this);
															wpm.setStream(testFileIS);
														}
														catch (IOException e)
														{
															wallpaperPending = false;
															Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();    						
														}
													}
												}
												catch (NullPointerException npe) 
												{
												}
											}
										}
									}							    	
			    				}
	    					}
	    				}
	    				else
	    				{	
		    				String imageUrl = getPhotoPath(index);
		    				if (imageUrl != "")
		    				{
		    					// Same direct path as the chooser fallback: the flag is raised
		    					// first and lowered again only if opening or streaming the asset
		    					// fails.
		    					wallpaperPending = true;
			    				try (InputStream testFileIS = getResources().getAssets().open(imageUrl))
			    				{
									WallpaperManager wpm = WallpaperManager.getInstance(this);
									wpm.setStream(testFileIS);
								} 
			    				catch (IOException e) 
			    				{
			    					wallpaperPending = false;
			    					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();    						
								}
		    				}
	    				}
	    			}
	    			break;
	    		case 3:
	    			if (shareEnabled)
	    			{	    				
		    			if (shareEnabled)
		    			{
		    				Intent share = null;
	
		    				// Shares by content URI rather than file, so no copy is made. For an
		    				// entry x.jpg, the URI path is
		    				// "/Gallery59906/gallery_473276_517381_59906/x.jpg", and
		    				// FileAssetProvider strips the slash to open that asset.
		    				Intent pictureShare = new Intent(android.content.Intent.ACTION_SEND);
		    				pictureShare.setType("image/jpeg");
			    			String imageUrl = getPhotoPath(index);
		    				if (imageUrl != "")
		    				{
				    			//Setup imageUri using file asset provider
				    			Uri imageUri = Uri.parse("content://com.aldevo.message.provider.FileAssetProvider/" + imageUrl);
					             
				    			pictureShare.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);
				    			share = Intent.createChooser(pictureShare, getString(R.string.share_using));
		    				}
		    				    			
		    				if (share != null)    				
		    					startActivity(share);
		    			}
	    			}	    			
	    			break;
	    		// onCreateContextMenu adds only groups 1 and 3, but group 2 is still reported as
	    		// handled.
	    		case 2:
	    			break;
	    		default:
	    			return super.onContextItemSelected(item);
	    	}
	    	// Groups 1, 2 and 3 report the item as handled even when the enabled checks skipped
	    	// the action.
	    	success = true;
	    }
	    else
	    {
	    	success = super.onContextItemSelected(item);
	    }
	    return success;
	}    

    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
    	MenuInflater inflater = getSupportMenuInflater();
    	if (inflater != null)
    	{
    		inflater.inflate(R.menu.default_options_menu, menu);
    	}
        return super.onCreateOptionsMenu(menu);
    }	
	
    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) 
    {
    	// ActionBarHelper gets the first chance at an options item, and the superclass only sees
    	// it if that returns false.
    	boolean consumed = ActionBarHelper.handleOptionsItem(this, item);
    	
    	if (!consumed)
    		consumed = super.onOptionsItemSelected(item);
    	
    	return consumed;
    }   

	@Override
	protected Dialog onCreateDialog(int id) 
	{
	    Dialog dialog;
	    switch (id) 
	    {
	    	case 0:
	    	{
	    		// Dialog id 0 is built by DialogFactory; every other id falls back to the
	    		// superclass.
	    		dialog = DialogFactory.createDialog(this);
	    	}
	        	break;
	        default:
	            dialog = super.onCreateDialog(id);
	            break;
	    }
	    return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) 
	{
	    super.onPrepareDialog(id, dialog);
	}    
	
	GalleryAdapter gridAdapter;
    
    /**
     * Caches the ImageView lookup on each recycled grid cell through the view tag.
     */
    static final class ThumbnailHolder
    {
    	ImageView thumbnail = null;
    }
    
    public final class GalleryAdapter extends BaseAdapter 
    {
    	private Context context;
    	
        private final LayoutInflater inflater;
        private ThumbnailCache thumbnailCache = null;
        
        //Using the gallery XML file
        int photoIndexId = R.array.Gallery59906_photo_index_files;
        
        //Find the names of the asset files from here
        String[] indexNames;
        
        Resources resources;
        
        public GalleryAdapter(Context c) 
        {
        	context = c;
        	
            inflater = LayoutInflater.from(c);
            
            thumbnailCache = ThumbnailCache.getInstance(c);        
            
            resources = getResources();
            // indexNames gives the grid its count and thumbnails, while getPhotoPath reads a
            // separate full-size array at the same position, so both arrays must list photos in
            // the same order.
            indexNames = resources.getStringArray(photoIndexId);
        }

        public final int getCount() 
        {
            return indexNames.length;
        }

        public final Object getItem(int position) 
        {
        	return null;
        }

        public final long getItemId(int position) 
        {
            // The position doubles as the id, which is the value onItemClick receives.
            return position;
        }
        
        public final View getView(int position, View convertView, ViewGroup parent) 
        {
        	//Return nothing for none found
        	View view = null;        	
        	
        	// A negative position yields a null view rather than an index error on indexNames.
        	if (position < 0)
        		return view;
        	
            // A new cell is inflated only when there is no recycled view; a recycled one already
            // carries its holder in its tag.
            if (convertView == null) 
            {
                if (inflater != null) 
                {
                	view = inflater.inflate(R.layout.index_grid_entry, parent, false);	
                	
                	if (view != null)
                	{
                		ThumbnailHolder holder = new ThumbnailHolder();                        
                    	
                        holder.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                        // Forces each thumbnail to a square of the size computed in onCreate.
                        holder.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(mGalleryItemSize, mGalleryItemSize));
                		
                		view.setTag(holder);                		
                	}
                }
            }
            else
            {
            	view = convertView;
            }
            
            if (view != null)
            {
            	final ThumbnailHolder holder = (ThumbnailHolder) view.getTag();            	
            	if (holder != null && holder.thumbnail != null)
            	{
	                //Get the file name by starting with the photoUri base folder
	                String photo_uri = "Gallery59906/gallery_473276_517381_59906/" + indexNames[position];	                
            		// The cache will use this to load images in the background
                	final ThumbnailTask task = new ThumbnailTask(holder.thumbnail, photo_uri);
                	// The tag stays set to the requested path only while the image is still
                	// loading; it is cleared below when the cache returns a drawable at once.
                	holder.thumbnail.setTag(photo_uri);

                	// A non-null result means the thumbnail was already cached and is shown
                	// immediately; otherwise the task fills it in later.
                	BitmapDrawable d = thumbnailCache.load(photo_uri, task);	
                	if (d != null) 
                	{
                		holder.thumbnail.setImageDrawable(d);
                		holder.thumbnail.setTag(null);
                	}
            	}                
            }          
            return view;
        }        
    }    
    
	private final class WallpaperReceiver extends BroadcastReceiver 
    {
        @Override 
        public final void onReceive(Context context, Intent intent) 
        {
        	// Only wallpaper changes started from this activity raise the flag, so changes made
        	// elsewhere produce no toast.
        	if (wallpaperPending)
        	{
        		Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        		wallpaperPending = false;
        	}
        }
    }	    

    /**
     * @return The asset path of the photo at the given index, or an empty string
     */
    private String getPhotoPath(int index)
    {
        String photo_uri = "";
        
    	// The full-size array is read on every call, and index must fall within its bounds.
    	String photoUris[] = getResources().getStringArray(R.array.Gallery59906_photo_files);
    	if (photoUris[index] != "")
    	{
    		// An entry x.jpg becomes "Gallery59906/gallery_473276_517381_59906/x.jpg", the path
    		// used for both assets and share URIs.
    		photo_uri = "Gallery59906/gallery_473276_517381_59906/" + photoUris[index];
    	}                    	
    	
    	return photo_uri;
    }    
    
    /**
     * Copies the photo from /assets into the public pictures folder on the sdcard.
     * 
     * @param index
     * @param isWallpaper *true* if the copy should be named as a wallpaper
     * @return A file URI that makes sense for the OS
     */
    private Uri getPhotoUri(int index, boolean isWallpaper)
    {
        File file = null;
        Uri uri = null;
        
    	String photoPath = getPhotoPath(index);
    	
    	if (photoPath != "")
    	{
			File publicDirectory;
			String fileName = "";
			String fileExt = "";			
			
			// The asset path is parsed only to take its last segment, so ".../x.jpg" gives the
			// name "x.jpg" and the extension ".jpg", dot included.
			uri = Uri.parse(photoPath);
			if (uri == null)
				return null;
			fileName = uri.getLastPathSegment();
			fileExt = fileName.substring(fileName.lastIndexOf("."));
    		
    		// Wallpaper copies take the base name "wallpaper" and keep the original extension, so
    		// x.png becomes wallpaper.png.
    		if (isWallpaper)
    		{
    			if (fileName != null && !"".equals(fileName))
    			{
    				fileExt = fileName.substring(fileName.lastIndexOf("."));
    				fileName = "wallpaper";
    			}
    			else
    			{
    				fileName = "wallpaper";
    				fileExt = ".jpg";
    			}
    		}
    		else
    		{
    			if (fileName == null || "".equals(fileName))
    			{
    				fileName = "image";
    				fileExt = ".jpg";
    			}
    		}
    		
            // Froyo and later use the public pictures directory; older builds build the equivalent
            // path by hand under the storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                publicDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Best Valentine Message 2016");
            else
                publicDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Best Valentine Message 2016");
            // A failed mkdirs is not checked; a missing folder shows up later as an IOException
            // from the copy.
            if (!publicDirectory.exists())
                publicDirectory.mkdirs();
            
			String filePath = publicDirectory.getAbsolutePath();
			if (filePath != null)
    			filePath = uniqueFilePath(filePath, fileName, fileExt);			
            
			// On failure after this point the returned value is null when no path was built, and
			// otherwise the URI of a file that a failed copy has removed again.
			uri = null;
	    	if (filePath != null)
	    	{	    			    		
				uri = Uri.parse(filePath);	    		
				
				if (uri != null)
				{            
	            	file = new File(uri.getPath());
				}
				
	    		if (file != null)
	    		{
					AssetFileDescriptor fileDescriptor = null;
					try {
						fileDescriptor = getResources().getAssets().openFd(photoPath);
						// If opening or copying throws, the partly written file is deleted and a
						// toast is shown, but the URI is still returned.
						copyAssetToFile(fileDescriptor, file);
						
						//Notify the system that content is there
						Intent broadcastIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
						sendBroadcast(broadcastIntent);	                    			
					}
					catch (IOException e) 
					{
						e.printStackTrace();
						file.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
	    		}				    		
	    	}    			   		
    	}
		
		return uri;
    }

    /**
     * Finds a file name in the given folder that does not exist yet, appending a counter when needed.
     * 
     * @param path The path to save file to
     * @param baseFileName The desired file name without any file extension
     * @param extension A file extension such as .jpg, appended to the file name
     * @return A URI string to represent the file
     */
	private static String uniqueFilePath(String path, String baseFileName, String extension) 
	{
		// Tries the plain name first, then appends 1, 2 and so on: if wallpaper.jpg and
		// wallpaper1.jpg exist, the result ends in wallpaper2.jpg.
		String fileName = baseFileName + extension;
	    File tmpPath = new File(path, fileName);
	    int fileCount = 0;
	    while (tmpPath.exists()) 
	    {
	    	fileName = baseFileName + (++fileCount) + extension;
	        tmpPath = new File(path, fileName);
	    }
	    // Joins the folder and the chosen name into a file URI, not a bare path.
	    return "file://" + path + File.separator + fileName;
	}

	/**
	 * Turns the asset into a File so we can share it with others.
	 * 
	 * @param assetPath The asset descriptor to read from
	 * @param outFile The output file to write to
	 * @throws IOException
	 */
	private static void copyAssetToFile(AssetFileDescriptor assetPath, File outFile) throws IOException 
	{

		InputStream in = null;
		OutputStream out = null;
		try 
		{
			in = new BufferedInputStream(assetPath.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(outFile));

			// Copies in 8 KB chunks until read returns -1 at the end of the asset.
			byte[] buffer = new byte[8192];
			for (;;) 
			{
				final int count = in.read(buffer);
				if (count == -1) 
					break;
				
				out.write(buffer, 0, count);
			}
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			
			// Rethrown after logging so that getPhotoUri can delete the partial file.
			throw e;
		} 
		finally 
		{
			// Both streams are closed in the finally block, and a failed close is logged and
			// rethrown.
			if (in != null) 
			{
				try 
				{
					in.close();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
					
					throw e;
				}
			}
			if (out != null) 
			{
				try 
				{
					out.close();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
					
					throw e;
				}
			}
		}		
	}	
}
