/*
 * Callback the adapters invoke after a cell click, passing the clicked view and that cell's item.
 */
package app.adapter;

import android.view.View;

public interface ItemCallback<T> {
    void onItemClick(View v, T item);
}
