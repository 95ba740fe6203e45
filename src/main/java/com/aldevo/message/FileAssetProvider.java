/*
 * Serves files bundled in the app's assets through content URIs, where the URI path minus its
 * leading slash is the asset path. query answers with one row of display name, size when known,
 * MIME type and data, while openAssetFile and openTypedAssetFile hand back the asset's descriptor
 * or throw FileNotFoundException with a localized message. onCreate must run first, because it
 * sets the AssetManager that the query and open methods read through. Delete, insert and update
 * change nothing.
 */
package com.aldevo.message;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

/*
 * Class used to provide intents with content providers pointing to bundled assets
 */
public class FileAssetProvider extends ContentProvider
{

	/**
	 * Set once in onCreate and used by query, openAssetFile and openTypedAssetFile.
	 */
	private AssetManager assetManager;

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) 
	{
		return 0;
	}

	@Override
	public String getType(Uri uri) 
	{	
		//Every asset is reported as JPEG
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) 
	{
		return null; //Not used
	}

	@Override
	public boolean onCreate() 
	{
		assetManager = getContext().getAssets();
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,	String[] selectionArgs, String sortOrder) 
	{
		//Trim off slash here
		String assetPath = uri.getPath().substring(1);
		// Stays 0 when openFd throws, which is caught silently, so an asset that cannot be opened
		// still gets a row, just without a size.
		long assetSize = 0;
		if (assetPath != null)
		{
			try
			{		    
				// Only the length is wanted here, so the descriptor is closed straight away.
				AssetFileDescriptor value = assetManager.openFd(assetPath); 
				if (value != null)
				{
					assetSize = value.getLength();
					value.close();
				}
			}
			catch (IOException ioe)	{}				
		}		
		
		//The size column is only reported when the asset length is known
		String[] columns = {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA}; 
		// A zero length is treated like an unknown one, and the SIZE column is left out. For
		// example, an asset path ending in x.jpg with length 5000 gives the row ("x.jpg", 5000,
		// "image/jpeg", "x.jpg").
		if (assetSize == 0)
			columns = new String[] {OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA}; 
		MatrixCursor out = new MatrixCursor(columns);
		if (assetSize == 0)
			out.addRow(new Object[] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() });
		else
			out.addRow(new Object[] { uri.getLastPathSegment(), assetSize, "image/jpeg", uri.getLastPathSegment() });

		return out;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) 
	{
		return 0;
	}

	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException
	{
		//Trim off slash here
		String assetPath = uri.getPath().substring(1);
		if (assetPath == null)
		{
			throw new FileNotFoundException(createFileNotFoundMessage(uri));
		}
		
		try
		{
			// The caller receives the open descriptor and is responsible for closing it.
			return assetManager.openFd(assetPath);
		}
		catch (IOException ioe)
		{
			
		}
		
		throw new FileNotFoundException(createFileNotFoundMessage(uri));
	}
	

	@Override
	public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException
	{
		//Trim off slash here
		String assetPath = uri.getPath().substring(1);
		if (assetPath == null)
		{
			throw new FileNotFoundException(createFileNotFoundMessage(uri));
		}
		
		try
		{
			// The MIME filter and options are ignored, so this behaves exactly like openAssetFile.
			return assetManager.openFd(assetPath);
		}
		catch (IOException ioe)
		{
			
		}
		
		throw new FileNotFoundException(createFileNotFoundMessage(uri));
	}	
	
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException
	{
		return null;
	}
	
	private static String createFileNotFoundMessage(Uri uri)
	{
        // Formats the URI into a string resource through the application singleton, so it does not
        // depend on this provider's context.
        return AndromoAcraApplication.getInstance().getString(R.string.unable_to_open_file, uri);	
	}

}
