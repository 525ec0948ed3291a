package in30days.the_rera;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Toast;

public class ConnectionDetector {
    //~ Tells the user when the device has no active network
    public static void setup(Context CON) {
        ConnectivityManager CM = (ConnectivityManager) CON.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (CM.getActiveNetworkInfo() == null)
            Toast.makeText(CON, "No internet connection", Toast.LENGTH_LONG).show();
    }
}
