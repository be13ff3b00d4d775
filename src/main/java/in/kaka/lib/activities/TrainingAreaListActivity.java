/*
 * Requests the training areas of the region id from the intent and, on success, lists their names;
 * tapping a row returns the area at that position. The areas field is set by showAreas and read by
 * the row listener at tap time, which keeps each tapped position matched to the list the names
 * came from.
 */
package in.kaka.lib.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.AuthFailureError;

import in.kaka.lib.R;
import in.kaka.lib.activities.base.BaseActivity;
import in.kaka.lib.models.TrainingAreaInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.ParseListModelListener;
import in.kaka.lib.network.RequestManager;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.request.ModelListRequest;

import java.util.List;
import java.util.Map;

/**
 * The training areas of a street (extra_regionId), under the street's name (extra_title). The
 * chosen area goes back as extra_areaInfo.
 */
public class TrainingAreaListActivity extends BaseActivity {

    private ListView listView;
    private List<TrainingAreaInfo> areas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.training_area_list);
        setHeaderTitle(getIntent().getStringExtra("extra_title"));
        // Defaults to 0 when the extra is missing; final so the anonymous request can read it.
        final int regionId = getIntent().getIntExtra("extra_regionId", 0);
        // The request subclass overrides getParams, Volley's hook for a request's form parameters,
        // to send the region id.
        RequestManager.add(new ModelListRequest<TrainingAreaInfo>(ApiUrls.TRAINING_AREA_LIST,
                new ParseListModelListener<TrainingAreaInfo>(TrainingAreaInfo.class) {
                    @Override
                    public void onListSuccess(List<TrainingAreaInfo> result, int totalCount, int pageCount) {
                        showAreas(result);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                RequestParams params = RequestParams.newInstance();
                params.put("regionId", regionId);
                return params;
            }
        });
    }

    @Override
    protected void findViews() {
        listView = (ListView) findViewById(R.id.listView);
        // Set once; it reads areas only when tapped, so it follows whatever list showAreas last
        // stored.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes areas directly because the adapter's names were built from the
                // same list in the same order.
                setResult(RESULT_OK, new Intent().putExtra("extra_areaInfo", areas.get(position)));
                finish();
            }
        });
    }

    void showAreas(List<TrainingAreaInfo> areas) {
        this.areas = areas;
        // One name per area in list order: three areas fill names[0] to names[2], and an empty
        // list gives an empty adapter.
        String[] names = new String[areas.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = areas.get(i).getName();
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
