/*
 * Application subclass that sets up process-wide services when the app starts. MultiDex is
 * installed in attachBaseContext, which runs before onCreate, so secondary dex classes can load by
 * then. onCreate initializes the Mobile Ads SDK, then opens the GreenDAO database and keeps one
 * DaoSession that other code reads through getDaoSession. Errors in either step are caught and
 * ignored, so getDaoSession returns null if opening the database threw.
 */
package com.norrolin.hwvideo;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.multidex.MultiDex;

import com.google.android.gms.ads.MobileAds;
import com.norrolin.hwvideo.model.DaoMaster;
import com.norrolin.hwvideo.model.DaoSession;

public class MyApplication extends Application
{
    private MyApplication app;
    private DaoSession daoSession;
    @Override
    public void onCreate()
    {
        super.onCreate();
        try
        {
            MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        }catch (Exception e)
        {

        }
        app=this;

        initDatabase();
    }

    private void initDatabase()
    {
        try
        {
            DaoMaster.DevOpenHelper helper=new DaoMaster.DevOpenHelper(this,"localv.db");
            SQLiteDatabase db=helper.getWritableDatabase();
            DaoMaster master=new DaoMaster(db);
            // The session shares the writable database opened just above.
            daoSession=master.newSession();
        }catch (Exception e)
        {

        }
    }

    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public DaoSession getDaoSession()
    {
        return daoSession;
    }

}
