/*
 * Thread that passes the folder returned by AppFolders.loadFolder(themeName) to
 * AppFolders.saveFolder, keeping that work off the thread that starts it.
 */
package app.adapter;

import app.movie.editor.utils.AppFolders;

public class ThemeLoaderThread extends Thread {
    public final String themeName;

    public ThemeLoaderThread(final ThemeAdapter adapter, final String themeName) {
        this.themeName = themeName;
    }

    @Override
    public void run() {
        AppFolders.saveFolder(AppFolders.loadFolder(themeName));
    }
}
