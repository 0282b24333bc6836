/*
 * Shows one splash image from the app's "splash" asset folder, fades it in over two seconds, then
 * starts this package's "HJYFX.MAIN" activity and closes itself. The image depends on the rotation
 * read by getOrientation. Portrait rotations prefer a file name containing "_p", landscape ones
 * prefer "_h", and the first listed file is used when none matches. An empty folder skips the
 * layout and goes straight to the main screen.
 */
package com.ixnetia.initmanager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

public class SplashActivity extends Activity {

    private String[] mImages;
    private int mOrientation;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void hideVirtualButtons() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for the whole splash.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 设置全屏显示。  requestFeature必须在 setContentView之前
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AssetManager assets = getAssets();
        try {
            mImages = assets.list("splash");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // With no splash assets there is nothing to show, and return stops onCreate before any
        // view lookup.
        if(mImages.length==0){
            goFinish();
            return;
        }
        setContentView(R.layout.activity_splash);
        getOrientation();
        RelativeLayout splashLayout = findViewById(R.id.ac_splash);
       ImageView imageSplash= findViewById(R.id.image_splash);

        // Fades from 10% to full opacity over 2000 ms. onAnimationEnd calls goFinish, so the
        // splash lasts exactly as long as this animation.
        AlphaAnimation fadeIn = new AlphaAnimation(0.1f,1.0f);
        fadeIn.setDuration(2000);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                goFinish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        String url="";
       // ROTATION_0 and ROTATION_180 are the upright and upside-down portrait positions.
       // ROTATION_90 and ROTATION_270 go to the else branch.
       if(mOrientation==Surface.ROTATION_0 || mOrientation==Surface.ROTATION_180){
           // Each non-matching item resets url to the first file, and a match breaks out of the
           // loop. For ["a.png","b_p.png"] url ends as "splash/b_p.png". For ["a.png","c.png"] it
           // stays "splash/a.png". The test is a substring match anywhere in the name.
           for(String item : mImages){
               if(item.contains("_p")){
                   url="splash/"+item;
                   break;
               }else {
                   url = "splash/"+mImages[0];
               }
           }
       }else {
           for(String item : mImages){
               if(item.contains("_h")){
                   url="splash/"+item;
                   break;
               }else {
                   url="splash/"+mImages[0];
               }
           }
       }
        try {
            InputStream inputStream = assets.open(url);
            Bitmap bitmap =  BitmapFactory.decodeStream(inputStream);
            imageSplash.setImageBitmap(bitmap);
            // The animation runs on the whole layout, so everything in it fades in together with
            // the image.
            splashLayout.startAnimation(fadeIn);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    private void goFinish(){
        // The intent is matched by action string, and setPackage limits that match to this app.
        // finish removes the splash from the back stack, so Back does not return to it.
        Intent mainIntent = new Intent("HJYFX.MAIN");
        mainIntent.setPackage(getPackageName());
        startActivity(mainIntent);
        finish();
    }

    /**
     * Display.getRotation is measured from the device's natural orientation, which is what the
     * portrait and landscape test in onCreate relies on.
     */
    private void getOrientation(){
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // 获取当前屏幕旋转方向 值为0，1，2，3; 其中0为正竖，1为正横，2为反竖，3为反横
        mOrientation = wm.getDefaultDisplay().getRotation();
    }



}
