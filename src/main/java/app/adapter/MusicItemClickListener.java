/*
 * Handles a tap on a music list row: it stores the row as the adapter's selectedIndex, rebinds the
 * whole list, asks PredefineMusicActi to play that track and then shows a dialog built from the
 * musiialog layout. The dialog's play, pause, confirm and cancel views each get their own
 * listener, which posts to the activity's static handlers; only the cancel listener also holds the
 * dialog.
 */
package app.adapter;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvomex.moviemaker.activy_movi.PredefineMusicActi;
import com.renvomex.moviemakerwithsong.R;

public class MusicItemClickListener implements View.OnClickListener {
    public final int position;
    public final MusicAdapter adapter;

    public MusicItemClickListener(final MusicAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedIndex = position;
        // A full rebind lets the previously selected row and the new one both redraw from
        // selectedIndex.
        adapter.notifyDataSetChanged();
        ((PredefineMusicActi)adapter.activity).playMusic(position);
        Dialog d = new Dialog(adapter.activity);
        d.setContentView(R.layout.musiialog);
        ImageView play = (ImageView) d.findViewById(R.id.play);
        ImageView pause = (ImageView) d.findViewById(R.id.pause);
        TextView btnYes = (TextView) d.findViewById(R.id.btn_yes);
        TextView btnNo = (TextView) d.findViewById(R.id.btn_no);
        // The dialog is not dismissed by the back key or by touches outside it;
        // CancelClickListener cancels it.
        d.setCancelable(false);
        play.setOnClickListener(new PlayClickListener(this, play, pause));
        pause.setOnClickListener(new PauseClickListener(this, pause, play));
        btnYes.setOnClickListener(new ConfirmClickListener(this));
        btnNo.setOnClickListener(new CancelClickListener(this, d));
        d.show();
    }
}
