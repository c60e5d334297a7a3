/*
 * Stand-in for the Wear OS support library's ComplicationHelperActivity (no registry serves it).
 * On a watch it opens the host's provider chooser or permission request; here no complication
 * provider is installed, so it answers at once: a chooser with no provider to pick is cancelled,
 * and a permission request ends.
 */
package android.support.wearable.complications;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ComplicationHelperActivity extends Activity {

    private static final String EXTRA_WATCH_FACE = "watch_face";
    private static final String EXTRA_COMPLICATION_ID = "complication_id";
    private static final String EXTRA_SUPPORTED_TYPES = "supported_types";

    public static Intent createProviderChooserHelperIntent(Context context, ComponentName watchFace,
            int complicationId, int... supportedTypes) {
        return new Intent(context, ComplicationHelperActivity.class)
                .putExtra(EXTRA_WATCH_FACE, watchFace)
                .putExtra(EXTRA_COMPLICATION_ID, complicationId)
                .putExtra(EXTRA_SUPPORTED_TYPES, supportedTypes);
    }

    public static Intent createPermissionRequestHelperIntent(Context context, ComponentName watchFace) {
        return new Intent(context, ComplicationHelperActivity.class)
                .putExtra(EXTRA_WATCH_FACE, watchFace)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
