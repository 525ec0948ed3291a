/*
 * Home fragment with three buttons: one swaps in FragMain, and the other two open a dialog holding
 * a state spinner. Both dialogs fill the spinner from ActivityMain.URL_STATES. fetchStates pairs
 * each state name with its server id and opens FragStates, while fetchDownloadStates takes ids
 * from the fixed state_codes table and opens FragDownload. The chosen id goes through the target
 * fragment's static ID field before that fragment replaces main_content, and the dialog is then
 * dismissed. Network failures and unparsable JSON show a Snackbar on the activity's coordinator
 * layout.
 */
package in30days.the_rera;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragHome extends Fragment {
    Activity activity;
    LinearLayout ROOT;
    SwipeRefreshLayout SWIPE;
    CoordinatorLayout LAYOUT;
    LayoutInflater inflater;
    ViewGroup container;
    Button state, chapter, form_download;
    /**
     * Spinner inside the state dialog opened most recently; each button tap reassigns it before
     * the fetch starts.
     */
    Spinner STATES;
    // Download post ids, one per state in the order the server lists the states
    String[] state_codes = {"1621", "126", "126", "1650", "126", "126", "1813", "1748", "1868", "126", "126", "126", "1762", "1822", "126", "1787", "126", "126", "126", "126", "1793", "1679", "1703", "126", "1171", "126", "126", "668", "1844", "1728"};

    public View onCreateView(LayoutInflater inflate, ViewGroup contain, Bundle bundle) {
        inflater = inflate;
        container = contain;
        activity = getActivity();
        ROOT = (LinearLayout) inflater.inflate(R.layout.frag_home, container, false);
        // The swipe layout and coordinator live in the host activity, not in ROOT, so they are
        // found there.
        SWIPE = activity.findViewById(R.id.main_swipe);
        LAYOUT = activity.findViewById(R.id.main_layout);

        chapter = ROOT.findViewById(R.id.complete_chapter);
        state = ROOT.findViewById(R.id.state_wise);
        form_download = ROOT.findViewById(R.id.state_download_form);

        chapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragMain f = new FragMain();
                // replace swaps whatever fragment is in main_content for the chapter view.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_content, f).commit();
            }
        });
        state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                // Inflated with no parent because the dialog's custom view area becomes its
                // container.
                View states = inflater.inflate(R.layout.frag_states, null);
                builder.customView(states, false);
                MaterialDialog dialog = builder.show();
                // The spinner is taken from the freshly inflated view and stays empty until the
                // response fills it.
                STATES = states.findViewById(R.id.frag_states_spinner);
                // The dialog is passed along so the selection handler can dismiss it after
                // switching fragments.
                fetchStates(dialog);
            }
        });

        form_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                View states = inflater.inflate(R.layout.frag_states, null);
                builder.customView(states, false);
                MaterialDialog dialog = builder.show();
                STATES = states.findViewById(R.id.frag_states_spinner);
                // Same dialog as the state button, but the spinner leads to FragDownload with ids
                // from state_codes.
                fetchDownloadStates(dialog);
            }
        });

        return ROOT;
    }

    private void fetchDownloadStates(final MaterialDialog dialog) {
        StringRequest r = new StringRequest(Request.Method.GET, ActivityMain.URL_STATES,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            final JSONArray array = new JSONArray(response);
                            // Index 0 of both lists is a placeholder, so list positions line up
                            // with spinner positions.
                            ArrayList<String> states = new ArrayList<>(),states_id = new ArrayList<>();
                            states.add("Select States");
                            states_id.add("NULL");
                            for (int i = 0; i < array.length(); i++) {
                                states.add(array.getJSONObject(i).getString("name"));
                                // Each pass appends the whole table, so for positions 1 to
                                // state_codes.length states_id holds state_codes[position - 1];
                                // e.g. spinner position 3 reads state_codes[2].
                                for(int k = 0; k < state_codes.length; k++){
                                    states_id.add(state_codes[k]);
                                }
                                // The adapter is rebuilt after each name is added, so after the
                                // last pass the spinner lists every state.
                                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(FragHome.this.getActivity(), android.R.layout.simple_spinner_item, states);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                STATES.setAdapter(adapter);
                                STATES.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        // Position 0 is the prompt entry, and the spinner also
                                        // reports it when the adapter is first set, so it is
                                        // ignored.
                                        if(position==0)
                                            return;
                                        // Handed over through the static field because
                                        // FragDownload builds its request URL from it.
                                        FragDownload.ID = states_id.get(position);
                                        FragDownload f = new FragDownload();
                                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_content, f).commit();
                                        // Dismissed only after the transaction is committed, so
                                        // the fragment switch happens even though the dialog
                                        // closes.
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                            }
                        } catch (JSONException e) {
                            // The dialog stays open with whatever the spinner already held.
                            Log.d("________JSON EXCEPTION", e.toString());
                            Snackbar.make(LAYOUT, "Bad Server Response", Snackbar.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog stays open with an empty spinner; the user must close it and tap
                // again.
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
        // The first attempt times out at 3000 ms and the single retry gets 3000 + 3000 × 1.0 =
        // 6000 ms.
        r.setRetryPolicy(new DefaultRetryPolicy(3000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        ActivityMain.queue(getActivity()).add(r);
    }

    private void fetchStates(final MaterialDialog dialog) {
        StringRequest r = new StringRequest(Request.Method.GET, ActivityMain.URL_STATES,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            final JSONArray array = new JSONArray(response);
                            ArrayList<String> states = new ArrayList<>(),states_id = new ArrayList<>();
                            states.add("Select States");
                            states_id.add("NULL");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject json = array.getJSONObject(i);
                                states.add(json.getString("name"));
                                // Here each id comes from the state's own "id" field, so names and
                                // ids stay paired however many states the server returns.
                                states_id.add(json.getString("id"));
                                    final ArrayAdapter<String> adapter = new ArrayAdapter<String>(FragHome.this.getActivity(), android.R.layout.simple_spinner_item, states);
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    STATES.setAdapter(adapter);
                                    STATES.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            if(position==0)
                                                return;
                                            // FragStates reads this static ID when it loads, so it
                                            // must be set before the fragment is created.
                                            FragStates.ID = states_id.get(position);
                                            FragStates f = new FragStates();
                                            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_content, f).commit();
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });
                                }
                        } catch (JSONException e) {
                            // The dialog stays open with whatever the spinner already held.
                            Log.d("________JSON EXCEPTION", e.toString());
                            Snackbar.make(LAYOUT, "Bad Server Response", Snackbar.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog stays open with an empty spinner.
                Snackbar.make(LAYOUT, "Unable to process request", Snackbar.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return new HashMap<>();
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> m = new HashMap<>();
                m.put("User-Agent", "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.36");
                return m;
            }
        };
        // Same timing as the download request: 3000 ms, then 6000 ms for the single retry.
        r.setRetryPolicy(new DefaultRetryPolicy(3000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Uses the same shared queue as the other requests of the host activity.
        ActivityMain.queue(getActivity()).add(r);
    }
}
