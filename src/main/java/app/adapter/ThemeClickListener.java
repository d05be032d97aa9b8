/*
 * Switches the app to the clicked theme: it stops and clears the current image creation, stores
 * the new theme and its name, refreshes the preview, starts ImageCreatorService_movi with the name
 * and rebinds the theme list.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.renvomex.moviemaker.service_movi.ImageCreatorService_movi;

public class ThemeClickListener implements View.OnClickListener {
    public final ThemeAdapter adapter;
    public final int position;

    public ThemeClickListener(final ThemeAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Enum identity check; clicking the theme already selected does nothing.
        if (adapter.themes.get(position) != adapter.app.selectedTheme) {
            // loadTheme receives the name of the theme that is still selected here, since
            // selectedTheme changes only after this call.
            adapter.loadTheme(adapter.app.selectedTheme.toString());
            // The old theme's rendering ends and its frames are cleared before the new theme is
            // stored and the creator service is started under "selected_theme".
            ImageCreatorService_movi.stopAndClear(adapter.app.videoImages);
            adapter.app.selectedTheme = adapter.themes.get(position);
            adapter.app.setThemeName(adapter.app.selectedTheme.toString());
            adapter.activity.refreshPreview();
            // The service gets the name read back through getThemeName() after setThemeName stored
            // it.
            Intent service = new Intent(adapter.app, ImageCreatorService_movi.class);
            service.putExtra("selected_theme", adapter.app.getThemeName());
            adapter.app.startService(service);
            // A full rebind moves the outline from the old theme's cell to the new one.
            adapter.notifyDataSetChanged();
        }
    }
}
