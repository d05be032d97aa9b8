/*
 * Opens AddTextAndSticky for one image of the GridAdapter list, publishing the clicked index both
 * in the static MyApplican_movi.clickedPosition and as the "position" extra.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvomex.moviemaker.MyApplican_movi;
import com.renvomex.moviemaker.activy_movi.AddTextAndSticky;

public class GridEditClickListener implements View.OnClickListener {
    public final int position;
    public final GridAdapter adapter;

    public GridEditClickListener(final GridAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // adapter.context is later cast to Activity to start for a result with request code 999,
        // so this only works when the GridAdapter was built with an Activity context; any other
        // context makes the cast throw ClassCastException.
        Intent editActivity = new Intent(adapter.context, AddTextAndSticky.class);
        MyApplican_movi.clickedPosition = position;
        editActivity.putExtra("position", position);
        ((Activity)adapter.context).startActivityForResult(editActivity, 999);
    }
}
