/*
 * Turns typed start and end times, given in seconds, into waveform pixel positions for
 * SongEditActy and then redraws. Only afterTextChanged does any work.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvomex.moviemaker.activy_movi.SongEditActy;

public class SongEditTextWatcher implements TextWatcher {
    public final SongEditActy songEditActy;

    public SongEditTextWatcher(SongEditActy songEditActy) {
        this.songEditActy = songEditActy;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the focused field is read. Text that code sets on an unfocused field, as
        // SongEditUpdateRunnable does, never moves a marker.
        if (songEditActy.startText.hasFocus()) {
            try {
                // For example, "12.5" becomes secondsToPixels(12.5). An empty or non-numeric entry
                // throws NumberFormatException, which is ignored, so the old position stays while
                // the user is still typing.
                songEditActy.startPos = songEditActy.waveformView.secondsToPixels(Double.parseDouble(songEditActy.startText.getText().toString()));
                songEditActy.updateDisplay();
            } catch (NumberFormatException e) {
            }
        }
        if (songEditActy.endText.hasFocus()) {
            try {
                songEditActy.endPos = songEditActy.waveformView.secondsToPixels(Double.parseDouble(songEditActy.endText.getText().toString()));
                songEditActy.updateDisplay();
            } catch (NumberFormatException e2) {
            }
        }
    }
}
