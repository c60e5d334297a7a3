/*
 * Starts a Google Fit data update now, either by running GoogleFitUpdateService on the watch or by
 * asking the paired phone for the data. When isWear2 is true, the watch runs the service itself if
 * the phone lacks the Play Store or the KEY_GOOGLE_LOGIN preference is true. Otherwise it asks the
 * phone, but only after confirming that the phone has the app. When isWear2 is false, the phone is
 * always asked.
 */
package watch.richface.androidwear.fury.job;

import android.content.Context;
import android.support.annotation.NonNull;

import watch.richface.androidwear.fury.util.WearDeviceUtil;
import watch.richface.shared.connection.WearConnectionHelper;
import watch.richface.shared.fit.service.GoogleFitUpdateService;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.util.Sender;

public class GoogleFitUpdateJobManager {
    public final static String TAG = "GoogleFitUpdateJobManager";

    public static void startJobNow(@NonNull Context context){
        requestForGoogleFitUpdate(context);
    }

    private static void requestForGoogleFitUpdate(@NonNull final Context context){
        if (WearDeviceUtil.isWear2()) {
            if (!WearDeviceUtil.isPlayStoreOnPhone(context)) {
                GoogleFitUpdateService.startServiceFromWear();
            }else{
                if (PreferencesUtil.getPrefs(context, "KEY_GOOGLE_LOGIN", false)) {
                    GoogleFitUpdateService.startServiceFromWear();
                } else {
                    // The phone-app check runs on a new thread, so startJobNow returns before any
                    // request is sent.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (WearConnectionHelper.getInstance(true).checkIfPhoneHasApp(context)) {
                                Sender.sendRequestForGoogleFitData(context);
                            }
                        }
                    }).start();
                }
            }
        }else {
            Sender.sendRequestForGoogleFitData(context);
        }
    }
}
