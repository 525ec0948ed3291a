/*
 * Lists posts from a WordPress REST endpoint, filtered by the category held in the static ID. Each
 * title is shown as a tappable row that opens ActivityPage with the post's title and rendered
 * content. onCreateView inflates the row list, binds the activity's swipe-refresh and coordinator
 * views, and triggers fetch once and again on each pull. The Volley callbacks then rebuild the
 * rows or show a Snackbar. ID is shared static state read each time fetch builds its request, so
 * it must be set before the fragment fetches.
 */
package in30days.the_rera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragStates extends Fragment{
    Activity activity;
    LayoutInflater inflater;
    ViewGroup container;

    SwipeRefreshLayout SWIPE;
    CoordinatorLayout LAYOUT;
    LinearLayout ROOT;

    /**
     * Static, so one value is shared by all instances; left empty, the category filter is sent
     * with no value.
     */
    public static String ID="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        activity=getActivity();
        this.inflater=inflater;
        this.container=container;

        ROOT=(LinearLayout) this.inflater.inflate(R.layout.frag_main, this.container, false);
        // Both views come from the activity's layout, so this fragment only works inside an
        // activity whose layout has main_swipe and main_layout.
        SWIPE=activity.findViewById(R.id.main_swipe);
        LAYOUT=activity.findViewById(R.id.main_layout);

        // The first fetch is posted rather than called directly, so it runs later on the main
        // thread, after onCreateView has returned.
        SWIPE.post(new Runnable() {
            @Override
            public void run() {
                fetch();
            }
        });

        SWIPE.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetch();
            }
        });

        return ROOT;
    }

    private void fetch(){
        SWIPE.setRefreshing(true);

        // The URL is rebuilt on every fetch by appending ID, so a pull-to-refresh after ID changes
        // loads the new category.
        StringRequest REQST = new StringRequest(Request.Method.GET, "https://portal.example/wp-json/wp/v2/posts?per_page=100&categories=" + ID, new Response.Listener<String>(){
            @Override
            public void onResponse(String RESP) {
                SWIPE.setRefreshing(false);
                // Clears the previous rows before adding the new ones; without this, each refresh
                // would stack a second copy.
                ROOT.removeAllViewsInLayout();

                try {
                    JSONArray ARRAY = new JSONArray(RESP);
                    // Rows keep server order, with index 0 as the top row, opposite to FragMain's
                    // reverse walk.
                    for(int i = 0; i < ARRAY.length(); i++) {
                        final JSONObject dat = ARRAY.getJSONObject(i);

                        View ROW = inflater.inflate(R.layout.frag_main_row, container, false);
                        TextView TITLE=ROW.findViewById(R.id.frag_main_row_title);
                        // A missing title throws JSONException, which ends the loop; rows added
                        // before it remain.
                        TITLE.setText(dat.getJSONObject("title").getString("rendered"));

                        ROW.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Any failure reading title or content is swallowed silently, and
                                // ActivityPage opens with an empty string for each value not read.
                                String t="", c="";
                                try {
                                    t = dat.getJSONObject("title").getString("rendered");
                                    c = dat.getJSONObject("content").getString("rendered");
                                } catch (Exception exx) {}
                                Intent INT=new Intent(activity, ActivityPage.class);
                                INT.putExtra("title", t);
                                INT.putExtra("content", c);
                                startActivity(INT);
                            }
                        });

                        ROOT.addView(ROW);
                    }
                } catch (JSONException e) {
                    Log.d("________JSON EXCEPTION", e.toString());
                    // Shown when the body is not a JSON array or an item lacks an expected field.
                    Snackbar.make(LAYOUT, "Bad Server Response", Snackbar.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Stops the spinner here too, since a failed request never reaches onResponse.
                SWIPE.setRefreshing(false);
                Snackbar.make(LAYOUT, "Unable to process request", Snackbar.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() { return new HashMap<String, String>(); }

            @Override
            public Map<String, String> getHeaders() {
                // Only this header is sent; the map replaces Volley's default header set.
                HashMap<String, String> HEADER=new HashMap<String, String>();
                HEADER.put("User-Agent","Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.36");
                return HEADER;
            }
        };

        // One retry after a 3000 ms timeout; with the default multiplier of 1, the retry gets 6000
        // ms.
        REQST.setRetryPolicy(new DefaultRetryPolicy(3000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request is handed to the queue that ActivityMain.queue returns for this activity.
        ActivityMain.queue(activity).add(REQST);
    }
}
