/*
 * Robolectric tests that drive the Gemischrechner activity through its seek bar and ratio spinner
 * and check the litre and oil texts it shows. start builds a fully set-up activity; choose sets
 * the seek bar progress (in quarter litres) and the spinner position. Both then drain the main
 * looper so that posted work and listeners have run before any view is read.
 */
package com.altarex.OilCalc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GemischrechnerTest {

    private Gemischrechner start() {
        Gemischrechner activity = Robolectric.buildActivity(Gemischrechner.class).setup().get();
        // Runs everything queued on the main looper, so the views already show their first
        // computed values when the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(Gemischrechner activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void choose(Gemischrechner activity, int litreQuarters, int position) {
        ((SeekBar) activity.findViewById(R.id.seekBar1)).setProgress(litreQuarters);
        ((Spinner) activity.findViewById(R.id.fraq)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithDefaultRatioAndNoOil() {
        Gemischrechner activity = start();
        assertEquals("Liter Getankt: 0.00L", text(activity, R.id.textView2));
        // The selected item must equal the String "1:50" itself, because assertEquals compares the
        // two objects with equals.
        assertEquals("1:50", activity.spinner_fraq.getSelectedItem());
        assertEquals("Bitte füllen Sie 0ml Öl hinzu", text(activity, R.id.textView3));
    }

    @Test
    public void showsOilRoundedUpForLitresAndRatio() {
        Gemischrechner activity = start();
        // Progress 21 is 21 quarter litres, so 5.25 L, which is 5250 ml; a ratio of 40 gives 5250
        // / 40 = 131.25, rounded up to the expected 132.
        choose(activity, 21, 4);
        assertEquals("Liter Getankt: 5.25L", text(activity, R.id.textView2));
        assertEquals("Bitte füllen Sie 132ml Öl hinzu", text(activity, R.id.textView3));
    }

    @Test
    public void remembersChosenRatioAtNextStart() {
        // The choice is made on one activity and read back from a second, fresh one, so position 2
        // must be stored outside the activity instance.
        choose(start(), 0, 2);
        assertEquals("1:33", start().spinner_fraq.getSelectedItem());
    }

    @Test
    public void everySpinnerEntryIsTheRatioTheOilIsComputedWith() {
        Gemischrechner activity = start();
        for (int position = 0; position < 9; position++) {
            choose(activity, 4, position);
            // substring(2) drops the leading "1:", so "1:50" parses to 50.
            int ratio = Integer.parseInt(activity.spinner_fraq.getSelectedItem().toString().substring(2));
            // Progress 4 is 1.00 L, which is 1000 ml, so 1:33 expects ceil(30.30…) = 31 ml.
            assertEquals("Bitte füllen Sie " + (int) Math.ceil(1000.0 / ratio) + "ml Öl hinzu", text(activity, R.id.textView3));
        }
    }
}
