/*
 * Computes how much oil to add to a given fuel volume for a two-stroke mix. The seek bar sets the
 * litres and the spinner sets the mix ratio. Any change to either reruns change_Text, which gets
 * the oil amount from calculate_oil and rewrites both labels. The spinner position is saved to
 * default shared preferences on every selection and restored in onCreate.
 */
package com.altarex.OilCalc;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.DecimalFormat;

public class Gemischrechner extends Activity implements SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener{

	TextView liter;
	TextView oilml;
	SeekBar seekBar;
	Spinner spinner_fraq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gemischrechner);
        
        spinner_fraq = findViewById(R.id.fraq);
        ArrayAdapter<CharSequence> spinner_adapter = ArrayAdapter.createFromResource(this, R.array.fraq_array, R.layout.spinnertext);
        spinner_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_fraq.setAdapter(spinner_adapter);
        spinner_fraq.setOnItemSelectedListener(this);
        
        seekBar = findViewById(R.id.seekBar1);
		seekBar.setOnSeekBarChangeListener(this);
		
        liter = findViewById(R.id.textView2);
        // Each seek bar step is a quarter litre, so progress 20 shows 5.0 L.
        liter.setText("Liter Getankt: " + Double.toString(seekBar.getProgress() / 4.0)+"L");

        oilml = findViewById(R.id.textView3);
        
        // Restores the last ratio; the selection callback that follows refreshes both labels and
        // writes the position back.
        spinner_fraq.setSelection(read_ratio());
	}

	private int calculate_oil(int div, double liter){
		// Called when the seekbar or the spinner changed
		int[] div_array = new int[] {
        		20,
        		25,
        		33,
        		35,
        		40,
        		45,
        		50,
        		60,
        		100};
        // div is a spinner position and must be 0 to 8. For a 1:N mix, ml = ceil(1000·litres/N);
        // for example, 5 L at position 2 gives 5000/33 = 151.5, rounded up to 152 ml.
        return (int) Math.ceil((1000*liter)/div_array[div]);
	}
	
	private void change_Text(){
		DecimalFormat f = new DecimalFormat("#0.00");
		liter.setText("Liter Getankt: " + f.format(seekBar.getProgress() / 4.0)+"L");
        oilml.setText("Bitte füllen Sie " + calculate_oil(spinner_fraq.getSelectedItemPosition(), seekBar.getProgress() / 4.0) + "ml Öl hinzu");
	}
	
	private void save_ratio(int position){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("ratio", Integer.toString(position));
		editor.commit();		
	}
	
	private int read_ratio(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		// The position is stored as a string; with nothing stored it falls back to 6, the 1:50
		// entry.
		return Integer.parseInt(sp.getString("ratio", "6"));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		change_Text();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		change_Text();
		// Saves on every selection, including the one made when the stored ratio is restored.
		save_ratio(spinner_fraq.getSelectedItemPosition());
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	

}
