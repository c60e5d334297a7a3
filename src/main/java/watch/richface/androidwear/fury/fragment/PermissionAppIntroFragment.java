/*
 * Intro slide for the AppIntro library that blocks moving forward until fine location permission
 * is granted. newInstance packs the slide text, image and colors into arguments for
 * AppIntroBaseFragment. The library consults isPolicyRespected before advancing, and when it
 * returns false it calls onUserIllegallyRequestedNextPage, which asks the system for the
 * permission. Once the permission is granted, the next check returns true and the user can go on.
 */
package watch.richface.androidwear.fury.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.github.paolorotolo.appintro.AppIntroBaseFragment;
import com.github.paolorotolo.appintro.ISlidePolicy;

import watch.richface.androidwear.fury.R;

public class PermissionAppIntroFragment extends AppIntroBaseFragment implements ISlidePolicy {

    /**
     * The instantiator you should use.
     */
    public static PermissionAppIntroFragment newInstance(CharSequence title, CharSequence description,
                                                         @DrawableRes int drawable, @ColorInt int bgColor) {

        // Title and description are read with toString, so a null for either throws
        // NullPointerException. Typefaces are left null and text colors are set to 0.
        PermissionAppIntroFragment slide = new PermissionAppIntroFragment();

        Bundle args = new Bundle();
        args.putString("title", title.toString());
        args.putString("title_typeface", null);
        args.putString("desc", description.toString());
        args.putString("desc_typeface", null);
        args.putInt("drawable", drawable);
        args.putInt("bg_color", bgColor);
        args.putInt("title_color", 0);
        args.putInt("desc_color", 0);
        slide.setArguments(args);

        return slide;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_intro2;
    }

    @Override
    public boolean isPolicyRespected() {
        // Checked fresh on each attempt, so a permission granted through the system dialog or in
        // settings is picked up the next time the user tries to advance.
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;

    }

    @Override
    public void onUserIllegallyRequestedNextPage() {
        Log.d("PermAppIntroFragment", "Permission request");
        // The request goes through the hosting activity with request code 10001.
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 10001);

    }

    //this is the callback for when the user accepted the permission or not.
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only logs the outcome; advancing still depends on isPolicyRespected.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Log.d("PermAppIntroFragment", "onRequestPermissionsResult() called with: requestCode = [" + requestCode + "], permissions = [" + permissions + "], grantResults = [" + grantResults + "]");

    }
}
