/*
 * An ad network that never shows anything: it reports itself unavailable, gives 0 as its container
 * id, and every load or attach call returns false.
 */
package com.aldevo.message;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * An AdNetwork that doesn't do anything.
 */
public final class NullAdNetwork extends AdNetwork
{
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean loadBanner(Activity activity, ViewGroup container, ViewUtils.AdPlacement placement)
    {
        return false;
    }
    
    @Override
    protected boolean isAvailable(){
        return false;
    }

    @Override
    protected int getContainerViewId()
    {
        return 0;
    }

    @Override
    protected boolean attachBanner(Activity activity, View fill)
    {
        return false;
    }
}
