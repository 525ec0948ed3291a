/*
 * Requests internet and external-storage write permissions for whichever activity last called run,
 * keeping it in the static MAIN that later dialogs also use. Activities forward
 * onRequestPermissionsResult to result, which shows a message dialog only when the storage request
 * is refused or cancelled.
 */
package in30days.the_rera;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;

public class CheckPermissions {
    /**
     * Set by run; request and dialog both use it, so result can show its dialog only after run has
     * set it.
     */
    public static Activity MAIN;
    /**
     * Separate request codes let result tell the two permission prompts apart.
     */
    private final static int CODE_INTERNET = 1, CODE_SD_WRITE = 3;

    public static void run(Activity main) {
        MAIN = main;
        request(Manifest.permission.INTERNET, CODE_INTERNET);
        request(Manifest.permission.WRITE_EXTERNAL_STORAGE, CODE_SD_WRITE);
    }

    private static void request(String permission, int code) {
        // Nothing is requested when the permission is already granted.
        if (ContextCompat.checkSelfPermission(MAIN, permission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(MAIN, permission))
                ActivityCompat.requestPermissions(MAIN, new String[]{permission}, code);
            else
                ActivityCompat.requestPermissions(MAIN, new String[]{permission}, code);
        }
    }

    public static void result(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case CODE_SD_WRITE:
                // An empty results array means the prompt was cancelled, and it counts as a
                // refusal.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)
                    dialog("Please grant the permission for SD Card in Settings > Apps > ");
                break;
        }
    }

    private static void dialog(String msg) {
        final DialogInterface[] dialogFinal = new DialogInterface[1];
        MaterialDialog.Builder builder = new MaterialDialog.Builder(MAIN).content(msg);
        builder.showListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog) {
                dialogFinal[0] = dialog;
            }
        });
        builder.show();
    }

}
