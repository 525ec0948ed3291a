/*
 * Loads a single post whose id FragHome placed in the static ID and lists its title as one
 * tappable row. onCreateView inflates the list container and finds the host's swipe layout and
 * coordinator. It then runs fetch once after the swipe view is ready and again on every
 * pull-to-refresh. fetch sends a GET through ActivityMain's shared queue; the success handler
 * replaces the row, and tapping the row opens ActivityPage1 with the post's rendered title and
 * content. Network errors and unparsable JSON each show a Snackbar.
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

import org.json.JSONException;
import org.json.JSONObject;

public class FragDownload extends Fragment {
    Activity activity;
    LinearLayout ROOT;
    SwipeRefreshLayout SWIPE;
    CoordinatorLayout LAYOUT;
    LayoutInflater inflater;
    ViewGroup container;
    /**
     * Post id appended to the request URL; FragHome sets it before creating this fragment, and
     * being static it keeps its last value across instances.
     */
    public static String ID = "";

    public View onCreateView(LayoutInflater inflate, ViewGroup contain, Bundle state) {
        activity = getActivity();
        inflater = inflate;
        container = contain;

        ROOT = (LinearLayout) inflater.inflate(R.layout.frag_main, container, false);
        // The swipe layout and coordinator belong to the host activity, not to ROOT, so they are
        // looked up there.
        SWIPE = activity.findViewById(R.id.main_swipe);
        LAYOUT = activity.findViewById(R.id.main_layout);

        // Posted to the view's queue so the first fetch, and its setRefreshing(true), runs after
        // the swipe layout is ready.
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

    private void fetch() {
        // The spinner is cleared again in both the success and the error handler.
        SWIPE.setRefreshing(true);
        // ID is appended as is, and the success handler expects a single JSON object in reply.
        StringRequest r = new StringRequest(Request.Method.GET, "http://lawposts.example/wp-json/wp/v2/posts/"+ID,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        SWIPE.setRefreshing(false);
                        // Clearing first keeps a refresh from stacking a second row under the old
                        // one.
                        ROOT.removeAllViewsInLayout();
                        try {
                            final JSONObject obj = new JSONObject(response);
                            final View v = inflater.inflate(R.layout.frag_main_row, container, false);

                            ((TextView) v.findViewById(R.id.frag_main_row_title)).setText(obj.getJSONObject("title").getString("rendered"));
                            v.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The defaults stay empty if a field is missing, so
                                    // ActivityPage1 still opens, with blank text.
                                    String content = "", title = "";
                                    try {
                                        // Read again from the captured object at tap time; obj is
                                        // final so the listener can reach it.
                                        title = obj.getJSONObject("title").getString("rendered");
                                        content = obj.getJSONObject("content").getString("rendered");
                                    } catch (Exception ex) {
                                    }
                                    Intent i = new Intent(activity, ActivityPage1.class);
                                    i.putExtra("title", title);
                                    i.putExtra("content", content);
                                    startActivity(i);
                                }
                            });
                            ROOT.addView(v);

                        } catch (JSONException e) {
                            Log.d("________JSON EXCEPTION", e.toString());
                            Snackbar.make(LAYOUT, "Bad Server Response", Snackbar.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                SWIPE.setRefreshing(false);
                Snackbar.make(LAYOUT, "Unable to process request", Snackbar.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // No form parameters are sent with the GET.
                return new HashMap<>();
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> m = new HashMap<>();
                // Every request carries a desktop-browser User-Agent header.
                m.put("User-Agent", "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.36");
                return m;
            }
        };
        // With a 3000 ms timeout, one retry and the default multiplier of 1.0, the first attempt
        // waits 3000 ms and the retry gets 3000 + 3000 × 1.0 = 6000 ms.
        r.setRetryPolicy(new DefaultRetryPolicy(3000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // ActivityMain.queue supplies the request queue shared for the host activity.
        ActivityMain.queue(activity).add(r);
    }



}
